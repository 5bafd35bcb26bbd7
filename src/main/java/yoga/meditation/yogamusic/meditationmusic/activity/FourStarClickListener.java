/*
 * Handles a tap that picks four stars in SettingsActivity's rate dialog. It stores rating 4, gives
 * the first four star views the a4 image and the fifth a3, then makes the dialog's positive button
 * clickable and fully opaque. The dialog must already exist when the tap arrives.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

final class FourStarClickListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    /**
     * The views are kept in argument order, and that order alone decides which ones get a4 and
     * which get a3.
     */
    FourStarClickListener(final SettingsActivity activity, final ImageView star1, final ImageView star2, final ImageView star3, final ImageView star4, final ImageView star5) {
        settingsActivity = activity;
        this.star1=star1;
        this.star2=star2;
        this.star3=star3;
        this.star4=star4;
        this.star5=star5;
    }

    final ImageView star1 ;
    final ImageView star2 ;
    final ImageView star3 ;
    final ImageView star4 ;
    final ImageView star5 ;

    @Override
    public final void onClick(View view) {
        SettingsActivity.setRating(settingsActivity, 4);
        this.star1.setImageResource(R.mipmap.a4);
        this.star2.setImageResource(R.mipmap.a4);
        this.star3.setImageResource(R.mipmap.a4);
        this.star4.setImageResource(R.mipmap.a4);
        this.star5.setImageResource(R.mipmap.a3);
        // A rating was picked, so the dialog's positive button becomes usable
        ConfirmPopupView2 dialog = SettingsActivity.getRateAlertDialog(settingsActivity);
        if (dialog == null) {
            // Intrinsics.throwNpe throws a NullPointerException, so a tap before the rate dialog
            // exists fails here, after the rating is already stored and the stars already redrawn.
            Intrinsics.throwNpe();
            throw null;
        }

        TextView button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Intrinsics.checkNotNullExpressionValue(button, "mRateAlertDialog!!.getBu…rtDialog.BUTTON_POSITIVE)");
        button.setClickable(true);
        // The dialog is fetched and null-checked again before the second change.
        dialog = SettingsActivity.getRateAlertDialog(settingsActivity);
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Intrinsics.checkNotNullExpressionValue(button, "mRateAlertDialog!!.getBu…rtDialog.BUTTON_POSITIVE)");
        // An alpha of 1.0 is fully opaque.
        button.setAlpha(1.0F);
    }
}
