/*
 * Builds a loading indicator from two images stacked in a frame, and each time the view is made
 * visible starts an endless rotation on the bottom image.
 */
package com.base.bj.paysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.paysdk.DrawableRes;

public class PageLoadingView extends FrameLayout {
	public ImageView backgroundImage, spinnerImage;
	private Animation spinAnimation;
	private static final int loadCircleId = DrawableRes.load_circle;
	private static final int loadingId = DrawableRes.loading;

	public PageLoadingView(Context context) {
		super(context);
		initViews(context);
	}

	public PageLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PageLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// Both children share this one wrap-content params object, so both sit at the frame's
		// default top-left position.
		android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		backgroundImage = new ImageView(context);
		backgroundImage.setImageResource(loadCircleId);
		backgroundImage.setLayoutParams(lp);

		spinnerImage = new ImageView(context);
		spinnerImage.setImageResource(loadingId);
		spinnerImage.setLayoutParams(lp);

		// Adding order sets drawing order, so the spinner, added last, is drawn over the
		// background.
		addView(backgroundImage);
		addView(spinnerImage);
	}

	@Override
	public void setVisibility(int visibility) {
		// The parent is updated first; any value other than VISIBLE goes no further than this
		// call.
		super.setVisibility(visibility);

		if (visibility == View.VISIBLE) {
			// rotate the circle endlessly around its center while shown
			RotateAnimation animation = new RotateAnimation(0, 359,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			// One turn from 0 to 359 degrees every 1000 ms, repeated without end at constant
			// speed.
			animation.setDuration(1000);
			animation.setRepeatCount(-1);
			animation.setRepeatCount(Animation.INFINITE);
			animation.setInterpolator(new LinearInterpolator());

			// Each VISIBLE call builds a fresh animation and replaces the previous one here.
			spinAnimation = animation;

			backgroundImage.startAnimation(spinAnimation);
		}
	}

}
