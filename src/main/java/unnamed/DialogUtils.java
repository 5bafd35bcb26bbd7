/*
 * Builds and shows an AlertDialog on the activity, and the dialog closes after either button. Each
 * button calls its listener with a null View, so listeners must not use that argument.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public final class DialogUtils {
    public static void showDialog(String title, String message, String negativeText, String positiveText,
                                  View.OnClickListener negative, View.OnClickListener positive, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, (dialog, which) -> negative.onClick(null))
                .setPositiveButton(positiveText, (dialog, which) -> positive.onClick(null))
                .show();
    }
}
