/*
 * Declares the surface of a web-view-backed view used in this package: getters for its overlay
 * objects, web view client, contexts, activity and view; setters that install collaborators or
 * boolean flags; registration of named handlers; and a block of methods whose signatures match
 * android.webkit.WebView and android.view.View. Because those signatures match, a WebView subclass
 * that implements this interface gets them from its superclass. Zzzzzzzzz holds an instance of
 * this type and calls two of its no-argument methods after forwarding each overlay callback.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface Zzzzzzzzzzzzzzz extends com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwwwwwwwwwww, WWwwvvvvv,
        Wwwwwwwwwwvwv, QQO, Cccccccc, Ccccc, tooSimple, sometimesNaive, b, c, JO {
    rP Www();

    void Wwww();

    void Wwwww();

    boolean Wwwwww();

    com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww Wwwwwww();

    WebViewClient Wwwwwwww();

    com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww Wwwwwwwww();

    boolean Wwwwwwwwww();

    e Wwwwwwwwwww();

    @Override
    h Wwwwwwwwwwww();

    CP Wwwwwwwwwwwww();

    String Wwwwwwwwwwwwww();

    void Wwwwwwwwwwwwwww();

    @Override
    boolean Wwwwwwwwwwwwwwww();

    @Override
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwww();

    void Wwwwwwwwwwwwwwwwww();

    void Wwwwwwwwwwwwwwwwwww();

    com.google.android.gms.dynamic.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwww();

    @Override
    zzazb Wwwwwwwwwwwwwwwwwwwwww();

    void Wwwwwwwwwwwwwwwwwwwwwwww();

    @Override
    yF Wwwwwwwwwwwwwwwwwwwwwwwww();

    Context Wwwwwwwwwwwwwwwwwwwwwwwwww();

    Wwwwwwwwwwwwwwwv Wwwwwwwwwwwwwwwwwwwwwwwwwww();

    @Override
    Ccccccccccccc Wwwwwwwwwwwwwwwwwwwwwwwwwwww();

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwww();

    @Override
    Activity Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean value);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean value);

    @Override
    com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean value);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(int value);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww overlay);

    /**
     * The ? super bound lets a handler written for any supertype of this interface be registered
     * under the given name.
     */
    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String name, WWwwwwwwwwwwwwwwwwwwwwvvvv<? super Zzzzzzzzzzzzzzz> handler);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean value);

    boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Context context);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(ViewGroup parent, Activity activity, String first, String second);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww overlay);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(com.google.android.gms.dynamic.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww wrapper);

    @Override
    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Ccccccccccccc value);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwv value);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwv value);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(h value);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(rP value);

    /**
     * Overload that takes a name and a condition object parameterized over handlers, instead of a
     * single handler.
     */
    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String name,
            com.google.android.gms.common.util.Wwwwwwwwwwwwwwwwwww<WWwwwwwwwwwwwwwwwwwwwwvvvv<? super Zzzzzzzzzzzzzzz>> condition);

    @Override
    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String text, Uuuuu callback);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String name, WWwwwwwwwwwwwwwwwwwwwwvvvv<? super Zzzzzzzzzzzzzzz> handler);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String first, String second, String third);

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean value);

    boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

    boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean flag, int value);

    boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv();

    void destroy();

    @Override
    Context getContext();

    int getHeight();

    ViewGroup.LayoutParams getLayoutParams();

    /**
     * Follows View.getLocationOnScreen: the caller passes an array of at least two ints, which
     * receives the x and y screen coordinates.
     */
    void getLocationOnScreen(int[] location);

    ViewParent getParent();

    @Override
    View getView();

    WebView getWebView();

    int getWidth();

    boolean isDestroyed();

    void loadData(String data, String mimeType, String encoding);

    /**
     * Matches WebView: besides the data, it takes a base URL for resolving relative links and a
     * URL to record in history.
     */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    /**
     * Takes View.MeasureSpec-encoded width and height, as View.measure does.
     */
    void measure(int widthMeasureSpec, int heightMeasureSpec);

    void onPause();

    void onResume();

    @Override
    void setBackgroundColor(int color);

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void setRequestedOrientation(int requestedOrientation);

    void setWebChromeClient(WebChromeClient webChromeClient);

    void setWebViewClient(WebViewClient webViewClient);
}
