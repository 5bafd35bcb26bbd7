/*
 * Loads ad HTML into a newly created rich-media web view and delivers that view through a Flow
 * once loading has finished. Nothing runs until the Flow is subscribed. The work then runs on the
 * main scheduler, where Android views are created and driven. WebViewLoadCallback turns the view's
 * load result into an emission or an error on the Flow's emitter.
 */
package com.smaato.sdk.richmedia.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.api.ApiParams;
import com.smaato.sdk.core.flow.Flow;
import com.smaato.sdk.core.flow.Schedulers;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.richmedia.mraid.RichMediaWebViewFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidEnvironmentProperties;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

final class RichMediaWebViewLoader implements RichMediaWebViewSource {

    private final Context context;
    private final Schedulers schedulers;
    private final RichMediaWebViewFactory factory;
    private final ApiParams apiParams;

    RichMediaWebViewLoader(Context context,
                           Schedulers schedulers,
                           RichMediaWebViewFactory factory,
                           ApiParams apiParams) {
        this.context = Objects.requireNonNull(context);
        this.schedulers = Objects.requireNonNull(schedulers);
        this.factory = Objects.requireNonNull(factory);
        this.apiParams = apiParams;
    }

    @NonNull
    @Override
    public Flow<RichMediaWebView> loadWebView(@NonNull String html, @NonNull ApiAdRequest apiAdRequest) {
        return Flow.create(emitter -> {
            // Built fresh on each load, these properties carry the host app's package name and the
            // API parameters into the MRAID environment of the page.
            final MraidEnvironmentProperties properties = new MraidEnvironmentProperties.Builder(context.getPackageName(), apiParams).build();
            // Each call creates a new web view, so views are never shared between loads.
            final RichMediaWebView webView = factory.create(context);
            webView.loadData(html, properties);
            // The callback later emits the view on success or an IOException on failure.
            webView.setCallback(new WebViewLoadCallback(this, webView, emitter));
        }).subscribeOn(schedulers.main());
    }
}
