/*
 * Sends the order-creation form to the gateway on a worker thread with payType 2 and hands the
 * parsed reply to the manager's payHandler as what 2. Any exception on the way, whether network,
 * encoding or JSON, is sent to payHandler as what 4 with no object. Apart from the payType and the
 * success what code, the request and the flow match the payType 1 thread, and orderInfo is read at
 * run time, so it must be filled in before start().
 */
package com.base.paysdk;

import android.os.Message;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.CommonParams;
import unnamed.PayManager;

public final class CreateWxOrderThread extends Thread {

    final PayManager manager;

    public CreateWxOrderThread(PayManager manager) {
        this.manager = manager;
    }

    @Override
    final public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) (new URL(PayManager.GATEWAY_URL + "/app/payorder/createOrder")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The request body goes out through getOutputStream below and has to be flushed before
            // the response is read.
            conn.connect();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "utf-8"));
            String encodedExtraParams = "";
            try {
                // A null extra makes encode throw; the exception is swallowed, and backparams
                // stays an empty string.
                encodedExtraParams = URLEncoder.encode(manager.orderInfo.extra, "utf-8");
            } catch (Exception e1) {
                // ignore
            }
            // Every text value is URL-encoded, so form delimiters in it stay inside its field.
            String params = CommonParams.getBaseParams() +
                    "&payType=2&tradename=" + CommonParams.encode(manager.orderInfo.subject) +
                    "&outtradeno=" + CommonParams.encode(manager.orderInfo.orderNo) +
                    "&amount=" + manager.orderInfo.amount +
                    "&backparams=" + encodedExtraParams +
                    "&channel=" + CommonParams.encode(manager.orderInfo.channel) +
                    "&appkey=" + CommonParams.encode(manager.orderInfo.appId) +
                    "&notifyurl=" + CommonParams.encode(manager.orderInfo.notifyUrl) +
                    "&payuserid=" + CommonParams.encode(manager.orderInfo.payUserId) +
                    "&packagename=" + CommonParams.encode(manager.orderInfo.packageName) +
                    "&sdkversion=" + PayManager.VERSION;
            writer.write(params);
            writer.flush();
            // The reply is read with the default charset, UTF-8 on Android.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line, res = "";
            // readLine strips line breaks, so res is the whole reply body on one line, and a reply
            // with no lines leaves it empty.
            while (null != (line = reader.readLine())) {
                res = res + line;
            }
            // An empty res is not valid JSON, so it throws and becomes a what 4 message.
            JSONObject responseJo = new JSONObject(res);
            Message msg = manager.payHandler.obtainMessage();
            // A what value of 2 is how the handler tells this reply apart from the payType 1
            // reply, which arrives as what 1.
            msg.what = 2;
            msg.obj = responseJo;
            manager.payHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg2 = manager.payHandler.obtainMessage();
            // The failure message carries no obj, so the handler must not read one for what 4.
            msg2.what = 4;
            manager.payHandler.sendMessage(msg2);
        } finally {
            // The connection is released whether the request succeeded or threw.
            if (conn != null) conn.disconnect();
        }
    }

}
