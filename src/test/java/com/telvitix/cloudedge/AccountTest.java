/*
 * Drives the account screens under Robolectric through AppTest's helpers. Each test starts
 * activities, types into fields and clicks, then idles the main looper until a toast, a finishing
 * screen or stored state shows the outcome. A login is checked in two places: the USER_INFO object
 * in shared preferences and the chat SDK's current user. Verification codes are never guessed;
 * they are read back from the server with lastCode after the app's success toast. Most tests that
 * log in first create the chat account with chatAccount.
 */
package com.telvitix.cloudedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.telvitix.cloudedge.activity.ChangePasswordActivity;
import com.telvitix.cloudedge.activity.LaunchActivity;
import com.telvitix.cloudedge.activity.LoginActivity;
import com.telvitix.cloudedge.activity.LoginWithCodeActivity;
import com.telvitix.cloudedge.activity.MainActivity;
import com.telvitix.cloudedge.activity.MoonRiseActivity;
import com.telvitix.cloudedge.activity.RegisterActivity;
import com.telvitix.cloudedge.activity.RegisterStepTwoActivity;
import com.telvitix.cloudedge.activity.SettingActivity;
import com.telvitix.cloudedge.bean.Model.RecommendationModel;
import com.telvitix.cloudedge.bean.UserBean;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextListener;
import com.telvitix.cloudedge.utils.AppSharePreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Log in (password, SMS code), register with an invite code, find/change password, settings, re-login at start. */
public class AccountTest extends AppTest {

    /**
     * The tests take a null result as logged out.
     */
    private static UserBean stored() {
        return AppSharePreferenceUtils.getObject(app(), "USER_INFO", UserBean.class);
    }

    /**
     * Reads only the latest toast, so it suits toasts shown synchronously by the click; toasts
     * that follow a server reply need idleUntilToast.
     */
    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts a fresh login screen on every call, so earlier input never carries over; the caller
     * waits for any network outcome.
     */
    private static LoginActivity pwdLogin(String phone, String pwd) {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.activity_login_et_phone, phone);
        type(a, R.id.activity_login_et_pwd, pwd);
        click(a, R.id.activity_login_tv_submit);
        return a;
    }

    /** Types the phone, taps send and returns the code the backend sent once the app has it. */
    private String sendCode(Activity a, int phoneId, int sendId, String phone) throws Exception {
        type(a, phoneId, phone);
        click(a, sendId);
        // Waiting for the success toast means the server has issued the code before lastCode reads
        // it.
        idleUntilToast("发送验证码成功");
        // Clearing the toast stops a later idleUntilToast from matching this old one at once.
        ShadowToast.reset();
        return server.lastCode(phone);
    }

    /**
     * Uses the code-login layout's ids, which ChangePasswordActivity shares, as changePassword
     * relies on.
     */
    private String sendCode(Activity a, String phone) throws Exception {
        return sendCode(a, R.id.activity_login_with_code_et_phone, R.id.activity_login_with_code_tv_send_code, phone);
    }

    private String sendRegisterCode(RegisterActivity a, String phone) throws Exception {
        return sendCode(a, R.id.activity_register_et_phone, R.id.activity_register_tv_send_code, phone);
    }

    private static void assertLoggedIn(Activity a, String id) throws Exception {
        // Login is asynchronous, and the screen finishing marks it done; after that, both the
        // preference copy and the chat session must name the id.
        idleUntil("login to finish", a::isFinishing);
        assertEquals(id, stored().getId());
        assertEquals(id, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void passwordLoginStoresTheUserLogsIntoChatAndCloses() throws Exception {
        chatAccount("1");
        // Logging out first means the chat user asserted later can only come from this login.
        EMClient.getInstance().logout(true);
        LoginActivity a = pwdLogin("13800000001", "123456");
        assertLoggedIn(a, "1");
        assertEquals("13800000001", stored().getPhone());
        assertEquals("小明", stored().getNickname());
    }

    @Test
    public void passwordLoginRefusesBadFormsAndShowsServerAndConnectionErrors() throws Exception {
        // Each row is phone, password and expected toast: an empty phone, a ten-digit phone and an
        // empty password. These are refused before any reply arrives, so the toast is checked at
        // once and the screen stays open.
        String[][] cases = {{"", "123456", "请输入手机号"}, {"1380000000", "123456", "请检查手机号是否输入正确"},
                {"13800000001", "", "请输入密码"}};
        for (String[] c : cases) {
            assertFalse(pwdLogin(c[0], c[1]).isFinishing());
            assertToast(c[2]);
        }
        // Wrong-password and unregistered-phone refusals come from the server, so these wait for
        // their toasts.
        pwdLogin("13800000001", "654321");
        idleUntilToast("密码错误");
        pwdLogin("13900000000", "123456");
        idleUntilToast("该手机号未注册");
        // With the server stopped, the connection toast shows, the screen stays open and no user
        // is stored.
        server.stop();
        LoginActivity a = pwdLogin("13800000001", "123456");
        idleUntilToast("服务器连接异常");
        assertFalse(a.isFinishing());
        assertNull(stored());
    }

    @Test
    public void codeLoginWithTheBackendsCodeAfterTheAppRefusesAWrongOne() throws Exception {
        chatAccount("3");
        EMClient.getInstance().logout(true);
        LoginWithCodeActivity a = start(LoginWithCodeActivity.class);
        // A ten-digit phone is refused locally, with wording slightly different from the password
        // screen's.
        type(a, R.id.activity_login_with_code_et_phone, "1380000000");
        click(a, R.id.activity_login_with_code_tv_send_code);
        assertToast("请检查手机号是否正确");
        String code = sendCode(a, "13800000003");
        // After a send, the button is disabled and shows a countdown starting with 已发送(.
        TextView send = a.findViewById(R.id.activity_login_with_code_tv_send_code);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().startsWith("已发送("));
        // Picks a code that surely differs from the real one: 654321 if the server sent 123456,
        // else 123456.
        type(a, R.id.activity_login_with_code_et_code, code.equals("123456") ? "654321" : "123456");
        click(a, R.id.activity_login_with_code_tv_submit);
        assertToast("请检查验证码是否输入正确");
        type(a, R.id.activity_login_with_code_et_code, code);
        // The right code with a different phone is refused, so the app ties the code to the phone
        // it was sent to.
        type(a, R.id.activity_login_with_code_et_phone, "13800000004");
        click(a, R.id.activity_login_with_code_tv_submit);
        assertToast("与发送验证码手机号不匹配，请勿更换手机号");
        assertFalse(a.isFinishing());
        type(a, R.id.activity_login_with_code_et_phone, "13800000003");
        // Advancing the paused looper 60 seconds runs the countdown out, re-enabling the button
        // with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());
        LoginWithCodeActivity turned = recreate(a); // the sent code and phone outlive a rotation
        // The code is still accepted after the countdown has ended, and nothing is retyped on the
        // recreated screen.
        click(turned, R.id.activity_login_with_code_tv_submit);
        assertLoggedIn(turned, "3");
    }

    @Test
    public void registerWithAnInviteCodeThenLogInAndTheInviterSeesTheInvitee() throws Exception {
        String phone = "13900000001";
        RegisterActivity sent = start(RegisterActivity.class);
        // The code is typed before the recreate, so step two depends on the restored field and the
        // remembered send.
        type(sent, R.id.activity_register_et_code, sendRegisterCode(sent, phone));
        RegisterActivity reg = recreate(sent); // the sent code and phone outlive a rotation
        click(reg, R.id.activity_register_tv_next_step);
        RegisterStepTwoActivity two = next(reg, RegisterStepTwoActivity.class);
        type(two, R.id.activity_register_step_two_et_pwd, "abc123");
        type(two, R.id.activity_register_step_two_et_code, "YQ10001");
        click(two, R.id.activity_register_step_two_tv_submit);
        // Registration closes both step screens and stores the new user without a separate login.
        idleUntil("register to close both steps", () -> two.isFinishing() && reg.isFinishing());
        String id = stored().getId();
        assertEquals(phone, stored().getPhone());
        // A fresh password login with the new password must yield the id that registration stored.
        assertLoggedIn(pwdLogin(phone, "abc123"), id);
        // the inviter's invitees as the app fetches them (RecommendationActivity's call), no screen: its
        // avatar loads would outlive the test
        RecommendationModel[] share = new RecommendationModel[1];
        // Calls getMyShareInfo directly; the one-element array lets the lambda hand the model to
        // the polling condition.
        HttpMethods.getInstance().getMyShareInfo(new ProgressSubscriber<>(
                (SubscriberOnNextListener<RecommendationModel>) m -> share[0] = m, app()), "1");
        idleUntil("inviter's share info", () -> share[0] != null);
        assertEquals(2, share[0].getList().size()); // the seeded invitee and the new one
    }

    @Test
    public void registerRefusesEmptyFieldsWrongCodeAndATakenPhone() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class);
        // Validation order: the phone is checked before the code, and both are checked before any
        // request.
        click(reg, R.id.activity_register_tv_next_step);
        assertToast("请输入手机号");
        type(reg, R.id.activity_register_et_phone, "13800000002");
        click(reg, R.id.activity_register_tv_next_step);
        assertToast("请输入验证码");
        String code = sendRegisterCode(reg, "13800000002");
        type(reg, R.id.activity_register_et_code, code.equals("123456") ? "654321" : "123456");
        click(reg, R.id.activity_register_tv_next_step);
        assertToast("请检查验证码是否输入正确");
        // A wrong code must not open step two.
        assertNull(shadowOf(reg).getNextStartedActivity());
        type(reg, R.id.activity_register_et_code, code);
        click(reg, R.id.activity_register_tv_next_step);
        RegisterStepTwoActivity two = next(reg, RegisterStepTwoActivity.class);
        // Step two checks for a password locally first.
        click(two, R.id.activity_register_step_two_tv_submit);
        assertToast("请输入密码");
        type(two, R.id.activity_register_step_two_et_pwd, "abc123");
        click(two, R.id.activity_register_step_two_tv_submit);
        // The server refuses the taken phone; step two stays open and nothing is stored.
        idleUntilToast("该手机号已注册");
        assertFalse(two.isFinishing());
        assertNull(stored());
    }

    /** Sends the backend's code on the password form (phone already there) and submits the new password. */
    private void changePassword(ChangePasswordActivity c, String phone, String pwd) throws Exception {
        // Calls the two-argument sendCode because this screen uses the code-login layout's ids.
        type(c, R.id.activity_login_with_code_et_code, sendCode(c, phone));
        type(c, R.id.activity_login_with_code_et_pwd, pwd);
        click(c, R.id.activity_login_with_code_tv_submit);
    }

    @Test
    public void forgottenPasswordIsResetFromLoginThenOnlyTheNewOneLogsIn() throws Exception {
        // Creating chat account 4 lets the final login open a chat session.
        chatAccount("4");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.activity_login_tv_forget_pwd);
        ChangePasswordActivity c = next(login, ChangePasswordActivity.class);
        // Reached from login, the shared screen is titled 找回密码; from settings it is titled 修改密码.
        assertEquals("找回密码", text(c, R.id.toolbar_primary_tv_title));
        type(c, R.id.activity_login_with_code_et_code, sendCode(c, "13800000004"));
        c = recreate(c); // the sent code and phone outlive a rotation
        type(c, R.id.activity_login_with_code_et_pwd, "newpw1");
        click(c, R.id.activity_login_with_code_tv_submit);
        idleUntilToast("重置密码成功，请登录");
        // A successful reset both toasts and closes the screen.
        assertTrue(c.isFinishing());
        // The old password 123456 now fails.
        pwdLogin("13800000004", "123456");
        idleUntilToast("密码错误");
        assertLoggedIn(pwdLogin("13800000004", "newpw1"), "4");
    }

    @Test
    public void settingsChangesThePasswordOfTheUserAndLogsOut() throws Exception {
        chatAccount("5");
        assertLoggedIn(pwdLogin("13800000005", "123456"), "5");
        SettingActivity set = start(SettingActivity.class);
        click(set, R.id.activity_setting_all_password);
        ChangePasswordActivity c = next(set, ChangePasswordActivity.class);
        assertEquals("修改密码", text(c, R.id.toolbar_primary_tv_title));
        EditText phone = c.findViewById(R.id.activity_login_with_code_et_phone);
        assertEquals("13800000005", phone.getText().toString());
        // From settings, the phone matches the logged-in user and cannot be edited.
        assertFalse(phone.isEnabled());
        changePassword(c, "13800000005", "newpw2");
        idleUntilToast("修改密码成功");
        assertTrue(c.isFinishing());
        // Logout finishes settings without starting another screen and clears both the chat user
        // and USER_INFO.
        click(set, R.id.activity_setting_tv_logout);
        assertTrue(set.isFinishing());
        assertNull(shadowOf(set).getNextStartedActivity());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNull(stored());
        // The new password logs in after logout.
        assertLoggedIn(pwdLogin("13800000005", "newpw2"), "5");
    }

    /** The moon intro only on a first run; DatabaseUtils' helper is static, so an earlier test's run may count. */
    private static void assertHomeOrMoonStarts(Activity launch) {
        // If launch started nothing, getNextStartedActivity returns null and this line fails the
        // test with a NullPointerException.
        String next = shadowOf(launch).getNextStartedActivity().getComponent().getClassName();
        assertTrue(next, next.equals(MoonRiseActivity.class.getName()) || next.equals(MainActivity.class.getName()));
    }

    private static void storeStaleUser() {
        // Writes USER_INFO as raw JSON with nickname 旧名, so a refresh shows as a changed name;
        // commit writes before the launch screen reads it.
        app().getSharedPreferences("app_share", Context.MODE_PRIVATE).edit()
                .putString("USER_INFO", "{\"id\":\"6\",\"phone\":\"13800000006\",\"nickname\":\"旧名\"}").commit();
    }

    @Test
    public void startLogsTheStoredUserInAgainAndRefreshesIt() throws Exception {
        storeStaleUser();
        chatAccount("6");
        EMClient.getInstance().logout(true);
        LaunchActivity launch = start(LaunchActivity.class);
        // Launch with a stored user logs it in again without any form, and the nickname becomes
        // the server's 晓雪.
        assertLoggedIn(launch, "6");
        assertEquals("晓雪", stored().getNickname());
        assertHomeOrMoonStarts(launch);
    }

    @Test
    public void startWithoutNetworkClearsTheStoredUser() throws Exception {
        storeStaleUser();
        // A null active network makes the connectivity check see no network.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LaunchActivity launch = start(LaunchActivity.class);
        // Without a network, the stored user is dropped, and launch still finishes and moves on.
        assertNull(stored());
        assertTrue(launch.isFinishing());
        assertHomeOrMoonStarts(launch);
    }
}
