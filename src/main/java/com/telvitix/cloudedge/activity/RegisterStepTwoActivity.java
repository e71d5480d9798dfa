/*
 * Second registration step: it collects a password and a code field and submits them with the
 * phone number passed from RegisterActivity. On success, the returned user info is saved under
 * "USER_INFO" in preferences. A "CLOSE_REGISTER_ACTIVITY" broadcast then closes the first step
 * before this screen finishes. The eye icon switches the password field between masked and plain
 * text. Going to login also sends the broadcast, so neither registration screen stays behind.
 */
package com.telvitix.cloudedge.activity;

import android.content.Intent;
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
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.AppSharePreferenceUtils;
import com.telvitix.cloudedge.utils.LocalBroadcastManager;

public class RegisterStepTwoActivity extends BaseActivity {
    @BindView(R.id.activity_register_step_two_et_pwd)
    EditText etPwd;
    @BindView(R.id.activity_register_step_two_et_code)
    EditText etCode;
    @BindView(R.id.activity_register_step_two_iv_eye)
    ImageView ivEye;

    private boolean isShowPwd = false;
    private String sPhone, sPwd, errorMsg;

    @Override
    public int initLayoutView() {
        return R.layout.activity_register_step_two;
    }

    @Override
    public void initData() {
        super.initData();
        // Requires the launching intent to carry extras with "TELEPHONE"; without extras this line
        // throws.
        sPhone = getIntent().getExtras().getString("TELEPHONE");
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.activity_register_step_two_tv_submit,R.id.activity_register_step_two_iv_eye, R.id.activity_register_step_two_all_login})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_register_step_two_tv_submit:
                // Only the password is checked here; the code field is sent as typed, even when it
                // is empty.
                if (checkPhoneAndPwd())
                    register();
                else
                    showToast(errorMsg);
                break;
            case R.id.activity_register_step_two_iv_eye:
                if (isShowPwd) {
                    ivEye.setImageResource(R.mipmap.ic_eye_close);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    isShowPwd = false;
                } else {
                    ivEye.setImageResource(R.mipmap.ic_eye_open);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    isShowPwd = true;
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                etPwd.setSelection(etPwd.getText().toString().length());
                break;
            case R.id.activity_register_step_two_all_login:
                startActivity(LoginActivity.class);
                finish();
                // Sent after finish so RegisterActivity, still in the back stack, closes as well.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOSE_REGISTER_ACTIVITY"));
                break;
        }
    }

    private void register() {
        // Reads sPwd as set by checkPhoneAndPwd, so it must run after a passing check.
        HttpMethods.getInstance().register(new ProgressSubscriber<>(registerSubscriber, this, true, true), sPhone, sPwd, etCode.getText().toString().trim());
    }

    SubscriberOnNextErrorListener registerSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object response) {
            UserModel userModel = (UserModel) response;
            // This call takes the response model, a different overload from the no-argument
            // request method above.
            register(userModel);
            AppSharePreferenceUtils.setObject(RegisterStepTwoActivity.this, "USER_INFO", userModel.getUserInfo());
            // The broadcast goes out before finish, so the first step is closed and the user does
            // not return to it.
            LocalBroadcastManager.getInstance(RegisterStepTwoActivity.this).sendBroadcast(new Intent("CLOSE_REGISTER_ACTIVITY"));
            finish();
        }

        @Override
        public void onError(Object message) {
            showToast((String) message);
        }
    };

    /**
     * 验证密码
     */
    private boolean checkPhoneAndPwd() {
        boolean isValid = false;
        // The trimmed value is both checked and sent, so leading and trailing spaces never reach
        // the server.
        sPwd = etPwd.getText().toString().trim();

        if (TextUtils.isEmpty(sPwd)) {
            errorMsg = "请输入密码";
            isValid = false;
        } else
            isValid = true;
        return isValid;
    }

}
