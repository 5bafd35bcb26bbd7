/*
 * Asks the gateway for the state of the order held in manager.orderInfo, reaching the manager
 * through the OrderQueryStarter that created it. The parsed reply goes to checkHandler as what 2,
 * and any failure goes there as what 5 with no object. Unlike the order-creation threads, it sends
 * only the order number, app key and package name besides the base params, and it reports to
 * checkHandler rather than payHandler.
 */
package com.base.paysdk;

import android.os.Message;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import unnamed.CommonParams;
import unnamed.PayManager;

public final class QueryWxOrderThread extends Thread {

    final OrderQueryStarter starter;

    public QueryWxOrderThread(OrderQueryStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) (new URL(PayManager.GATEWAY_URL + "/app/payorder/queryWxOrder")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.connect();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "utf-8"));
            // Values are URL-encoded, so an ampersand or equals sign in orderNo, appId or platform
            // stays inside its field.
            String params = CommonParams.getBaseParams() +
                    "&payType=2&outtradeno=" + CommonParams.encode(starter.manager.orderInfo.orderNo) +
                    "&appkey=" + CommonParams.encode(starter.manager.orderInfo.appId) +
                    "&packagename=" + CommonParams.encode(starter.manager.orderInfo.packageName) +
                    "&sdkversion=" + PayManager.VERSION;
            // The form has to be fully written and flushed before getInputStream below sends it
            // and waits for the reply.
            writer.write(params);
            writer.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line, res = "";
            while (null != (line = reader.readLine())) {
                // The reply lines are concatenated without separators; an empty body leaves res
                // empty, which fails JSON parsing and yields what 5.
                res = res + line;
            }
            JSONObject responseJo = new JSONObject(res);
            // Each run sends exactly one message to checkHandler: either this success message or
            // the what 5 one in the catch.
            Message msg = starter.manager.checkHandler.obtainMessage();
            msg.what = 2;
            msg.obj = responseJo;
            starter.manager.checkHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg2 = starter.manager.checkHandler.obtainMessage();
            // what 5 marks a failed query, separate from the what 4 that the order-creation
            // threads send on failure.
            msg2.what = 5;
            starter.manager.checkHandler.sendMessage(msg2);
        } finally {
            // Runs on every path; conn is null only if the URL could not be opened.
            if (conn != null) conn.disconnect();
        }
    }

}
