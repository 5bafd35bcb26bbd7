/*
 * Runs on its own thread to post an order-creation form with payType 1 to the gateway, then passes
 * the parsed JSON reply to the manager's payHandler as what 1. Any failure, from opening the
 * connection through parsing the reply, is sent to the same handler as what 4 with no object
 * attached. The order fields are read from manager.orderInfo only when run executes, so they need
 * to be set before start() is called.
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

public final class CreateAlipayOrderThread extends Thread {

    final PayManager manager;

    public CreateAlipayOrderThread(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) (new URL(PayManager.GATEWAY_URL + "/app/payorder/createOrder")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The form body is written and flushed before getInputStream is called, since reading
            // the response completes the request.
            conn.connect();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "utf-8"));
            String encodedExtraParams = "";
            try {
                // If extra is null, URLEncoder.encode throws, and backparams is sent empty instead
                // of failing the whole order.
                encodedExtraParams = URLEncoder.encode(manager.orderInfo.extra, "utf-8");
            } catch (Exception e1) {
                // ignore
            }
            // Every text value is URL-encoded, so reserved characters in a trade name or notify URL
            // stay inside their own field.
            String params = CommonParams.getBaseParams() +
                    "&payType=1&tradename=" + CommonParams.encode(manager.orderInfo.subject) +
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
            // This reader uses the default charset, which on Android is UTF-8, matching the
            // encoding used for the request.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line, res = "";
            // Lines are joined without their line breaks, which JSON parsing does not need; the
            // loop stops when readLine returns null at end of stream.
            while (null != (line = reader.readLine())) {
                res = res + line;
            }
            // An empty or non-JSON reply throws here and is reported as what 4 instead of what 1.
            JSONObject responseJo = new JSONObject(res);
            // obtainMessage takes a pooled Message already targeted at payHandler; sendMessage
            // queues it, so the reply is handled on that handler's Looper thread rather than on
            // this worker.
            Message msg = manager.payHandler.obtainMessage();
            msg.what = 1;
            msg.obj = responseJo;
            manager.payHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg2 = manager.payHandler.obtainMessage();
            msg2.what = 4;
            manager.payHandler.sendMessage(msg2);
        } finally {
            // disconnect runs on both the success and the failure paths; conn is still null only
            // when building the URL or opening the connection failed.
            if (conn != null) conn.disconnect();
        }
    }

}
