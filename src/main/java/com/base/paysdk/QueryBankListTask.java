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

    QueryBankListTask(TrSelectListActivity paramTrSelectListActivity) {
        this.activity = paramTrSelectListActivity;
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
            String localObject = "";
            while (true) {
                String line = reader.readLine();
                if (line == null) break;
                localObject = localObject + line;
            }
            System.out.println("json===" + localObject);
            JSONObject localJSONObject = new JSONObject(localObject);
            Message localMessage = this.activity.handler.obtainMessage();
            localMessage.what = 1;
            localMessage.obj = localJSONObject;
            this.activity.handler.sendMessage(localMessage);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpConnection != null) httpConnection.disconnect();
        }
    }
}
