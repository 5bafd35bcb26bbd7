/*
 * Receives order messages for a PayManager on this handler's looper and turns each one into a UI
 * step. Message 1 stores the Alipay order string and starts AlipayRunnable on a new thread.
 * Message 2 opens the returned WeChat H5 pay URL in the manager's WebView, and message 4 reports
 * failure. Message 6 polls the manager's ready flag, then hands the order fields to the page
 * through a JavaScript call.
 */
package com.base.paysdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonParams;
import unnamed.PayManager;

/**
 * Handles order messages for the manager and reads and writes its fields directly, so it must run
 * on the looper of the thread that created the manager.
 */
public final class OrderHandler extends Handler {
    /**
     * Shared with AlipayRunnable, which reads activityRef, orderString and checkHandler from it on
     * its worker thread.
     */
    final PayManager manager;

    public OrderHandler(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 支付宝获取预支付信息
            case 1: {
                manager.loadingDialog.dismiss();
                JSONObject result = (JSONObject) msg.obj;
                // A null or non-JSONObject payload, or a missing key, throws inside this try. The
                // catch turns any of these into the failure toast.
                try {
                    // Only status -1 is treated as a server-reported error; any other value goes
                    // on to read the order info.
                    if (result.getInt("status") == -1) {
                        PayManager.showToast(manager, result.getString("tipMsg"));
                        return;
                    }
                    // Must be stored before the thread starts, because AlipayRunnable reads
                    // orderString from the manager instead of taking it as an argument.
                    manager.orderString = result.getJSONObject("result").getString("orderinfo");
                    if (TextUtils.isEmpty(manager.orderString)) {
                        PayManager.showToast(manager, "订单创建失败！");
                        return;
                    }
                    // payV2 returns only once the payment result is known, so it runs off this
                    // handler's thread.
                    new Thread(new AlipayRunnable(this)).start();
                } catch (Exception e) {
                    PayManager.showToast(manager, "订单创建失败！");
                }
                break;
            }
            //微信获取预支付信息
            case 2: {
                manager.loadingDialog.dismiss();
                JSONObject result = (JSONObject) msg.obj;
                try {
                    if (result.getInt("status") == -1) {
                        PayManager.showToast(manager, result.getString("tipMsg"));
                        return;
                    }
                    String wxpayUrl = result.getJSONObject("result").getString("wxpayurl");
                    if (TextUtils.isEmpty(wxpayUrl)) {
                        PayManager.showToast(manager, "订单创建失败！");
                        return;
                    }
                    /**---------进行拉起微信支付H5--------**/
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // Headers passed to loadUrl apply to this one request only, not to later
                    // navigations inside the page.
                    extraHeaders.put("Referer", "https://checkout.example");
                    manager.webView.loadUrl(wxpayUrl, extraHeaders);
                } catch (Exception e) {
                    PayManager.showToast(manager, "订单创建失败！");
                }
                break;
            }
            case 4: {
                manager.loadingDialog.dismiss();
                PayManager.showToast(manager, "订单创建失败！");
                break;
            }
            // 就绪后提交订单，否则一秒后重试
            case 6: {
                // Until the page is ready, message 6 re-posts itself every 1000 ms with no
                // retry limit. Once ready, it submits the order to the page exactly once.
                if (manager.ready) {
                    manager.loadingDialog.dismiss();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("tradename", manager.orderInfo.subject);
                        json.put("outtradeno", manager.orderInfo.orderNo);
                        json.put("amount", manager.orderInfo.amount);
                        json.put("backparams", manager.orderInfo.extra);
                        json.put("channel", manager.orderInfo.channel);
                        json.put("appkey", manager.orderInfo.appId);
                        json.put("notifyurl", manager.orderInfo.notifyUrl);
                        json.put("payuserid", manager.orderInfo.payUserId);
                        json.put("payType", 2);
                        // time and sign come as a pair from the signer's map. A missing key yields
                        // null, and Android's JSONObject.put with a null value removes that key
                        // instead of storing it.
                        Map<String, String> signParams = CommonParams.getSignParams();
                        json.put("time", signParams.get("time"));
                        json.put("sign", signParams.get("sign"));
                        json.put("packagename", manager.orderInfo.packageName);
                        json.put("systemos", "andorid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 转义后放入 JS 单引号字符串
                    String orderJson = json.toString().replace("\\", "\\\\").replace("'", "\\'");
                    manager.webView.loadUrl("javascript:window.batchOrder('" + orderJson + "')", null);
                } else {
                    // The retry goes through manager.payHandler, so polling continues only while
                    // that handler routes message 6 back to this case.
                    manager.payHandler.sendEmptyMessageDelayed(6, 1000);
                }
                break;
            }
            default:
                break;
        }
    }
}
