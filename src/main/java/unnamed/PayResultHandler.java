/*
 * Turns payment outcomes posted as messages into listener events or toast text on the owning
 * PayManager. Each message first dismisses the loading dialog, then msg.what picks the case: 1
 * carries a result map, 2 a JSON response and 5 no payload, and other codes are ignored. Listener
 * calls pass the activity from the manager's reference, the order's return URL, id and notify URL,
 * a result code, a text and a pay type.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

final class PayResultHandler extends Handler {
    final PayManager manager;

    PayResultHandler(PayManager manager) {
        this.manager = manager;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        // Dismissing before the switch closes the dialog even for ignored codes.
        this.manager.loadingDialog.dismiss();
        switch (msg.what) {
            case 1:
                PayResult payResult = new PayResult((Map) msg.obj);
                String resultStatus = payResult.resultStatus;
                // Only a resultStatus equal to "9000" counts as success. Any other status,
                // including null, is reported as failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    this.manager.listener.onEvent(this.manager.activityRef.get(), this.manager.orderInfo.returnUrl, ResultCode.RESULT_CODE_SUCC.getId(), "支付成功", PayType.TR_PAY_TYPE_ALIPAY.value, this.manager.orderInfo.orderId, this.manager.orderInfo.notifyUrl);
                    return;
                }
                String memo = payResult.memo;
                // The failure text is the result's memo, or a generic failure message when the
                // memo is null or empty.
                String desc = TextUtils.isEmpty(memo) ? "支付失败" : memo;
                this.manager.listener.onEvent(this.manager.activityRef.get(), this.manager.orderInfo.returnUrl, ResultCode.RESULT_CODE_FAIL.getId(), desc, PayType.TR_PAY_TYPE_ALIPAY.value, this.manager.orderInfo.orderId, this.manager.orderInfo.notifyUrl);
                return;
            case 2:
                JSONObject resultObj = (JSONObject) msg.obj;
                try {
                    // getInt throws on a missing or non-numeric status, which ends in the catch
                    // below.
                    int status = resultObj.getInt("status");
                    // Status -1 only shows tipMsg and never calls the listener.
                    if (status == -1) {
                        PayManager.showToast(this.manager, resultObj.getString("tipMsg"));
                        return;
                    }
                    // A missing key throws, which the catch below reports as a failure message. An
                    // empty trade_state shows a message without notifying the listener, and any value other
                    // than "SUCCESS" finishes as failure.
                    String tradeState = resultObj.getJSONObject("result").getString("trade_state");
                    if (!TextUtils.isEmpty(tradeState)) {
                        if (tradeState.equals("SUCCESS")) {
                            this.manager.listener.onEvent(this.manager.activityRef.get(), this.manager.orderInfo.returnUrl, ResultCode.RESULT_CODE_SUCC.getId(), "支付成功", PayType.TR_PAY_TYPE_WEIXIN.value, this.manager.orderInfo.orderId, this.manager.orderInfo.notifyUrl);
                            return;
                        } else {
                            this.manager.listener.onEvent(this.manager.activityRef.get(), this.manager.orderInfo.returnUrl, ResultCode.RESULT_CODE_FAIL.getId(), "支付失败", PayType.TR_PAY_TYPE_WEIXIN.value, this.manager.orderInfo.orderId, this.manager.orderInfo.notifyUrl);
                            return;
                        }
                    }
                    PayManager.showToast(this.manager, "支付失败！");
                    return;
                } catch (Exception e) {
                    PayManager.showToast(this.manager, "支付失败！");
                    return;
                }
            // Code 5 only shows a failure toast and never notifies the listener.
            case 5:
                PayManager.showToast(this.manager, "支付失败！");
                return;
            default:
                return;
        }
    }
}
