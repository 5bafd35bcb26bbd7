package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Message codes: 1 carries a result map, 2 a JSONObject, 5 a plain failure; other codes are
 * ignored.
 */
final class PayResultHandler extends Handler {
    final PayManager manager;

    PayResultHandler(PayManager outer) {
        this.manager = outer;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        // Dismissed before the switch, so it closes for every message, including unknown codes.
        this.manager.loadingDialog.dismiss();
        switch (msg.what) {
            case 1:
                PayResult payResult = new PayResult((Map) msg.obj);
                String resultStatus = payResult.resultStatus;
                // Only this exact status finishes as success; any other status finishes as
                // failure, with memo as the description or a default text when memo is empty.
                if (TextUtils.equals(resultStatus, "9000")) {
                    PayManager.getInstance((Activity) this.manager.activityRef.get()).payment.finishPay((Context) this.manager.activityRef.get(), this.manager.request.orderInfo, ResultCode.RESULT_CODE_SUCC.getId(), "支付成功", PayType.TR_PAY_TYPE_ALIPAY.code, this.manager.request.title, this.manager.request.payResult);
                    return;
                }
                String memo = payResult.memo;
                String desc = TextUtils.isEmpty(memo) ? "支付失败" : memo;
                PayManager.getInstance((Activity) this.manager.activityRef.get()).payment.finishPay((Context) this.manager.activityRef.get(), this.manager.request.orderInfo, ResultCode.RESULT_CODE_FAIL.getId(), desc, PayType.TR_PAY_TYPE_ALIPAY.code, this.manager.request.title, this.manager.request.payResult);
                return;
            case 2:
                JSONObject resultObj = (JSONObject) msg.obj;
                try {
                    int status = resultObj.getInt("status");
                    // Status -1 only shows tipMsg and never calls finishPay.
                    if (status == -1) {
                        this.manager.showMessage(resultObj.getString("tipMsg"));
                        return;
                    }
                    // A missing key throws, which the catch below reports as a failure message. An
                    // empty trade_state shows a message without finishPay, and any value other
                    // than "SUCCESS" finishes as failure.
                    String tradeState = resultObj.getJSONObject("result").getString("trade_state");
                    if (!TextUtils.isEmpty(tradeState)) {
                        if (tradeState.equals("SUCCESS")) {
                            PayManager.getInstance((Activity) this.manager.activityRef.get()).payment.finishPay((Context) this.manager.activityRef.get(), this.manager.request.orderInfo, ResultCode.RESULT_CODE_SUCC.getId(), "支付成功", PayType.TR_PAY_TYPE_WEIXIN.code, this.manager.request.title, this.manager.request.payResult);
                            return;
                        } else {
                            PayManager.getInstance((Activity) this.manager.activityRef.get()).payment.finishPay((Context) this.manager.activityRef.get(), this.manager.request.orderInfo, ResultCode.RESULT_CODE_FAIL.getId(), "支付失败", PayType.TR_PAY_TYPE_WEIXIN.code, this.manager.request.title, this.manager.request.payResult);
                            return;
                        }
                    }
                    this.manager.showMessage("支付失败！");
                    return;
                } catch (Exception e) {
                    this.manager.showMessage("支付失败！");
                    return;
                }
            case 5:
                this.manager.showMessage("支付失败！");
                return;
            default:
                return;
        }
    }
}
