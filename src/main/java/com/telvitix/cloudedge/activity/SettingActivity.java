/*
 * Settings screen with a title, a back button, a change-password entry and a logout action. Its
 * views are bound with ButterKnife right after the base class initView has run.
 */
package com.telvitix.cloudedge.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.config.Constants;
import com.telvitix.cloudedge.utils.AppSharePreferenceUtils;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.toolbar_primary_tv_title)
    TextView tvTile;


    @Override
    public int initLayoutView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvTile.setText("设置");
    }

    @Override
    @OnClick({R.id.toolbar_primary_iv_back,
            R.id.activity_setting_tv_logout,
            R.id.activity_setting_all_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_primary_iv_back:
                finish();
                break;

            case R.id.activity_setting_all_password:
                Bundle bundle = new Bundle();
                // Opens ChangePasswordActivity with PWD_CHANGE_ACTIVITY stored under the
                // PWD_WHICH_ACTIVITY key.
                bundle.putString(Constants.PWD_WHICH_ACTIVITY, Constants.PWD_CHANGE_ACTIVITY);
                startActivity(ChangePasswordActivity.class, bundle);
                break;

            case R.id.activity_setting_tv_logout:
                // Signs out of the Hyphenate chat client, then wipes the app's stored preferences
                // through AppSharePreferenceUtils.clear, and closes only this screen. Any activity
                // beneath it is not finished here.
                EMClient.getInstance().logout(true);
                AppSharePreferenceUtils.clear(this);
                finish();
                break;
        }
    }
}
