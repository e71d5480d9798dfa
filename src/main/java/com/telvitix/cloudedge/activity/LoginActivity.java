/*
 * Password login screen. A single click handler does four jobs: it toggles whether the password is
 * visible, opens the forgot-password screen, switches to code login or registration, and submits
 * the form. On submit, checkPhoneAndPwd fills the sPhone, sPwd and errorMsg fields, which
 * loginWithPwd and the error toast then read, so the check must run first. The isLoading flag
 * blocks repeat requests until loginSubscriber reports back. On success, the user is registered
 * for push and the inherited loginEMC is called, since this class does not override it.
 */
package com.telvitix.cloudedge.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

public class LoginActivity extends BaseActivity {

    @BindView(R.id.activity_login_et_phone)
    EditText etPhone;
    @BindView(R.id.activity_login_et_pwd)
    EditText etPwd;
    @BindView(R.id.activity_login_iv_eye)
    ImageView ivEye;
    /**
     * Tracks which transformation etPwd currently uses; it starts false, matching a masked
     * password and the closed-eye icon.
     */
    private boolean isShowPwd = false;
    /**
     * Set before a request is sent and cleared in both onNext and onError, so taps while a request
     * is pending do nothing.
     */
    private boolean isLoading = false;
    private String errorMsg, sPhone, sPwd;

    @Override
    public int initLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @OnClick({R.id.activity_login_iv_eye, R.id.activity_login_tv_forget_pwd, R.id.activity_login_tv_login_code, R.id.activity_login_tv_register, R.id.activity_login_tv_submit})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_login_iv_eye:
                if (isShowPwd) {
                    ivEye.setImageResource(R.mipmap.ic_eye_close);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPwd = false;
                } else {
                    ivEye.setImageResource(R.mipmap.ic_eye_open);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwd = true;
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the current text.
                etPwd.setSelection(etPwd.getText().toString().length());
                break;
            case R.id.activity_login_tv_forget_pwd:
                Bundle bundle = new Bundle();
                bundle.putString(Constants.PWD_WHICH_ACTIVITY, Constants.PWD_FIND_ACTIVITY); //忘记密码
                // There is no finish() here, so pressing back from the password screen returns to
                // this login.
                startActivity(ChangePasswordActivity.class, bundle);
                break;
            case R.id.activity_login_tv_login_code://验证码登录
                startActivity(LoginWithCodeActivity.class);
                // The current screen is finished, so switching between login modes or to
                // registration replaces it rather than stacking it.
                finish();
                break;
            case R.id.activity_login_tv_register:
                startActivity(RegisterActivity.class);
                finish();
                break;
            case R.id.activity_login_tv_submit:
                if (checkPhoneAndPwd()) {
                    loginWithPwd();
                } else {
                    showToast(errorMsg);
                }
                break;
        }
    }

    private void loginWithPwd() {
        if (NetworkUtils.isNetworkConnected(LoginActivity.this)) {
            if (!isLoading) {
                isLoading = true;
                String ip = NetworkUtils.getIPAddress(LoginActivity.this);
                // The ProgressSubscriber flags are both true here, unlike the silent re-login on
                // the splash screen.
                HttpMethods.getInstance().loginWithPwd(new ProgressSubscriber(loginSubscriber, LoginActivity.this, true, true), sPhone, sPwd, ip, getLoLa());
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
            // The error object is cast to String and shown as is, so loginWithPwd's failures are
            // expected to arrive as text.
            showToast((String) o);
        }
    };

    //登录前的信息检查
    private boolean checkPhoneAndPwd() {
        // The checks run in order and the first failure wins. For example, "1380013800" (10
        // characters) passes the empty check but gets the phone-format message, and the password
        // is never checked.
        boolean flage = false;
        sPhone = etPhone.getText().toString().trim();
        sPwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(sPhone)) {
            errorMsg = "请输入手机号";
        } else if (sPhone.length() != 11) {
            errorMsg = "请检查手机号是否输入正确";
        } else if (TextUtils.isEmpty(sPwd)) {
            errorMsg = "请输入密码";
        } else {
            flage = true;
        }
        return flage;
    }
}
