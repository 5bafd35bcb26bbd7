/*
 * Click handler for the first of five rating stars in MainActivity's rate dialog. A click stores a
 * rating of 1 through MainActivity.setRating. It then sets star1 to mipmap a4 and the other four
 * stars to a3. Finally it makes the dialog's positive button clickable and fully opaque. The
 * dialog is fetched from MainActivity.getRateDialog twice, once for each button change, so each
 * change uses the dialog reference the activity holds at that moment.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

final class MainRate1Listener implements View.OnClickListener {
    final MainActivity activity;
    final ImageView star1;
    final ImageView star2;
    final ImageView star3;
    final ImageView star4;
    final ImageView star5;

    @Override
    public final void onClick(View view) {
        // The rating is stored before any view or dialog work, so the value 1 is already recorded
        // even if a later dialog lookup throws.
        MainActivity.setRating(this.activity, 1);
        this.star1.setImageResource(R.mipmap.a4);
        this.star2.setImageResource(R.mipmap.a3);
        this.star3.setImageResource(R.mipmap.a3);
        this.star4.setImageResource(R.mipmap.a3);
        this.star5.setImageResource(R.mipmap.a3);
        // Enable the positive button (-1) once a rating is chosen
        ConfirmPopupView2 dialog = MainActivity.getRateDialog(this.activity);
        // Both null branches throw through Intrinsics.throwNpe, so the dialog must exist when this
        // runs.
        if (dialog != null) {
            TextView button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Intrinsics.checkExpressionValueIsNotNull(button, "mRateAlertDialog!!.getBu…rtDialog.BUTTON_POSITIVE)");
            button.setClickable(true);
            // Re-reads the dialog instead of reusing the earlier reference, so the alpha change
            // has its own null check.
            dialog = MainActivity.getRateDialog(this.activity);
            if (dialog != null) {
                TextView button2 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Intrinsics.checkExpressionValueIsNotNull(button2, "mRateAlertDialog!!.getBu…rtDialog.BUTTON_POSITIVE)");
                button2.setAlpha(1.0f);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * All five star views are kept as given, and every click repaints all of them. Choosing 1
     * after 4, for example, turns star2 to star4 back to a3.
     */
    MainRate1Listener(MainActivity mainActivity, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5) {
        this.activity = mainActivity;
        this.star1 = imageView;
        this.star2 = imageView2;
        this.star3 = imageView3;
        this.star4 = imageView4;
        this.star5 = imageView5;
    }
}
