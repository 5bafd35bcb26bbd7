package com.bumptech.glide;

/**
 * Runnable that passes its stored executor back into a call on one of that executor's own fields.
 */
class Wwwwwwwwwwwwwwwwwwwwww implements Runnable {
	final Wwwwwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

	Wwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwww exeucutor) {
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = exeucutor;
	}

	@Override
	public void run() {
		Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
	}
}
