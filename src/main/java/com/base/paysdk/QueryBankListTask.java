/*
 * Posts to the gateway's bank-list endpoint, reads the whole response body into one string, parses
 * it as JSON and hands it to the activity's handler as message 1. Meant to run on a background
 * thread, and the handler carries the result back to its own thread. Any failure (network, stream
 * or JSON parse) is only printed, so no message is sent and the activity gets nothing.
 */
package com.base.paysdk;

import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import unnamed.PayManager;

final class QueryBankListTask implements Runnable {
    final TrSelectListActivity activity;

    QueryBankListTask(TrSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HttpURLConnection httpConnection = null;
        try {
            URL url = new URL(PayManager.GATEWAY_URL + "/app/bank/queryBankList");
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestMethod("POST");
            httpConnection.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
            String response = "";
            while (true) {
                String line = reader.readLine();
                if (line == null) break;
                // Lines are joined without separators, so line breaks in the body are dropped,
                // which JSON parsing does not need.
                response = response + line;
            }
            System.out.println("json===" + response);
            JSONObject json = new JSONObject(response);
            Message msg = this.activity.handler.obtainMessage();
            msg.what = 1;
            msg.obj = json;
            this.activity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, and the connection is null only if building the URL
            // or opening the connection threw.
            if (httpConnection != null) httpConnection.disconnect();
        }
    }
}
