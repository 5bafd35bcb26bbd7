/*
 * Closes the selection screen without a choice, returning the activity's own reqCode as the result
 * code with an Intent carrying no extras.
 */
package com.base.paysdk;

import android.content.Intent;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final TrSelectListActivity activity;

    CancelClickListener(TrSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        activity.setResult(activity.reqCode, intent);
        activity.finish();
    }

}
