/*
 * Prepares a companion ad element for display. It fits the companion's declared size to the device
 * screen, asks the converter for a loadable URI at that size, and then either loads that URI into
 * the given view and sizes the view to match, or reports a loading error through the completion
 * callback. The logger passed to the constructor is only null-checked and is not stored.
 */
package com.smaato.sdk.video.vast.widget.companion;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastCompanionScenario;
import com.smaato.sdk.video.vast.model.VastScenarioResourceData;
import com.smaato.sdk.video.vast.utils.VastScenarioResourceDataConverter;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementLoadingException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresentationManager;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

final class CompanionPresentationManager implements VastElementPresentationManager {

    @NonNull
    private final VastCompanionScenario companionScenario;
    @NonNull
    private final VastScenarioResourceDataConverter resourceDataConverter;

    CompanionPresentationManager(@NonNull Logger logger,
                                 @NonNull VastCompanionScenario companionScenario,
                                 @NonNull VastScenarioResourceDataConverter resourceDataConverter) {
        Objects.requireNonNull(logger);
        this.companionScenario = Objects.requireNonNull(companionScenario);
        this.resourceDataConverter = Objects.requireNonNull(resourceDataConverter);
    }


    /**
     * Declared dimensions are normalized, then converted from dp to pixels with the system display
     * density. A non-positive result on either axis falls back to the full screen size on that
     * axis. The box is then shrunk to fit the screen while keeping its aspect ratio.
     */
    @NonNull
    private Size computeSize(@NonNull VastCompanionScenario companionScenario) {
        final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        final int maxWidth = displayMetrics.widthPixels;
        final int maxHeight = displayMetrics.heightPixels;
        final float density = displayMetrics.density;

        float width = UIUtils.dpToPx(UIUtils.getNormalizedSize(companionScenario.width), density);
        float height = UIUtils.dpToPx(UIUtils.getNormalizedSize(companionScenario.height), density);

        width = width <= 0 ? maxWidth : width;
        height = height <= 0 ? maxHeight : height;

        // For example, a 2000x1000 pixel box on a 1080x1920 screen becomes 1080x540, since height
        // = 1080 * (1000 / 2000). The height check that follows then leaves it unchanged.
        if (width > maxWidth) {
            height = maxWidth * (height / width);
            width = maxWidth;
        }

        if (height > maxHeight) {
            width = maxHeight * (width / height);
            height = maxHeight;
        }

        // The casts truncate toward zero, so fractional pixels are dropped rather than rounded.
        return new Size((int) width, (int) height);
    }

    @Override
    public void prepare(@NonNull VastElementView vastElementView,
                        @NonNull Consumer<VastElementException> onCompleteListener) {
        final Size size = computeSize(companionScenario);

        final VastScenarioResourceData resourceData = companionScenario.resourceData;
        final String resourceDataResult = resourceDataConverter.getUriFromResources(resourceData, size.width, size.height);

        // An empty conversion result is reported as a loading error that names the resource, and
        // the view is neither loaded nor resized.
        if (TextUtils.isEmpty(resourceDataResult)) {
            onCompleteListener.accept(new VastElementLoadingException(
                    String.format("Error while preparing Companion. Unable to convert Companion resource: %s", resourceData)));
        } else {
            vastElementView.load(resourceDataResult);
            vastElementView.setSize(size.width, size.height);
        }
    }
}
