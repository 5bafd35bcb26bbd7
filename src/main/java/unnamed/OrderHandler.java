/*
 * Drives PayManager's order and payment steps on this handler's thread, picking the step by
 * message.what. Code 1 takes an order response and starts an OrderPayTask thread. Code 2 loads the
 * returned pay URL in the host web view. Code 4 reports a failure. Code 6 polls once a second
 * until host.ready, then passes the order parameters to the page's window.batchOrder. Server
 * rejections and missing fields end in host.showError.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderHandler extends Handler {
    OrderHandler(PayManager host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                // Loading is dismissed before parsing, so the indicator closes on every outcome,
                // errors included.
                this.host.payHandler.dismissLoading();
                JSONObject orderResponse = (JSONObject)message.obj;

                try {
                    // A status of -1 marks a rejected request, and the server's tipMsg is shown
                    // unchanged.
                    if(orderResponse.getInt("status") == -1) {
                        this.host.showError(orderResponse.getString("tipMsg"));
                        return;
                    }

                    // getJSONObject and getString throw JSONException when result or orderinfo is
                    // absent, and the catch below turns that into the failure message.
                    this.host.orderInfo = orderResponse.getJSONObject("result").getString("orderinfo");
                    if(TextUtils.isEmpty(this.host.orderInfo)) {
                        this.host.showError("订单创建失败！");
                        return;
                    }

                    // The payment call runs on its own thread rather than this handler's thread,
                    // and the task is given this handler.
                    OrderPayTask payTask = new OrderPayTask(this);
                    (new Thread(payTask)).start();
                } catch (Exception e) {
                    this.host.showError("订单创建失败！");
                }
                break;
            case 2:
                this.host.payHandler.dismissLoading();
                JSONObject response = (JSONObject)message.obj;

                try {
                    if(response.getInt("status") == -1) {
                        this.host.showError(response.getString("tipMsg"));
                        return;
                    }

                    String wxPayUrl;
                    if(TextUtils.isEmpty(wxPayUrl = response.getJSONObject("result").getString("wxpayurl"))) {
                        this.host.showError("订单创建失败！");
                        return;
                    }

                    Map<String, String> headers = new HashMap<>();
                    // The pay URL is loaded with a Referer header set to the fixed pay page.
                    headers.put("Referer", "https://pay.example");
                    this.host.webView.loadUrl(wxPayUrl, headers);
                } catch (Exception e) {
                    this.host.showError("订单创建失败！");
                }
            // Case 2 runs on into this label and ends at its break.
            case 3:
            default:
                break;
            case 4:
                this.host.payHandler.dismissLoading();
                this.host.showError("订单创建失败！");
                break;
            case 6:
                // Retry every second until the page has finished loading
                if(this.host.ready) {
                    this.host.payHandler.dismissLoading();
                    JSONObject request = new JSONObject();

                    try {
                        request.put("tradename", this.host.orderParams.tradename);
                        request.put("outtradeno", this.host.orderParams.outtradeno);
                        request.put("amount", this.host.orderParams.amount);
                        request.put("backparams", this.host.orderParams.backparams);
                        request.put("channel", this.host.orderParams.channel);
                        request.put("appkey", this.host.orderParams.appkey);
                        request.put("notifyurl", this.host.orderParams.notifyurl);
                        request.put("payuserid", this.host.orderParams.payuserid);
                        // payType is always 2 in this request.
                        request.put("payType", 2);
                        // time and sign are taken from CommonParams at the moment this request is
                        // built.
                        Map<String, String> commonParams = CommonParams.getParams();
                        request.put("time", commonParams.get("time"));
                        request.put("sign", commonParams.get("sign"));
                        request.put("systemos", "andorid");
                        request.put("packagename", this.host.orderParams.packagename);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // JSONObject.quote turns the request text into a quoted string with escaped
                    // quotes, so the page receives a string argument: {"a":1} is passed as
                    // "{\"a\":1}".
                    this.host.webView.loadUrl("javascript:window.batchOrder(" + JSONObject.quote(request.toString()) + ")", (Map<String, String>)null);
                } else {
                    // The retry is posted to queryHandler, not necessarily to this handler, and it
                    // repeats with no limit until ready is true.
                    this.host.queryHandler.sendEmptyMessageDelayed(6, 1000L);
                }
        }

    }

    /**
     * Shared PayManager whose fields (orderInfo, webView, ready, orderParams) the cases read or
     * write.
     */
    final PayManager host;
}
