/*
 * Keeps the dialog from the latest showLoading so dismiss can close it; dismiss before any show
 * does nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog {
    private ProgressDialog dialog;

    public void showLoading(Activity activity, String message) {
        dialog = ProgressDialog.show(activity, null, message);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
