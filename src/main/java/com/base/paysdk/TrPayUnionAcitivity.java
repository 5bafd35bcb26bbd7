/*
 * Card-entry screen for UnionPay that holds the name, ID, card, phone and code fields and lets the
 * user pick an opening bank and a card type. Each picker opens TrSelectListActivity for a result
 * with request code 1 for the bank or 2 for the card type. The same number is sent as the
 * "reqCode" extra, which the list screen reads to decide what to show. onActivityResult stores the
 * returned BankInfo or card-type string in this screen's fields and puts it in the matching view.
 */
package com.base.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BankInfo;

public class TrPayUnionAcitivity extends Activity
        implements View.OnClickListener
{
    private EditText nameEdit;
    private EditText idNoEdit;
    private EditText cardNoEdit;
    private LinearLayout lastThreeLayout;
    private EditText lastThreeDigitsEdit;
    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private Button payButton;
    private TextView bankView;
    private TextView cardTypeView;
    private EditText activeDateEdit;
    private LinearLayout activeDateLayout;
    private TextView backView;
    private BankInfo bank;
    private String cardType;
    private TextView getVerifyView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The Intent is null when the picker closes without setting result data, and then nothing
        // changes.
        if (data == null)
            return;
        // Goes on only if at least one of the two extras is present, and the request code then
        // decides which one is read.
        if ((data.getSerializableExtra("SelBank") == null) && (data.getStringExtra("SelCardType") == null))
            return;
        if (requestCode == 1)
        {
            // Request code 1 comes from the bank picker, and its extra is cast to BankInfo.
            this.bank = ((BankInfo)data.getSerializableExtra("SelBank"));
            this.bankView.setText(this.bank.bankName);
        }
        else if (requestCode == 2)
        {
            // The card type is kept as the returned string and shown unchanged.
            this.cardType = data.getStringExtra("SelCardType");
            this.cardTypeView.setText(this.cardType);
        }
    }

    @Override
    public void onClick(View paramView)
    {
        // Views are compared by reference with the fields bound in onCreate, so onCreate must have
        // run before any click arrives.
        if (paramView == this.backView)
        {
            finish();
        }
        else if ((paramView == this.payButton) || (paramView == this.getVerifyView))
        {
            // pay and verify-code clicks are not handled here
        }
        else if (paramView == this.bankView)
        {
            Intent localIntent1 = new Intent(this, TrSelectListActivity.class);
            // An activity cannot see the request code it was started with, so the code is also
            // sent as an extra for the list screen to read.
            localIntent1.putExtra("reqCode", 1);
            startActivityForResult(localIntent1, 1);
        }
        else if (paramView == this.cardTypeView)
        {
            Intent localIntent2 = new Intent(this, TrSelectListActivity.class);
            localIntent2.putExtra("reqCode", 2);
            startActivityForResult(localIntent2, 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Views are bound first, and only the pay, back, get-code, bank and card-type views get
        // this activity as their click listener.
        setContentView(LayoutRes.tr_union_pay_activity);
        this.nameEdit = ((EditText)findViewById( IdRes.tr_ed_name));
        this.idNoEdit = ((EditText)findViewById( IdRes.tr_ed_idno));
        this.cardNoEdit = ((EditText)findViewById( IdRes.tr_ed_cardno));
        this.bankView = ((TextView)findViewById( IdRes.tr_ed_openbank));
        this.cardTypeView = ((TextView)findViewById( IdRes.tr_ed_cardtype));
        this.activeDateLayout = ((LinearLayout)findViewById( IdRes.tr_ll_activiedate));
        this.activeDateEdit = ((EditText)findViewById( IdRes.tr_ed_activedate));
        this.lastThreeLayout = ((LinearLayout)findViewById( IdRes.tr_ll_lastthree));
        this.lastThreeDigitsEdit = ((EditText)findViewById( IdRes.tr_ed_lastthree));
        this.phoneEdit = ((EditText)findViewById( IdRes.tr_ed_phone));
        this.verifyCodeEdit = ((EditText)findViewById( IdRes.tr_ed_verifycode));
        this.payButton = ((Button)findViewById( IdRes.tr_btn_pay));
        this.backView = ((TextView)findViewById( IdRes.tr_back_bt));
        this.getVerifyView = ((TextView)findViewById( IdRes.tr_tv_getverify));
        this.payButton.setOnClickListener(this);
        this.backView.setOnClickListener(this);
        this.getVerifyView.setOnClickListener(this);
        this.bankView.setOnClickListener(this);
        this.cardTypeView.setOnClickListener(this);
    }
}
