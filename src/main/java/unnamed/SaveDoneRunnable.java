/*
 * Shows a short toast with a fixed message on the shared Globals context, then sets that context
 * to null.
 */
package unnamed;

import android.widget.Toast;

class SaveDoneRunnable implements Runnable {

    final ImageSaver owner;

    SaveDoneRunnable(ImageSaver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(Globals.context, "已保存到相册！", Toast.LENGTH_SHORT).show();
        Globals.context = null;
    }
}
