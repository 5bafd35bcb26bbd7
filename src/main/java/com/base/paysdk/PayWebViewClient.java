/*
 * Routes the payment WebView's navigations: trpayapp links are parsed into key/value pairs, wallet
 * links are handed to an external app, and every other URL is reloaded with a Referer header.
 * Because shouldOverrideUrlLoading always returns true, the WebView never loads a URL by itself.
 * After the wallet app launches, a runnable posted 2.5 seconds later asks the user to confirm
 * whether the payment finished.
 */
package com.base.paysdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import unnamed.PayManager;

public final class PayWebViewClient extends WebViewClient {

    final PayManager manager;
    public PayWebViewClient(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only the page whose URL ends with pay/wxpay.jsp dismisses the loading dialog; query
        // strings or fragments after it prevent the match.
        if (url.endsWith("pay/wxpay.jsp"))
            manager.loadingDialog.dismiss();
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // This defers to WebViewClient's default handling, which cancels the load.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Map<String, String> map;
        if (url.contains("trpayapp")) {
            // trpayapp://key@@value&key@@value
            String[] params = url.replace("trpayapp://", "").split("&");
            map = new HashMap<>();
            for (String param : params) map.put(param.split("@@")[0], param.split("@@")[1]);
            if (map.get("action").equals("tip")) {
                manager.loadingDialog.dismiss();
                if (!map.get("code").equals("1")) {
                    Message msg = manager.payHandler.obtainMessage();
                    msg.what = 4;
                    manager.payHandler.sendMessage(msg);
                }
            }
        }
        else if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                manager.activityRef.get().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app takes the wallet link: the payment fails here instead of crashing.
                manager.checkHandler.sendEmptyMessage(5);
                return true;
            }
            // new Handler() binds to the calling thread's looper.
            new Handler().postDelayed(new PayConfirmRunnable(this), 2500L);
        } else {
            map = new HashMap<>();
            map.put("Referer", "https://pay.provider.example");
            // This keeps navigation inside this WebView while adding the Referer header.
            view.loadUrl(url, map);
        }
        return true;
    }
}
