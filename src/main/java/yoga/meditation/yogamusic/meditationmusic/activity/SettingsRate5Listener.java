package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

/**
 * Star-rating handler for the fifth star in settings: records 5 through setRating and lights
 * every star.
 */
final class SettingsRate5Listener implements View.OnClickListener {
    final SettingsActivity activity;
    final ImageView star1;
    final ImageView star2;
    final ImageView star3;
    final ImageView star4;
    final ImageView star5;

    @Override
    public final void onClick(View view) {
        // The count goes to SettingsActivity.setRating, not MainActivity.setRating; the
        // two screens keep the chosen rating separately.
        SettingsActivity.setRating(this.activity, 5);
        // All five icons take a4, the lit image, so no a3 is left for a 5 of 5.
        this.star1.setImageResource(R.mipmap.a4);
        this.star2.setImageResource(R.mipmap.a4);
        this.star3.setImageResource(R.mipmap.a4);
        this.star4.setImageResource(R.mipmap.a4);
        this.star5.setImageResource(R.mipmap.a4);
        // Enable the positive button (-1) once a rating is chosen
        ConfirmPopupView2 dialog = SettingsActivity.getRateAlertDialog(this.activity);
        // The rate dialog must exist while its stars can be clicked; a null here reaches
        // Intrinsics.throwNpe.
        if (dialog != null) {
            TextView button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Intrinsics.checkExpressionValueIsNotNull(button, "mRateAlertDialog!!.getBu…rtDialog.BUTTON_POSITIVE)");
            button.setClickable(true);
            // The dialog is fetched a second time before the alpha change, with the same throwing
            // fallback.
            dialog = SettingsActivity.getRateAlertDialog(this.activity);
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

    SettingsRate5Listener(SettingsActivity settingsActivity, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5) {
        this.activity = settingsActivity;
        this.star1 = imageView;
        this.star2 = imageView2;
        this.star3 = imageView3;
        this.star4 = imageView4;
        this.star5 = imageView5;
    }
}
