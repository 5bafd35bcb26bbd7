/*
 * Handles a tap on the first rating star. It records a rating of 1 on the settings activity, shows
 * the first star with one image and the other four with another, and then enables the positive
 * button of the rate dialog. The button is made both clickable and fully opaque, so picking a star
 * is what unlocks confirming the rating.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

final class StarClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    final ImageView star1;
    final ImageView star2;
    final ImageView star3;
    final ImageView star4;
    final ImageView star5;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The rating is 1 because only the first star gets the selected image below.
        SettingsActivity.setRating(this.activity, 1);
        this.star1.setImageResource(R.mipmap.a4);
        this.star2.setImageResource(R.mipmap.a3);
        this.star3.setImageResource(R.mipmap.a3);
        this.star4.setImageResource(R.mipmap.a3);
        this.star5.setImageResource(R.mipmap.a3);
        // The dialog is read from the activity each time it is used. If it is null on either read,
        // Intrinsics.throwNpe raises a NullPointerException rather than skipping the update.
        ConfirmPopupView2 dialog = SettingsActivity.getRateAlertDialog(this.activity);
        if (dialog != null) {
            // -1 is the positive button
            TextView button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Intrinsics.checkNotNullExpressionValue(button, "mRateAlertDialog!!.getBu…rtDialog.BUTTON_POSITIVE)");
            button.setClickable(true);
            ConfirmPopupView2 dialog2 = SettingsActivity.getRateAlertDialog(this.activity);
            if (dialog2 != null) {
                TextView button2 = dialog2.getButton(DialogInterface.BUTTON_POSITIVE);
                Intrinsics.checkNotNullExpressionValue(button2, "mRateAlertDialog!!.getBu…rtDialog.BUTTON_POSITIVE)");
                // Alpha 1.0 draws the button fully opaque to match its now clickable state.
                button2.setAlpha(1.0f);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    StarClickListener(SettingsActivity activity, ImageView view, ImageView view2, ImageView view3, ImageView view4, ImageView view5) {
        this.activity = activity;
        this.star1 = view;
        this.star2 = view2;
        this.star3 = view3;
        this.star4 = view4;
        this.star5 = view5;
    }
}
