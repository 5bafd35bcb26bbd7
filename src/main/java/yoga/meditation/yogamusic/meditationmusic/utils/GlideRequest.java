/*
 * Subclass of Glide's RequestBuilder whose overrides narrow each builder method's return type to
 * GlideRequest, so chained calls keep this type without casts. Each override delegates to
 * RequestBuilder and casts the result. Two of them, the Wwwwxww-listener method and load(Object),
 * discard the value super returns and return this. The constructor is package-private, so
 * instances are created only by code in this package. The generic parameter is the transcoded
 * result type passed to RequestBuilder.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import unnamed.Wwwwwwwwwwwwwwwwwwwwwwx;
import unnamed.Wwwwwwwwwxww;
import unnamed.Wwwwwxww;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * The transcodeClass value is passed straight to RequestBuilder. That class fixes
     * TranscodeType for every call chained from this instance.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> Www() {
        return (GlideRequest) super.Www();
    }

    @Override
    public GlideRequest<TranscodeType> Wwww() {
        return (GlideRequest) super.Wwww();
    }

    @Override
    public GlideRequest<TranscodeType> Wwwww() {
        return (GlideRequest) super.Wwwww();
    }

    @Override
    public GlideRequest<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean enabled) {
        return (GlideRequest) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(enabled);
    }

    /**
     * Returns a separate builder copy, so options chained onto the clone do not change this
     * request.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(float value) {
        return (GlideRequest) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(value);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public GlideRequest<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean enabled) {
        return (GlideRequest) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(enabled);
    }

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww value) {
        return (GlideRequest) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(value);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwx setting) {
        return (GlideRequest) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(setting);
    }

    @Override
    public GlideRequest<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Transformation<Bitmap> transformation) {
        return (GlideRequest) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwxww<?> options) {
        return (GlideRequest) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(options);
    }

    @Override
    public GlideRequest<TranscodeType> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwxww<TranscodeType> listener) {
        // super's return value is ignored and this instance is returned, so the listener is
        // registered on this builder and the chain keeps the same object.
        super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(listener);
        return (GlideRequest) this;
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        // Same pattern as the listener: super's return value is ignored and this instance is
        // returned after the model is set.
        super.load(model);
        return (GlideRequest) this;
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        // Unlike load(Object), this returns whatever RequestBuilder.load(Integer) returns, cast to
        // GlideRequest.
        return (GlideRequest) super.load(resourceId);
    }
}
