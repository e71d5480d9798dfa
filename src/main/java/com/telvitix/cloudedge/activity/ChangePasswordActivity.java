/*
 * Lets a user change or reset a password through an SMS code. The intent extra picks the mode:
 * change mode fills in and locks the stored user's phone, and reset mode lets the user type one.
 * Tapping send checks for an 11-character phone, records it in sPhone, requests a code and starts
 * a countdown on the button. On submit the input is validated, then compared against the code the
 * SMS request returned and the phone it was sent to, before the change request goes out.
 * verificationCode and sPhone are carried through saved instance state, and isLoading stops a
 * second submit while one is pending.
 */
package com.telvitix.cloudedge.activity;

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
import com.telvitix.cloudedge.config.Constants;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.NetworkUtils;

/**
 * 修改密码/找回密码
 */

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar_primary_tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_login_with_code_et_phone)
    EditText etPhone;
    @BindView(R.id.activity_login_with_code_et_code)
    EditText etCode;
    @BindView(R.id.activity_login_with_code_et_pwd)
    EditText etPwd;
    @BindView(R.id.activity_login_with_code_tv_send_code)
    TextView tvSendCode;

    /**
     * Mode extra read in initData; only an exact match with PWD_CHANGE_ACTIVITY selects change
     * mode, and any other value, null included, gives reset mode.
     */
    private String pwdWhichActivity;

    private String sAccount;
    private String sCode;
    private String sPwd;
    /**
     * Phone number the last code was requested for; submit refuses to proceed if the field no
     * longer matches it.
     */
    private String sPhone;

    private String errorMsg;
    /**
     * Set by the send-SMS onNext callback and null until a request succeeds, so before that the
     * submit comparison always fails.
     */
    private String verificationCode;
    /**
     * Raised when the change request is sent and cleared in both of its callbacks, so repeated
     * submits while waiting send nothing.
     */
    private boolean isLoading=false;
    private CountDownTimer countDownTimer;

    @Override
    public int initLayoutView() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initData() {
        super.initData();
        userBean = getUserInfo();
        pwdWhichActivity=getIntent().getExtras().getString(Constants.PWD_WHICH_ACTIVITY);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // In change mode the phone comes from the logged-in user and is disabled so the code goes
        // to that number; with no stored user the field stays editable.
        if(Constants.PWD_CHANGE_ACTIVITY.equals(pwdWhichActivity)){
            tvTitle.setText("修改密码");
            if(userBean!=null) {
                etPhone.setText(userBean.getPhone());
                etPhone.setEnabled(false);
            }
        }else {
            tvTitle.setText("找回密码");
            etPhone.setEnabled(true);
        }
    }

    @Override
    @OnClick({R.id.toolbar_primary_iv_back, R.id.activity_login_with_code_tv_send_code,R.id.activity_login_with_code_tv_submit})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_login_with_code_tv_login_pwd:
                startActivity(LoginActivity.class);
                finish();
                break;
            case R.id.activity_login_with_code_tv_register:
                startActivity(RegisterActivity.class);
                finish();
                break;
            case R.id.toolbar_primary_iv_back:
                finish();
                break;
            case R.id.activity_login_with_code_tv_send_code:
                // Length is counted after trim only, so " 13800138000 " passes as 11 characters,
                // while inner spaces still count toward the length.
                if(TextUtils.isEmpty(etPhone.getText().toString().trim()) || etPhone.getText().toString().trim().length()!=11){
                    showToast("请检查手机号是否正确");
                    return;
                }
                // sendMobileSMS records sPhone before the request, and the countdown starts at
                // once without waiting for the response; the error callback undoes it.
                sendMobileSMS(etPhone.getText().toString().trim());
                setCountDownTimer();
                break;
            case R.id.activity_login_with_code_tv_submit:
                // checkAccountAndCode also refreshes sCode, sPwd and errorMsg, so it must run
                // before the comparisons below, which reject a wrong code and then a number edited
                // after the code was sent.
                if(checkAccountAndCode()){
                    // sCode is known to be non-empty here, so calling equals on it cannot throw
                    // even when verificationCode is still null.
                    if(sCode.equals(verificationCode)){
                        if(etPhone.getText().toString().trim().equals(sPhone)) {
                            changePwd();
                        }else {
                            showToast("与发送验证码手机号不匹配，请勿更换手机号");
                        }
                    }else {
                        showToast("请检查验证码是否输入正确");
                    }
                }else {
                    showToast(errorMsg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码的请求回调处理
     */
    private SubscriberOnNextErrorListener sendMobileSMSSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            showToast("发送验证码成功");
            verificationCode = (String) o;
        }

        @Override
        public void onError(Object error) {
            showToast("发送验证码失败");
            // cancel only stops the ticks and does not invoke onFinish, so it is called by hand to
            // re-enable the button and restore its text.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    };

    /**
     * 发送短信验证码
     *
     * @param phone
     */
    private void sendMobileSMS(String phone) {
        // Stored before the request so that submit can later compare the field against the number
        // the code was sent to.
        sPhone=phone;
        HttpMethods.getInstance().sendMobileSMS(
                new ProgressSubscriber<>(sendMobileSMSSubscriber, this,false,false), phone);
    }

    /**
     * 修改密码/找回密码的请求回调处理
     */
    SubscriberOnNextErrorListener changePwdSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            isLoading=false;
            // The toast differs by mode, and the activity closes in both cases.
            if(Constants.PWD_CHANGE_ACTIVITY.equals(pwdWhichActivity)) {
                showToast("修改密码成功");
            }else {
                showToast("重置密码成功，请登录");
            }
            finish();
        }

        @Override
        public void onError(Object error) {
            isLoading=false;
            showToast((String)error);
        }
    };

    /**
     * 修改密码
     */
    private void changePwd() {
        if (NetworkUtils.isNetworkConnected(this)) {
            if(!isLoading){
                isLoading=true;
                HttpMethods.getInstance().changePassword(
                        new ProgressSubscriber<>(changePwdSubscriber, this,true,true), sPhone, sPwd);
            }
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    /**
     * 检测账号信息和验证码信息
     *
     * @return
     */
    private boolean checkAccountAndCode() {
        // Checks run in order and the first failure sets errorMsg; true comes back only when the
        // phone is non-empty with 11 characters and the code and password are non-empty.
        boolean flag = false;
        sAccount = etPhone.getText().toString().trim();
        sCode = etCode.getText().toString().trim();
        sPwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(sAccount)) {
            errorMsg = "请输入手机号";
        } else if(sAccount.length()!=11){
            errorMsg = "请检查手机号是否输入正确";
        }else if (TextUtils.isEmpty(sCode)) {
            errorMsg = "请输入验证码";
        } else if (TextUtils.isEmpty(sPwd)) {
            errorMsg = "请输入密码";
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 发送短信 倒计时
     */
    private void setCountDownTimer() {
        // The button stays disabled and in the dark colour until onFinish runs, either when time
        // runs out or when a failed send calls it.
        tvSendCode.setEnabled(false);
        tvSendCode.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
        // 第一个参数：总时间
        // 第二个参数：倒计时的时间间隔
        countDownTimer = new CountDownTimer(59050, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 每隔countDownInterval毫秒会回调一次onTick()方法
                tvSendCode.setText("已发送(" + millisUntilFinished / 1000 + "秒)");
            }

            @Override
            public void onFinish() {
                // 倒计时完成后会回调这个方法
                tvSendCode.setEnabled(true);
                tvSendCode.setTextColor(
                        ResourcesCompat.getColor(getResources(), R.color.text_black_default, null));
                tvSendCode.setText("发送验证码");
            }
        }.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeping the code and phone lets a recreated activity still verify a code that was sent
        // before recreation.
        outState.putString("verificationCode", verificationCode);
        outState.putString("sPhone", sPhone);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        verificationCode = savedInstanceState.getString("verificationCode");
        sPhone = savedInstanceState.getString("sPhone");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from touching views after destroy; the timer is null when no code was ever
        // requested.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
