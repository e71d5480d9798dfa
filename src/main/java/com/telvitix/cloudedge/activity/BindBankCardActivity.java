/*
 * Collects bank, card number, holder name and phone in four fields that are prefilled from intent
 * extras, and checks that each one is non-blank. It then sends them to the server through
 * HttpMethods with a progress subscriber. On success the callback returns the trimmed values kept
 * from the submit click to the caller under the same keys, with RESULT_OK, and then finishes.
 */
package com.telvitix.cloudedge.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.NetworkUtils;

/**
 * 绑定银行卡：extras BANK/CARD/NAME/PHONE 预填，成功后以同样的 key 返回
 */
public class BindBankCardActivity extends BaseActivity {
    /**
     * KEYS, HINTS, editTexts and values are parallel by index: 0 is bank, 1 is card, 2 is name and
     * 3 is phone.
     */
    private static final String[] KEYS = {"BANK", "CARD", "NAME", "PHONE"};
    private static final String[] HINTS = {"请输入开户银行", "请输入银行卡号", "请输入持卡人姓名", "请输入手机号"};
    private final EditText[] editTexts = new EditText[4];
    /**
     * Filled on submit and read again in the success callback, so the result carries exactly what
     * was sent.
     */
    private final String[] values = new String[4];

    @Override
    public int initLayoutView() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.toolbar_primary_tv_title)).setText("绑定银行卡");
        findViewById(R.id.toolbar_primary_iv_back).setOnClickListener(this);
        findViewById(R.id.activity_bind_bank_card_tv_submit).setOnClickListener(this);
        editTexts[0] = (EditText) findViewById(R.id.activity_bind_bank_card_et_bank);
        editTexts[1] = (EditText) findViewById(R.id.activity_bind_bank_card_et_card);
        editTexts[2] = (EditText) findViewById(R.id.activity_bind_bank_card_et_name);
        editTexts[3] = (EditText) findViewById(R.id.activity_bind_bank_card_et_phone);
        for (int i = 0; i < 4; i++) {
            editTexts[i].setText(getIntent().getStringExtra(KEYS[i]));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_bind_bank_card_tv_submit) {
            // Checks run in field order and stop at the first blank one: if bank is filled and
            // card holds only spaces, trim makes card empty and HINTS[1] is shown.
            for (int i = 0; i < 4; i++) {
                values[i] = editTexts[i].getText().toString().trim();
                if (TextUtils.isEmpty(values[i])) {
                    showToast(HINTS[i]);
                    return;
                }
            }
            if (!NetworkUtils.isNetworkConnected(this)) {
                showToast("网络崩溃了，请检查网络");
                return;
            }
            // The call takes name, card, bank and phone in that order, so values is passed at
            // indexes 2, 1, 0 and 3.
            HttpMethods.getInstance().bindCardWithUserID(new ProgressSubscriber(bindSubscriber, this, true, true),
                    getUserID(), values[2], values[1], values[0], values[3]);
        }
    }

    private SubscriberOnNextErrorListener bindSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            Intent intent = new Intent();
            for (int i = 0; i < 4; i++) {
                intent.putExtra(KEYS[i], values[i]);
            }
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(Object o) {
            showToast((String) o);
        }
    };
}
