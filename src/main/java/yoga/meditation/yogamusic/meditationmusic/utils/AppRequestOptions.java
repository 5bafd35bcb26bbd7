/*
 * Narrows the return type of the ImageRequestOptions chain methods to AppRequestOptions, so a
 * chain of option calls keeps the subclass type. Each override except lockOptions passes its
 * arguments unchanged to the parent and casts what comes back. Each cast succeeds only while the
 * parent returns an AppRequestOptions, either this object or one of the same runtime class.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import unnamed.BaseImageRequestOptions;
import unnamed.ImageRequestOptions;
import unnamed.ImageRequestSetting;

/**
 * Declared final, so no subclass can make these casts point at another type; Cloneable lets clone
 * go through to Object.clone.
 */
public final class AppRequestOptions extends ImageRequestOptions implements Cloneable {

    @Override
    public AppRequestOptions applyCenterCrop() {
        // The parent's declared return type is wider, so the cast is what lets a caller keep
        // chaining AppRequestOptions methods.
        return (AppRequestOptions) super.applyCenterCrop();
    }

    @Override
    public AppRequestOptions applyFitCenter() {
        return (AppRequestOptions) super.applyFitCenter();
    }

    @Override
    public AppRequestOptions applyCenterInside() {
        return (AppRequestOptions) super.applyCenterInside();
    }

    @Override
    public AppRequestOptions lockOptions() {
        // The parent's return value is ignored and this object is returned directly, so no cast is
        // needed here.
        super.lockOptions();
        return this;
    }

    @Override
    public AppRequestOptions cacheOnly(boolean flag) {
        return (AppRequestOptions) super.cacheOnly(flag);
    }

    @Override
    public AppRequestOptions clone() {
        // The cast requires the copy to be an AppRequestOptions. Object.clone keeps the runtime
        // class, so a copy made by it passes.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions scale(float multiplier) {
        return (AppRequestOptions) super.scale(multiplier);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public AppRequestOptions skipCache(boolean flag) {
        return (AppRequestOptions) super.skipCache(flag);
    }

    @Override
    public AppRequestOptions withOrientation(int cOrientationDegrees, int cOrientationSensitivity) {
        // Both values go to the parent in the order received, degrees first and sensitivity
        // second.
        return (AppRequestOptions) super.withOrientation(cOrientationDegrees,
                cOrientationSensitivity);
    }

    @Override
    public AppRequestOptions applyLoadSetting(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww
                                                      loadSetting) {
        return (AppRequestOptions) super.applyLoadSetting(loadSetting);
    }

    @Override
    public <Y> AppRequestOptions set(Option<Y>
                                             option,
                                     Y value) {
        return (AppRequestOptions) super.set(option,
                value);
    }

    @Override
    public AppRequestOptions decodeAs(
            Class<?> resourceClass) {
        return (AppRequestOptions) super.decodeAs(resourceClass);
    }

    @Override
    public AppRequestOptions applySetting(ImageRequestSetting
                                                  setting) {
        return (AppRequestOptions) super.applySetting(setting);
    }

    @Override
    public AppRequestOptions transform(Transformation<Bitmap>
                                               transformation) {
        // Only Bitmap transformations are accepted, matching the Bitmap type named in this
        // signature.
        return (AppRequestOptions) super.transform(
                transformation);
    }

    @Override
    public AppRequestOptions apply(BaseImageRequestOptions<?>
                                           options) {
        // Accepts options of any subtype through the wildcard and returns this class, so merging
        // another option set does not break the chain.
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public AppRequestOptions applyCircleCrop() {
        return (AppRequestOptions) super.applyCircleCrop();
    }
}
