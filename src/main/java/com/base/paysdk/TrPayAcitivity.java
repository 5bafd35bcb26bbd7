/*
 * Payment-method screen that reads the order from the "PayParam" extra, shows its goods name and
 * price, and lets the user pick Alipay, WeChat or UnionPay. Alipay and WeChat clicks show a
 * loading dialog and start a thread that creates the order, while UnionPay forwards the order to
 * the card-entry screen. The activity also sets up a WebView with its own client, holds two
 * handlers, and registers itself weakly with the PayManager singleton. Static helpers set the
 * ready flag and show toasts for a given instance.
 */
package com.base.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import unnamed.OrderInfo;
import unnamed.PayManager;
import unnamed.PayResult2;

public class TrPayAcitivity extends Activity
        implements View.OnClickListener
{
    OrderInfo orderInfo;
    private LinearLayout rootLayout;
    private TextView nameView;
    private TextView priceView;
    private LinearLayout alipayLayout;
    private LinearLayout weixinLayout;
    private LinearLayout unionLayout;
    String url;
    PayResult2 helper = new PayResult2();
    WebView webView;
    boolean ready = false;

    /**
     * Always returns true.
     */
    static boolean markReady(TrPayAcitivity activity)
    {
        activity.ready = true;
        return true;
    }

    static void showToast(TrPayAcitivity activity, String message)
    {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must be called from a thread
     * that has one, such as the UI thread. The DismissRunnable runs there two seconds later.
     */
    public final void scheduleDismiss() {
        new Handler().postDelayed(new DismissRunnable(this), 2000L);
    }

    /**
     * Both handlers are created while the activity is being constructed on the UI thread, so their
     * messages are handled on that thread.
     */
    Handler checkHandler = new PayResultHandler(this);
    Handler payHandler = new OrderHandler(this);

    @Override
    public void onClick(View view)
    {
        // Views are matched by id, and the back button only closes this screen.
        if (view.getId() == IdRes.ll_alipay)
        {
            this.helper.showLoading(this, "请稍候...");
            new CreateAlipayOrderThread(this).start();
        }
        else if (view.getId() == IdRes.ll_weixin)
        {
            this.helper.showLoading(this, "请稍候...");
            new CreateWxOrderThread(this).start();
        }
        else if (view.getId() == IdRes.ll_union)
        {
            // The order is passed on under the same "PayParam" key that onCreate reads.
            Intent intent = new Intent(this, TrPayUnionAcitivity.class);
            intent.putExtra("PayParam", this.orderInfo);
            startActivity(intent);
        }
        else if (view.getId() == IdRes.back_bt)
        {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.tr_pay_activity);
        this.webView = ((WebView)findViewById( IdRes.tr_webview));
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new PayWebViewClient(this));
        // The WebView is configured before this check, so it is set up even when the order is
        // missing.
        this.orderInfo = ((OrderInfo)getIntent().getSerializableExtra("PayParam"));
        // Without an order the screen shows a toast and returns before any click listener is set,
        // so every button does nothing, including back.
        if (this.orderInfo == null)
        {
            Toast.makeText(this, "支付参数不全！", Toast.LENGTH_LONG).show();
            return;
        }
        this.ready = false;
        this.nameView = ((TextView)findViewById( IdRes.tr_tv_good_name));
        this.priceView = ((TextView)findViewById( IdRes.tr_tv_good_price));
        this.alipayLayout = ((LinearLayout)findViewById( IdRes.ll_alipay));
        this.weixinLayout = ((LinearLayout)findViewById( IdRes.ll_weixin));
        this.unionLayout = ((LinearLayout)findViewById( IdRes.ll_union));
        this.rootLayout = ((LinearLayout)findViewById( IdRes.tr_layout));
        findViewById( IdRes.back_bt).setOnClickListener(this);
        this.alipayLayout.setOnClickListener(this);
        this.weixinLayout.setOnClickListener(this);
        this.unionLayout.setOnClickListener(this);
        this.nameView.setText(this.orderInfo.goodsName);
        // amount is held in cents
        double d = this.orderInfo.totalFee.longValue();
        // For example, a totalFee of 1999 shows as ￥19.99, and 100 shows as ￥1.0 because the
        // double is concatenated as is.
        this.priceView.setText("￥" + d / 100.0D);
        // A weak reference lets the singleton reach this activity without keeping it alive after
        // it is destroyed.
        PayManager.getInstance(this).activityRef = new WeakReference<>(this);
    }
}
