/*
 * First registration step: it takes an 11-character phone number, requests an SMS code for it and
 * checks the code the user types against the value the server returned. Sending the code stores
 * the target number and starts a 59-second lockout of the send button. The next step passes only
 * when the entered code equals the stored one and the phone field still holds the number the code
 * was sent to. The screen then opens the second step with the phone number. A local broadcast
 * receiver closes this screen when the second step finishes or moves to login.
 */
package com.telvitix.cloudedge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.LocalBroadcastManager;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.activity_register_et_phone)
    EditText etPhone;
    @BindView(R.id.activity_register_et_code)
    EditText etCode;
    @BindView(R.id.activity_register_tv_send_code)
    TextView tvSendCode;

    private String sAccount, sCode;//账号、验证码
    private String sPhone, errorMsg;//手机号

    /**
     * Holds the code from the last successful send; it is reset to empty after a successful next
     * step, so a code is accepted only once.
     */
    private String verificationCode = "";
    private CountDownTimer countDownTimer;

    /**
     * Listens for "CLOSE_REGISTER_ACTIVITY", which RegisterStepTwoActivity sends, so this screen
     * closes together with the step that follows it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public int initLayoutView() {
        return R.layout.activity_register;
    }

    @Override
    public void initData() {
        super.initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CLOSE_REGISTER_ACTIVITY");
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.activity_register_tv_next_step, R.id.activity_register_tv_send_code, R.id.activity_register_all_login})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_register_tv_next_step:
                if (checkAccountAndCode()) {
                    if (sCode.equals(verificationCode)) {
                        // Blocks changing the number after sending: a code sent to one number
                        // cannot be used with another one typed later.
                        if (etPhone.getText().toString().trim().equals(sPhone)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("TELEPHONE", sAccount);
                            startActivity(RegisterStepTwoActivity.class, bundle);
                            // The reset runs after the next screen starts, so pressing back and
                            // then next again needs a new code.
                            verificationCode = "";
                            etCode.setText("");
                        } else
                            showToast("与发送验证码手机号不匹配，请勿更换手机号");
                    } else
                        showToast("请检查验证码是否输入正确");
                } else
                    showToast(errorMsg);
                break;
            case R.id.activity_register_tv_send_code:
                // Only the length is checked here: any 11 characters pass, while 10 or 12 are
                // rejected with a toast.
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim()) && etPhone.getText().toString().trim().length() == 11) {
                    sendMobileSMS(etPhone.getText().toString().trim());
                    setCountDownTimer();
                } else
                    showToast("请检查手机号是否正确");
                break;
            case R.id.activity_register_all_login:
                startActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    private void sendMobileSMS(String phone) {
        sPhone = phone;
        HttpMethods.getInstance().sendMobileSMS(new ProgressSubscriber<>(sendMobileSMSSubscriber, this, false, false), phone);
    }

    private SubscriberOnNextErrorListener sendMobileSMSSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object code) {
            showToast("发送验证码成功");
            // The send listener receives the code itself as a String, which is what the next-step
            // check compares against.
            verificationCode = (String) code;
        }

        @Override
        public void onError(Object error) {
            showToast("发送验证码失败");
            // Cancelling and then calling onFinish directly re-enables the button at once, so the
            // user can retry after a failed send.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    };

    /**
     * 验证账户信息
     */
    private boolean checkAccountAndCode() {
        // Sets sAccount, sCode and errorMsg as side effects; the caller reads errorMsg only when
        // this returns false.
        sAccount = etPhone.getText().toString().trim();
        sCode = etCode.getText().toString().trim();

        boolean isValid = false;

        if (TextUtils.isEmpty(sAccount)) {
            errorMsg = "请输入手机号";
            isValid = false;
        } else if (sAccount.length() != 11) {
            errorMsg = "请检查手机号是否输入正确";
            isValid = false;
        } else if (TextUtils.isEmpty(sCode)) {
            errorMsg = "请输入验证码";
            isValid = false;
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * 倒计时
     */
    private void setCountDownTimer() {
        tvSendCode.setEnabled(false);
        tvSendCode.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
        // A first tick near 59050 ms gives 59050 / 1000 = 59, so the label starts at "已发送(59秒)"
        // and counts down by one each second.
        countDownTimer = new CountDownTimer(59050, 1000) {
            @Override
            public void onTick(long l) {
                tvSendCode.setText("已发送(" + (l / 1000) + "秒)");
            }

            @Override
            public void onFinish() {
                tvSendCode.setEnabled(true);
                tvSendCode.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_black_default, null));
                tvSendCode.setText("发送验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the expected code and its phone number across recreation, so a rotated screen can
        // still pass the next-step check.
        outState.putString("verificationCode", verificationCode);
        outState.putString("sPhone", sPhone);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key yields null, and the next-step comparisons then fail instead of matching.
        verificationCode = savedInstanceState.getString("verificationCode");
        sPhone = savedInstanceState.getString("sPhone");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Cancels the timer first, so no tick touches the views after the screen is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
