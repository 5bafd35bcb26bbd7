/*
 * Abstraction for turning ad HTML and its request into a loaded RichMediaWebView, delivered
 * asynchronously as a Flow.
 */
package com.smaato.sdk.richmedia.ad;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.flow.Flow;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

interface RichMediaWebViewSource {

    @NonNull
    Flow<RichMediaWebView> loadWebView(@NonNull String html, @NonNull ApiAdRequest apiAdRequest);
}
