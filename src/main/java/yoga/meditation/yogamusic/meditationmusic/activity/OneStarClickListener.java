/*
 * Handles a one-star choice in the rating dialog. It records a rating of 1 on MainActivity, then
 * gives the first of the five star views one image and the other four another. After that it
 * enables the dialog's positive button. The rate dialog must already exist on MainActivity when
 * this runs.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

final class OneStarClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ImageView star1;
    final ImageView star2;
    final ImageView star3;
    final ImageView star4;
    final ImageView star5;

    OneStarClickListener(MainActivity mainActivity, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5) {
        this.activity = mainActivity;
        this.star1 = imageView;
        this.star2 = imageView2;
        this.star3 = imageView3;
        this.star4 = imageView4;
        this.star5 = imageView5;
    }

    @Override
    public final void onClick(View it) {
        MainActivity.setRating(this.activity, 1);
        this.star1.setImageResource(R.mipmap.q);
        this.star2.setImageResource(R.mipmap.p);
        this.star3.setImageResource(R.mipmap.p);
        this.star4.setImageResource(R.mipmap.p);
        this.star5.setImageResource(R.mipmap.p);
        // The dialog is looked up twice. A null result from either lookup throws a
        // NullPointerException before that button call is made.
        ConfirmPopupView2 rateDialog = MainActivity.getRateDialog(this.activity);
        if (rateDialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Setting the button clickable and its alpha to 1.0 makes the positive button both usable
        // and fully opaque, whatever state it had before this tap.
        TextView button = rateDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Intrinsics.checkExpressionValueIsNotNull(button, "mRateAlertDialog!!.getBu\u2026rtDialog.BUTTON_POSITIVE)");
        button.setClickable(true);
        ConfirmPopupView2 rateDialog2 = MainActivity.getRateDialog(this.activity);
        if (rateDialog2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        button = rateDialog2.getButton(DialogInterface.BUTTON_POSITIVE);
        Intrinsics.checkExpressionValueIsNotNull(button, "mRateAlertDialog!!.getBu\u2026rtDialog.BUTTON_POSITIVE)");
        button.setAlpha(1.0f);
    }
}
