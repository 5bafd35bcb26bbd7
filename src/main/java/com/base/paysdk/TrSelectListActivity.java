/*
 * Selection list whose content depends on the "reqCode" extra. Code 1 loads the bank list from the
 * gateway on a background thread, and the result returns through BankListHandler. Code 2 shows a
 * fixed pair of card types. Both fill the labels list that backs the adapter, so changes show only
 * after notifyDataSetChanged on the UI thread. Item clicks and the back button are handled by
 * separate listener classes.
 */
package com.base.paysdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.BankInfo;

public class TrSelectListActivity extends Activity
{
    ListView listView;
    ArrayAdapter<String> adapter = null;
    private TextView titleView;
    /**
     * -1 means no request code was given, and then the title and list stay as laid out.
     */
    int reqCode = -1;
    List<String> labels = new ArrayList<>();
    List<BankInfo> banks = new ArrayList<>();
    Handler handler = new BankListHandler(this);

    static void showMessage(TrSelectListActivity activity, String message)
    {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.tr_activity_select_list);
        this.listView = ((ListView)findViewById( IdRes.lv_select_data));
        this.titleView = ((TextView)findViewById( IdRes.tv_title));
        findViewById( IdRes.tr_back_bt).setOnClickListener(new CancelClickListener(this));
        // The adapter wraps the labels list itself, so later changes to that list appear once the
        // adapter is notified.
        this.adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.labels);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new SelectItemClickListener(this));
        this.reqCode = getIntent().getIntExtra("reqCode", -1);
        if (this.reqCode == 1)
        {
            // The network call runs off the UI thread, and the task sends its JSON back through
            // handler.
            new Thread(new QueryBankListTask(this)).start();
            this.titleView.setText("选择开户行");
        }
        else if (this.reqCode == 2)
        {
            this.titleView.setText("选择卡的类型");
            // Clearing first makes the list hold exactly these two entries.
            this.labels.clear();
            this.labels.add("0-借记卡");
            this.labels.add("1-信用卡");
            this.adapter.notifyDataSetChanged();
        }
    }
}
