/*
 * Keeps the state of one pay attempt in a process-wide singleton and passes itself to the
 * com.base.paysdk handlers, web view client and worker threads, which all share its fields. A pay
 * call checks its required arguments, stores the callback and builds an OrderInfo from the
 * arguments plus the url and title saved by startQuery. It then records the pay type, shows a
 * loading dialog and starts the order-creation thread for that channel. getInstance must run
 * before any pay call, because order setup dereferences activityRef; values from startQuery reach
 * only pay calls made after it.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.base.paysdk.CreateAlipayOrderThread;
import com.base.paysdk.CreateWxOrderThread;
import com.base.paysdk.OrderHandler;
import com.base.paysdk.OrderQueryStarter;
import com.base.paysdk.PayResultHandler;
import com.base.paysdk.PayWebViewClient;
import com.base.paysdk.QueryWxOrderThread;

import java.lang.ref.WeakReference;

public class PayManager {
    public static String VERSION = "1.2.5";
    /** The pay gateway the order threads post to; a run here points it at the local stand-in. */
    public static String GATEWAY_URL = "https://gateway.example";

    public OrderInfo orderInfo;
    public String orderString;
    String orderUrl;
    String payUrl;
    private String packageName;
    /**
     * Holds the PayType value of the last pay call; finishActivity reads it to decide whether to
     * close the host activity.
     */
    private int payType;
    private String title;
    String platform = "android";
    public WeakReference<Activity> hostActivity = null;
    public WeakReference<Activity> activityRef;
    public LoadingDialog loadingDialog = new LoadingDialog();
    public WebView webView = null;
    public boolean ready = false;
    private static PayManager instance;
    public PayCallback listener;
    /**
     * Both handlers are built with no explicit looper during field initialization, so they bind to
     * the looper of the thread that first creates the singleton.
     */
    public Handler checkHandler = new PayResultHandler(this);
    public Handler payHandler = new OrderHandler(this);

    private PayManager() {}

    private void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Synchronization guards the first creation. The package name is captured only from the first
     * activity, while activityRef is rebound to the latest activity on every call. The activity is
     * held weakly so the manager does not keep a finished screen alive.
     */
    public synchronized static PayManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new PayManager();
            instance.setActivity(activity);
            instance.packageName = activity.getPackageName();
        }
        instance.setActivity(activity);
        return instance;
    }

    public static void showToast(PayManager payManager, String message) {
        Toast.makeText(payManager.activityRef.get(), message, Toast.LENGTH_LONG).show();
    }

    public void finishActivity() {
        try {
            // The host activity is finished only when payType is neither Alipay nor Weixin; any
            // exception here is printed and swallowed.
            if (this.payType != PayType.TR_PAY_TYPE_ALIPAY.value && this.payType != PayType.TR_PAY_TYPE_WEIXIN.value) {
                hostActivity.get().finish();
                activityRef = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void payByWeixin(String appId, String orderNumber, Long fee, String subject, String notifyUrl, String returnUrl, PayCallback callback) {
        // A missing required argument returns silently without calling back; subject, notifyUrl
        // and returnUrl may be null.
        if (appId == null || orderNumber == null || fee == null || callback == null) {
            return;
        }
        listener = callback;

        // 设置订单信息
        OrderInfo o = new OrderInfo();
        o.appId = appId;
        o.orderNo = orderNumber;
        o.amount = fee;
        o.subject = TextUtils.isEmpty(subject) ? "" : subject;
        // The body comes from the title last passed to startQuery, not from an argument.
        o.body = !TextUtils.isEmpty(title) ? title : "";
        o.extra = orderUrl;
        o.notifyUrl = notifyUrl;
        o.returnUrl = returnUrl;
        o.packageName = packageName;
        payType = PayType.TR_PAY_TYPE_WEIXIN.value;
        orderInfo = o;

        // 设置WebView
        webView = new WebView(activityRef.get());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new PayWebViewClient(this));

        // 显示加载框
        loadingDialog.showLoading(activityRef.get(), "正在生成订单...");
        // orderInfo is assigned before the thread starts, so the order is complete by the time the
        // thread receives the manager.
        new CreateWxOrderThread(this).start();

    }

    // 2秒后执行超时任务
    public final void startTimeout() {
        // A Handler made with no looper binds to the calling thread's looper and throws if that
        // thread has none; OrderQueryStarter runs after 2000 ms.
        new Handler().postDelayed(new OrderQueryStarter(this), 2000);
    }

    /**
     * Saves the url and title for the next pay call, then starts a query thread wrapping an
     * OrderQueryStarter for this manager.
     */
    public void startQuery(String url, String title) {
        orderUrl = url;
        this.title = title;
        try {
            new QueryWxOrderThread(new OrderQueryStarter(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as payByWeixin but creates no WebView before starting the Alipay
     * order thread.
     */
    public void payByAlipay(String appId, String orderNumber, Long fee, String subject, String notifyUrl, String returnUrl, PayCallback callback) {
        if (appId == null || orderNumber == null || fee == null || callback == null) {
            return;
        }
        listener = callback;

        // 设置订单信息
        OrderInfo o = new OrderInfo();
        o.appId = appId;
        o.orderNo = orderNumber;
        o.amount = fee;
        o.subject = TextUtils.isEmpty(subject) ? "" : subject;
        o.body = !TextUtils.isEmpty(title) ? title : "";
        o.extra = orderUrl;
        o.notifyUrl = notifyUrl;
        o.returnUrl = returnUrl;
        o.packageName = packageName;
        payType = PayType.TR_PAY_TYPE_ALIPAY.value;
        orderInfo = o;
        //  显示加载框
        loadingDialog.showLoading(activityRef.get(), "正在生成订单...");
        new CreateAlipayOrderThread(this).start();
    }

}
