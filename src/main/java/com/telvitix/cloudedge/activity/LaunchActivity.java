/*
 * Splash screen that picks the next screen and, when a user is already stored, logs that user back
 * in before leaving. initData reads the stored user and the first stored StringBean: a name of
 * "ENTER" sends the user to MainActivity, anything else to MoonRiseActivity. initLoad then waits
 * about three seconds when there is no stored user, or else re-logs in by phone through
 * loginWithCode. That login then chains into loginEMC. Every path, whether success, failure or no
 * network, ends in jumpToActivity, which starts the chosen screen and finishes this one.
 */
package com.telvitix.cloudedge.activity;

import android.app.Notification;
import android.os.CountDownTimer;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.bean.Model.UserModel;
import com.telvitix.cloudedge.bean.StringBean;
import com.telvitix.cloudedge.db.DatabaseUtils;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.AppSharePreferenceUtils;
import com.telvitix.cloudedge.utils.NetworkUtils;

import java.util.List;

public class LaunchActivity extends BaseActivity {
    private CountDownTimer countDownTimer;
    /**
     * Holds "是" unless initData finds the "ENTER" row; jumpToActivity only compares against "是",
     * so any other value leads to MainActivity.
     */
    private String isMoon = "是";

    @Override
    public int initLayoutView() {
        return R.layout.activity_launch;
    }

    @Override
    public void initData() {
        super.initData();
        userBean = getUserInfo();
        // Only the first row is checked, so an empty table or a first row with another name leaves
        // isMoon at "是".
        List<StringBean> list = DatabaseUtils.getHelper().queryAll(StringBean.class);
        if (list != null && list.size() > 0 && "ENTER".equals(list.get(0).getName())) {
            isMoon = "否";
        }
    }

    @Override
    public void initView() {
        super.initView();
        setStyleBasic();
    }

    //设置推送通知样式
    private void setStyleBasic() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        // The builder is registered under id 1, so only notifications that ask for builder 1 get
        // this icon, auto-cancel and sound.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    @Override
    public void initLoad() {
        super.initLoad();
        if (userBean == null) {
            // With a 3050 ms span and an empty onTick, only onFinish matters; the extra 50 ms
            // keeps the wait at roughly three full seconds.
            countDownTimer = new CountDownTimer(3050, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    jumpToActivity();
                }
            }.start();
        } else {
            loginWithCode(false);
        }
    }

    private void jumpToActivity() {
        if ("是".equals(isMoon)) {
            startActivity(MoonRiseActivity.class);
        } else {
            startActivity(MainActivity.class);
        }
        finish();
    }

    private void loginWithCode(boolean isShowLoading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            String ip = NetworkUtils.getIPAddress(this);
            // The same isShowLoading value is passed for both ProgressSubscriber flags; initLoad
            // passes false for this silent re-login.
            HttpMethods.getInstance().loginWithCode(new ProgressSubscriber(loginSubscriber, this, isShowLoading, isShowLoading), userBean.getPhone(), ip, getLoLa());
        } else {
            // With no network, the stored preferences are cleared, so the user continues as logged
            // out.
            AppSharePreferenceUtils.clear(this);
            jumpToActivity();
        }
    }

    SubscriberOnNextErrorListener loginSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            UserModel userModel = (UserModel) o;
            loginEMC(userModel);
            // Called right after loginEMC is issued, without waiting for its EMCallBack.
            registerJPush(userModel.getUserInfo().getId());
        }

        @Override
        public void onError(Object o) {
            AppSharePreferenceUtils.clear(LaunchActivity.this);
            jumpToActivity();
        }
    };

    @Override
    protected void loginEMC(UserModel userModel) {
        EMClient.getInstance().login(userModel.getUserInfo().getId(), userModel.getUserInfo().getId(), new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success and failure both save the user info and navigate, so a failed
                        // chat login does not keep the user on the splash screen; runOnUiThread
                        // puts the write and the navigation on the main thread, whatever thread
                        // the callback arrives on.
                        AppSharePreferenceUtils.setObject(LaunchActivity.this, "USER_INFO", userModel.getUserInfo());
                        jumpToActivity();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppSharePreferenceUtils.setObject(LaunchActivity.this, "USER_INFO", userModel.getUserInfo());
                        jumpToActivity();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Closes the shared DatabaseUtils helper that initData queried.
        DatabaseUtils.getHelper().close();
    }
}
