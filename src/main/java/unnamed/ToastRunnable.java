/*
 * Shows a short toast with a fixed message on the shared Globals context, then sets that context
 * to null.
 */
package unnamed;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    final ImagePicker owner;

    ToastRunnable(ImagePicker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(Globals.context, "图片不存在！", Toast.LENGTH_SHORT).show();
        Globals.context = null;
    }
}
