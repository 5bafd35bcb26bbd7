/*
 * Receives a bank-list response posted as a Message with what 1 and, on success, appends each bank
 * to the activity's banks list, rebuilds its labels list from the bank names and refreshes its
 * adapter. A status of -1, an empty banks array, or any missing key or parse error shows a message
 * through the activity instead.
 */
package com.base.paysdk;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BankInfo;

final class BankListHandler extends Handler {

    final TrSelectListActivity activity;

    BankListHandler(TrSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // Messages with any other what value are dropped without effect.
        if (msg.what != 1) {
            return;
        }

        JSONObject responseJo = (JSONObject) msg.obj;
        try {
            int status = responseJo.getInt("status");
            // A status of -1 shows the response's tipMsg and leaves both lists untouched; any
            // other status goes on to read result.banks.
            if (status == -1) {
                TrSelectListActivity.showMessage(activity, responseJo.getString("tipMsg"));
                return;
            }

            JSONObject resultJo = responseJo.getJSONObject("result");
            JSONArray banksJa = resultJo.getJSONArray("banks");
            // getJSONArray throws rather than returning null, so a missing banks key ends in the
            // catch below; an empty array takes the else branch.
            if (banksJa != null && banksJa.length() != 0) {
                activity.labels.clear();
                for (int i = 0; i < banksJa.length(); ++i) {
                    BankInfo info = new BankInfo();
                    info.id = banksJa.getJSONObject(i).getLong("id");
                    info.border = banksJa.getJSONObject(i).getInt("border");
                    info.code = banksJa.getJSONObject(i).getString("code");
                    info.name = banksJa.getJSONObject(i).getString("name");
                    activity.banks.add(info);
                    // SelectItemClickListener later finds the chosen bank by matching the tapped
                    // label against bank names, so each label is the bank's name.
                    activity.labels.add(info.name);
                }
                // The adapter is notified once, after the loop, so the list redraws for the whole
                // batch.
                activity.adapter.notifyDataSetChanged();
            }
            else {
                TrSelectListActivity.showMessage(activity, "操作失败！");
            }
        } catch (Exception e) {
            // A null obj, a missing key or a value of the wrong type all throw inside the try and
            // end here with this fixed text.
            TrSelectListActivity.showMessage(activity, "订单创建失败！");
        }
    }

}
