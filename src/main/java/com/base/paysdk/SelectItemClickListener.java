/*
 * Returns the tapped row to the caller and closes the activity: reqCode 1 sends the matching
 * BankInfo under SelBank, reqCode 2 sends the label under SelCardType, and any other reqCode
 * finishes without setting a result.
 */
package com.base.paysdk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import unnamed.BankInfo;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {

    final TrSelectListActivity activity;

    SelectItemClickListener(TrSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        if (activity.reqCode == 1) {
            intent = new Intent();
            for (int i = 0; i < activity.banks.size(); i++) {
                // Banks are matched by name, so the first bank with that name wins; if none
                // matches, the Intent goes back without SelBank.
                if (((BankInfo) activity.banks.get(i)).name.equals(activity.adapter.getItem(position))) {
                    intent.putExtra("SelBank", (Serializable) activity.banks.get(i));
                    break;
                }
            }
            activity.setResult(activity.reqCode, intent);
        }
        else if (activity.reqCode == 2) {
            intent = new Intent();
            intent.putExtra("SelCardType", activity.adapter.getItem(position));
            activity.setResult(activity.reqCode, intent);
        }
        activity.finish();
    }

}
