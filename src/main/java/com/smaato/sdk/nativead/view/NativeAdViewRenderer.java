/*
 * Puts native ad assets into views the caller supplies: text, a rating, images, a privacy icon and
 * rich-media content. The rating, image and privacy icon helpers check the view's type and log a
 * warning on a mismatch, while rich media throws instead. Every warning goes through logWarning,
 * which fills the shared static logger on first use.
 */
package com.smaato.sdk.nativead.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.smaato.sdk.core.AndroidsInjector;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.diinjection.Inject;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.nativead.NativeAdAssets;
import com.smaato.sdk.nativead.R;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidEnvironmentProperties;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

import java.util.List;

/**
 * Static helpers that put native ad assets into their views.
 */
abstract class NativeAdViewRenderer {

    /**
     * This static field stays null until logWarning first runs the static injector.
     */
    @Inject
    private static Logger logger;

    private NativeAdViewRenderer() {
    }

    static void renderText(TextView view, String text) {
        if (view != null) {
            // A null text sets the view to an empty string instead of leaving its old text.
            view.setText(text == null ? "" : text);
        }
    }

    public static void renderRichMedia(View view, RichMediaAdContentView viewContentWrapper) {
        if (!(view instanceof FrameLayout)) {
            // Only a FrameLayout can host the content, and a null view is named as "null" in the
            // message.
            throw new IllegalArgumentException("Cannot render rich media ad in view of type " + (view != null ? view.getClass().getSimpleName() : "null"));
        }
        final Context context = view.getContext();

        // Adding the content view and starting the load are queued on the view, so they run after
        // this method returns.
        view.post(() -> {
            ((FrameLayout) view).addView(viewContentWrapper);
            // The environment properties carry the host app's package name, taken from the view's
            // context.
            MraidEnvironmentProperties envProperties = new MraidEnvironmentProperties.Builder(context.getPackageName()).build();
            viewContentWrapper.startWebViewLoading(envProperties);
        });
    }

    static void renderRating(View view, Double rating) {
        // A null view or a null rating is ignored without any warning.
        if (view != null && rating != null) {
            if (view instanceof RatingBar) {
                ((RatingBar) view).setRating(rating.floatValue());
            } else {
                logWarning("Attempted to set rating to non RatingBar view.");
            }
        }
    }

    private static void applyPrivacyIcon(ImageView imageView, Runnable onClick) {
        // Both privacy icon paths share this setup: a transparent background, the privacy
        // drawable, and a click listener that runs onClick.
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setImageResource(R.drawable.smaato_sdk_native_ic_privacy);
        imageView.setOnClickListener(v -> onClick.run());
        imageView.setClickable(true);
    }

    static void renderPrivacyIcon(View view, Runnable onClick) {
        // An ImageView shows the icon itself, while any other ViewGroup gets a new ImageButton
        // added as a child. A null view falls through to the warning and is printed as "null".
        if (view instanceof ImageView) {
            applyPrivacyIcon((ImageView) view, onClick);
        } else if (view instanceof ViewGroup) {
            ImageButton imageButton = new ImageButton(view.getContext());
            applyPrivacyIcon(imageButton, onClick);
            ((ViewGroup) view).addView(imageButton);
        } else {
            logWarning(String.format("Attempted to render privacy icon on unknown view (%s).", view));
        }
    }

    static void renderImages(BiConsumer<Uri, ImageView> imageLoader, View view, List<NativeAdAssets.Image> images) {
        if (view == null) {
            return;
        }
        // Only the first image is rendered. Extra images log a warning, and an empty list renders
        // nothing.
        if (images.size() > 1) {
            logWarning("Multiple images rendering does not supported yet.");
        }
        if (!images.isEmpty()) {
            renderImage(imageLoader, view, images.get(0));
        }
    }

    static void renderImage(BiConsumer<Uri, ImageView> imageLoader, View view, NativeAdAssets.Image image) {
        if (view == null) {
            return;
        }
        if (image == null) {
            return;
        }
        if (view instanceof ImageView) {
            // A drawable already held by the image is used directly. Otherwise its uri is handed
            // to imageLoader together with the view.
            Drawable drawable = image.drawable();
            if (drawable != null) {
                ((ImageView) view).setImageDrawable(drawable);
            } else {
                imageLoader.accept(image.uri(), (ImageView) view);
            }
        } else {
            logWarning("Attempted to set image to non ImageView view.");
        }
    }

    // The logger is injected lazily on first use.
    private static void logWarning(String message) {
        // Injection runs only while logger is still null, and later calls reuse the field.
        if (logger == null) {
            AndroidsInjector.injectStatic(NativeAdViewRenderer.class);
        }
        logger.warning(LogDomain.NATIVE, message);
    }
}
