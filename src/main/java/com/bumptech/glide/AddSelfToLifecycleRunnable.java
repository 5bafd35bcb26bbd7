package com.bumptech.glide;

/**
 * Runnable that registers its request manager as a listener of that manager's own lifecycle.
 */
class AddSelfToLifecycleRunnable implements Runnable {
	final RequestManager requestManager;

	AddSelfToLifecycleRunnable(RequestManager requestManager) {
		this.requestManager = requestManager;
	}

	@Override
	public void run() {
		// Passes the manager as the listener of its own lifecycle field, so it receives that
		// lifecycle's callbacks.
		requestManager.lifecycle.addListener(requestManager);
	}
}
