/*
 * Handles a tap that sets a rating of 4 on the main activity. It stores the rating, gives the
 * first four star images the a4 resource and the fifth a3, then enables the rate dialog's positive
 * button. The images are fixed at construction; the dialog is read from the activity at click
 * time.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

final class RateStarsFourClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ImageView star1;
    final ImageView star2;
    final ImageView star3;
    final ImageView star4;
    final ImageView star5;

    @Override
    public final void onClick(View it) {
        // The rating is stored first, so it is already set even if the later dialog lookup fails.
        MainActivity.setRating(this.activity, 4);
        this.star1.setImageResource(R.mipmap.a4);
        this.star2.setImageResource(R.mipmap.a4);
        this.star3.setImageResource(R.mipmap.a4);
        this.star4.setImageResource(R.mipmap.a4);
        // Only this fifth star differs from the five-star listener, which sets a4 on all five.
        this.star5.setImageResource(R.mipmap.a3);
        ConfirmPopupView2 rateDialog = MainActivity.getRateDialog(this.activity);
        // A missing dialog throws NullPointerException here, after the star images have already
        // changed.
        if (rateDialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        TextView button = rateDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Intrinsics.checkNotNullExpressionValue(button, "mRateAlertDialog!!.getBu…rtDialog.BUTTON_POSITIVE)");
        // Clickable here and alpha 1.0 below make the positive button usable and fully opaque; the
        // dialog is fetched again for the second step.
        button.setClickable(true);
        ConfirmPopupView2 rateDialog2 = MainActivity.getRateDialog(this.activity);
        if (rateDialog2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        TextView button2 = rateDialog2.getButton(DialogInterface.BUTTON_POSITIVE);
        Intrinsics.checkNotNullExpressionValue(button2, "mRateAlertDialog!!.getBu…rtDialog.BUTTON_POSITIVE)");
        button2.setAlpha(1.0f);
    }

    RateStarsFourClickListener(MainActivity mainActivity, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5) {
        this.activity = mainActivity;
        this.star1 = imageView;
        this.star2 = imageView2;
        this.star3 = imageView3;
        this.star4 = imageView4;
        this.star5 = imageView5;
    }
}
