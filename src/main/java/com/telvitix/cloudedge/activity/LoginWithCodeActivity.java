/*
 * Login screen that uses an SMS code. The send button checks for an 11-character phone number,
 * records it as sPhone and requests a code. It then disables itself for a 59-second countdown. The
 * reply from sendMobileSMS is kept in verificationCode. Submit compares the typed code with that
 * value and the current phone with sPhone, and calls loginWithCode only when both match.
 * verificationCode and sPhone are saved and restored with the instance state, so a recreated
 * activity can still check them.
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
import com.telvitix.cloudedge.bean.Model.UserModel;
import com.telvitix.cloudedge.config.Constants;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.NetworkUtils;

public class LoginWithCodeActivity extends BaseActivity {
    @BindView(R.id.activity_login_with_code_et_phone)
    EditText etPhone;
    @BindView(R.id.activity_login_with_code_tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.activity_login_with_code_et_code)
    EditText etCode;
    /**
     * sAccount is the phone typed at submit time, while sPhone is the phone the code was sent to;
     * sPhone is the one sent in the login request.
     */
    private String sAccount, sCode, errorMsg, sPhone;
    /**
     * Stays empty until a send succeeds; because checkAccountAndCode rejects an empty code,
     * submitting before any send always fails the equals check.
     */
    private String verificationCode = "";  //验证码
    private boolean isLoading = false;
    private CountDownTimer countDownTimer;

    @Override
    public int initLayoutView() {
        return R.layout.activity_login_with_code;
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @OnClick({R.id.activity_login_with_code_tv_forget_pwd, R.id.activity_login_with_code_tv_login_pwd, R.id.activity_login_with_code_tv_register
            , R.id.activity_login_with_code_tv_submit, R.id.activity_login_with_code_tv_send_code
    })
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_login_with_code_tv_forget_pwd:
                Bundle bundle = new Bundle();
                bundle.putString(Constants.PWD_WHICH_ACTIVITY, Constants.PWD_FIND_ACTIVITY); //忘记密码
                startActivity(ChangePasswordActivity.class, bundle);
                break;
            case R.id.activity_login_with_code_tv_login_pwd://密码登录
                startActivity(LoginActivity.class);
                finish();
                break;
            case R.id.activity_login_with_code_tv_register:
                startActivity(RegisterActivity.class);
                finish();
                break;
            case R.id.activity_login_with_code_tv_submit:
                if (checkAccountAndCode()) {
                    // This order matters: a failed field check shows errorMsg, then a code
                    // mismatch, then a phone mismatch.
                    if (sCode.equals(verificationCode)) {//判断验证码是否正确
                        // Sending a code to one number and then editing the field to another
                        // number is rejected here, even when the code is right.
                        if (etPhone.getText().toString().trim().equals(sPhone)) {//判断发送验证码的手机和登录的手机是否一致
                            loginWithCode();
                        } else {
                            showToast("与发送验证码手机号不匹配，请勿更换手机号");
                        }
                    } else {
                        showToast("请检查验证码是否输入正确");
                    }
                } else {
                    showToast(errorMsg);
                }
                break;
            case R.id.activity_login_with_code_tv_send_code:
                // This mirrors checkAccountAndCode's phone rules, but it shows its own message
                // instead of errorMsg.
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())
                        && etPhone.getText().toString().trim().length() == 11) {
                    sendMobileSMS(etPhone.getText().toString().trim());
                    // The button is disabled and the countdown starts at once, without waiting for
                    // the SMS reply.
                    setCountDownTimer();
                } else {
                    showToast("请检查手机号是否正确");
                }
                break;
        }
    }

    private void loginWithCode() {
        if (NetworkUtils.isNetworkConnected(LoginWithCodeActivity.this)) {
            if (!isLoading) {
                isLoading = true;
                // Concatenating with "" turns a null IP into the text "null" instead of passing
                // null.
                HttpMethods.getInstance().loginWithCode(new ProgressSubscriber(loginSubscriber, LoginWithCodeActivity.this, true, true), sPhone, NetworkUtils.getIPAddress(this) + "", getLoLa());
            }
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    SubscriberOnNextErrorListener loginSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            isLoading = false;
            registerJPush(((UserModel) o).getUserInfo().getId());
            loginEMC((UserModel) o);
        }

        @Override
        public void onError(Object o) {
            isLoading = false;
            showToast((String) o);
        }
    };


    private SubscriberOnNextErrorListener sendMobileSMSSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            showToast("发送验证码成功");
            // The value returned by the server is what the submit branch compares the typed code
            // against.
            verificationCode = (String) o;
        }

        @Override
        public void onError(Object o) {
            showToast("发送验证码失败");
            countDownTimer.cancel();
            // cancel() alone does not call onFinish, so it is called by hand to re-enable the
            // button and restore its label right away.
            countDownTimer.onFinish();
        }
    };

    /**
     * 发送验证码
     *
     * @param str 手机号
     */
    private void sendMobileSMS(String str) {
        // Recording the phone here, before any reply, ties the later phone match to the number
        // actually requested.
        sPhone = str;
        HttpMethods.getInstance().sendMobileSMS(new ProgressSubscriber(sendMobileSMSSubscriber, LoginWithCodeActivity.this, false, false), str);
    }

    //登录前的信息检查
    private boolean checkAccountAndCode() {
        boolean flage = false;
        sAccount = etPhone.getText().toString().trim();
        sCode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(sAccount)) {
            errorMsg = "请输入手机号";
        } else if (sAccount.length() != 11) {
            errorMsg = "请检查手机号是否输入正确";
        } else if (TextUtils.isEmpty(sCode)) {
            errorMsg = "请输入验证码";
        } else {
            flage = true;
        }
        return flage;
    }


    /**
     * 设置倒计时
     */
    private void setCountDownTimer() {
        tvSendCode.setEnabled(false);
        tvSendCode.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
        // millisUntilFinished / 1000 drops the fraction. With 59050 the first tick reads 59
        // seconds; starting at exactly 59000, the few ms lost before the first tick would show 58.
        countDownTimer = new CountDownTimer(59050, 1000) {  //比59秒多留50毫秒
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setText("已发送(" + millisUntilFinished / 1000 + "秒)");
            }

            @Override
            public void onFinish() {
                tvSendCode.setEnabled(true);
                tvSendCode.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_black_default, null));
                tvSendCode.setText("发送验证码");
            }
        }.start();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without these, a recreated activity would reset verificationCode to "" and sPhone to
        // null, so a code already received could no longer be checked.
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
        // Stops further ticks from writing to tvSendCode after the activity is gone; the null
        // check covers a screen where no code was ever sent.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
