/*
 * Receives payment-result messages, closes the manager's loading dialog, and turns each result
 * into a listener event or a toast. The message's what field picks the source: 1 carries an Alipay
 * result map, 2 a WeChat JSON object, and 5 a bare failure with no payload. Each listener event
 * passes the return URL, order id and notify URL from the manager's order info.
 */
package com.base.paysdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

import unnamed.PayType;
import unnamed.PayResult;
import unnamed.ResultCode;
import unnamed.PayManager;

public final class PayResultHandler extends Handler {

    final PayManager manager;
    public PayResultHandler(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // This runs before the switch, so the dialog closes for every message, even unknown what
        // values.
        manager.loadingDialog.dismiss();
        switch (msg.what) {
            case 1: // 支付宝
                PayResult payResult = new PayResult((Map) msg.obj);
                // Only a resultStatus of exactly "9000" counts as success; any other value, null
                // included, reports failure.
                if (TextUtils.equals(payResult.resultStatus, "9000")) {
                    manager.listener.onEvent(manager.activityRef.get(), manager.orderInfo.returnUrl, ResultCode.RESULT_CODE_SUCC.getId(), "支付成功", PayType.TR_PAY_TYPE_ALIPAY.value, manager.orderInfo.orderId, manager.orderInfo.notifyUrl);
                } else {
                    String failureMsg = payResult.memo;
                    // An empty or null memo falls back to the generic failure text.
                    failureMsg = TextUtils.isEmpty(failureMsg) ? "支付失败" : failureMsg;
                    manager.listener.onEvent(manager.activityRef.get(), manager.orderInfo.returnUrl, ResultCode.RESULT_CODE_FAIL.getId(), failureMsg, PayType.TR_PAY_TYPE_ALIPAY.value, manager.orderInfo.orderId, manager.orderInfo.notifyUrl);
                }
                break;
            case 2:
                JSONObject json = (JSONObject) msg.obj;
                try {
                    // A missing key makes getInt or getString throw JSONException, which the catch
                    // below turns into the failure toast. Status -1 only toasts the server's
                    // tipMsg, with no listener event.
                    if (json.getInt("status") == -1) { // 支付错误
                        PayManager.showToast(manager, json.getString("tipMsg"));
                    } else {
                        String tradeState = json.getJSONObject("result").getString("trade_state");
                        if (TextUtils.isEmpty(tradeState)) {
                            PayManager.showToast(manager, "支付失败！");
                            // This leaves before any listener event; the dialog was already
                            // dismissed above.
                            return;
                        }
                        // Only the exact string "SUCCESS" succeeds; any other non-empty state
                        // reports failure.
                        if (tradeState.equals("SUCCESS")) { // 支付完成
                            manager.listener.onEvent(manager.activityRef.get(), manager.orderInfo.returnUrl, ResultCode.RESULT_CODE_SUCC.getId(), "支付成功", PayType.TR_PAY_TYPE_WEIXIN.value, manager.orderInfo.orderId, manager.orderInfo.notifyUrl);

                        } else { // 支付失败
                            manager.listener.onEvent(manager.activityRef.get(), manager.orderInfo.returnUrl, ResultCode.RESULT_CODE_FAIL.getId(), "支付失败", PayType.TR_PAY_TYPE_WEIXIN.value, manager.orderInfo.orderId, manager.orderInfo.notifyUrl);
                        }
                    }
                } catch (Exception e) {
                    PayManager.showToast(manager, "支付失败！");
                }
                break;
            case 5: // 支付失败
                PayManager.showToast(manager, "支付失败！");
                break;
            default:break;
        }
    }
}
