/*
 * Exercises the wallet and member centre screens against BackendServer after logging in a user
 * whose balances the server supplies. wallet() starts a fresh MyWalletActivity and waits for it to
 * show its data, so each call reflects the server's current state; two calls give one screen that
 * later turns stale and one that is current. Payment results come from the static paid switches of
 * PayTask, WXAPIFactory and BackendServer, which start false. WeChat payments are completed by
 * weChatAnswers, which launches the queued WXPayEntryActivity.
 */
package com.telvitix.cloudedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.telvitix.cloudedge.activity.BindBankCardActivity;
import com.telvitix.cloudedge.activity.MemberCenterActivity;
import com.telvitix.cloudedge.activity.MemberCenterDetailActivity;
import com.telvitix.cloudedge.activity.MyWalletActivity;
import com.telvitix.cloudedge.bean.UserBean;
import com.telvitix.cloudedge.server.BackendServer;
import com.telvitix.cloudedge.utils.AppSharePreferenceUtils;
import com.telvitix.cloudedge.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Wallet (balances, records, withdrawals, bank card, recharge) and member centre against the backend stand-in. */
public class WalletTest extends AppTest {
    /**
     * Short names for the wallet views used most: input field, withdraw confirm, the two balance
     * labels, recharge pay button, bank card label and the share-income source.
     */
    private static final int INPUT = R.id.activity_my_wallet_et_input, OK = R.id.activity_my_wallet_tv_withdraw_ok,
            GIFTS = R.id.activity_my_wallet_tv_withdraw_wallet, BEANS = R.id.activity_my_wallet_tv_recharge_wallet,
            PAY = R.id.activity_my_wallet_tv_recharge_ok, CARD = R.id.activity_my_wallet_tv_card_num,
            SHARE = R.id.activity_my_wallet_tv_withdraw_tuijian;

    /**
     * These switches are static, so a true set by one test would otherwise carry over to later
     * tests in the same JVM.
     */
    @After
    public void unpaid() {
        PayTask.paid = false;
        WXAPIFactory.paid = false;
    }

    private static MyWalletActivity wallet() throws Exception {
        MyWalletActivity w = start(MyWalletActivity.class);
        // The card wrapper turning visible is taken as the sign that the balances are filled in.
        idleUntil("wallet", () -> w.findViewById(R.id.activity_my_wallet_all_card_wrapper).getVisibility() == View.VISIBLE);
        return w;
    }

    /** Waits for the pay request to reach the WeChat stand-in and runs the answer it starts. */
    private static void weChatAnswers(Activity from) throws Exception {
        idleUntil("WeChat pay", () -> shadowOf(from).peekNextStartedActivity() != null);
        assertTrue(next(from, WXPayEntryActivity.class).isFinishing());
    }

    @Test
    public void walletShowsBalancesAndAWithdrawalLowersTheBalanceAndAddsARecord() throws Exception {
        logIn("13800000001");
        MyWalletActivity w = wallet();
        assertEquals("1000", text(w, BEANS));
        assertEquals("1500", text(w, GIFTS));
        assertEquals("1500", text(w, R.id.activity_my_wallet_tv_fenxiangshouyi));
        click(w, R.id.activity_my_wallet_all_withdraw);
        type(w, INPUT, "1000");
        // 1000 beans convert to 100.0 yuan, ten beans per yuan. The same rate gives 199 beans for
        // ¥19.9 in the recharge test.
        assertEquals("人民币:100.0元", text(w, R.id.activity_my_wallet_tv_withdraw_rmb));
        click(w, OK);
        idleUntilToast("提现申请已受理");
        idleUntil("balance", () -> text(w, GIFTS).equals("500"));
        click(w, R.id.activity_my_wallet_all_withdraw);
        RecyclerView records = w.findViewById(R.id.activity_my_wallet_recycler_record);
        idleUntil("record", () -> withText(records, "-1000") != null);
        assertEquals(1, records.getAdapter().getItemCount());
        assertTrue(withText(records, "提现") != null);
    }

    @Test
    public void withdrawalNeedsAnAmountOfAtLeast1000WithinTheBalance() throws Exception {
        logIn("13800000001");
        // Both screens load the same balances. stale is never reloaded, so later it still offers
        // share income the server has already paid out.
        MyWalletActivity stale = wallet(), w = wallet();
        click(w, OK);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(w, INPUT, "999");
        click(w, OK);
        assertEquals("最低提现1000云豆", ShadowToast.getTextOfLatestToast());
        type(w, INPUT, "1501"); // more than the 1500 shown: the app clears the field
        assertEquals("", text(w, INPUT));
        // A lone decimal point is cleared too rather than kept.
        type(w, INPUT, ".");
        assertEquals("", text(w, INPUT));
        // SHARE selects share income as the source, and the withdraw-all button then fills in its
        // full 1500.
        click(w, SHARE);
        click(w, R.id.activity_my_wallet_tv_withdraw_all);
        assertEquals("1500", text(w, INPUT));
        click(w, OK);
        idleUntil("share income spent", () -> text(w, R.id.activity_my_wallet_tv_fenxiangshouyi).equals("0"));
        // Share income fell from 1500 to 0 while the gift balance stayed at 1500, which shows the
        // withdrawal came from the selected source.
        assertEquals("1500", text(w, GIFTS));
        click(stale, SHARE); // still shows 1500 of share income: the server refuses
        type(stale, INPUT, "1000");
        click(stale, OK);
        idleUntilToast("余额不足");
        assertEquals("0", text(wallet(), R.id.activity_my_wallet_tv_fenxiangshouyi));
    }

    @Test
    public void aBankCardNeedsEveryFieldAndIsShownByItsLastFourDigits() throws Exception {
        logIn("13800000001");
        MyWalletActivity w = wallet();
        assertEquals("点击绑定", text(w, CARD));
        BindBankCardActivity b = bankCard(w);
        type(b, R.id.activity_bind_bank_card_et_bank, "招商银行");
        type(b, R.id.activity_bind_bank_card_et_card, "6225880112345678");
        type(b, R.id.activity_bind_bank_card_et_phone, "13900000000");
        click(b, R.id.activity_bind_bank_card_tv_submit);
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
        type(b, R.id.activity_bind_bank_card_et_name, "小明");
        click(b, R.id.activity_bind_bank_card_tv_submit);
        idleUntil("card bound", b::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        // The two activities were started separately, so the result is handed over by hand.
        // receiveResult matches b's intent to the request code the wallet used and delivers b's
        // result intent to onActivityResult.
        shadowOf(w).receiveResult(b.getIntent(), Activity.RESULT_OK, shadowOf(b).getResultIntent());
        // Only the last four digits of 6225880112345678 are shown, giving 尾号5678.
        assertEquals("尾号5678储蓄卡", text(w, CARD));
        assertEquals("招商银行", text(w, R.id.activity_my_wallet_tv_bank));
        MyWalletActivity again = wallet(); // stored: shown again and prefilled
        assertEquals("尾号5678储蓄卡", text(again, CARD));
        b = bankCard(again);
        assertEquals("6225880112345678", text(b, R.id.activity_bind_bank_card_et_card));
        assertEquals("小明", text(b, R.id.activity_bind_bank_card_et_name));
        assertEquals("13900000000", text(b, R.id.activity_bind_bank_card_et_phone));
    }

    private static BindBankCardActivity bankCard(MyWalletActivity w) {
        click(w, R.id.activity_my_wallet_all_withdraw);
        click(w, R.id.activity_my_wallet_all_card_wrapper);
        IntentForResult asked = shadowOf(w).getNextStartedActivityForResult();
        // 1002 must be the request code the wallet uses for binding. Starting the bind screen with
        // that same intent keeps any extras the wallet put in it.
        assertEquals(1002, asked.requestCode);
        return start(BindBankCardActivity.class, asked.intent);
    }

    @Test
    public void rechargeStaysUnpaidUntilPaidThenTheWalletIsCredited() throws Exception {
        logIn("13800000001");
        MyWalletActivity w = wallet();
        click(w, R.id.activity_my_wallet_all_recharge);
        // While paid is false, PayTask answers status 6001 with the memo 用户中途取消, the toast awaited
        // next.
        click(w, PAY); // Alipay, first product: 60 beans
        idleUntilToast("用户中途取消");
        click(w, R.id.activity_my_wallet_all_weixin);
        click(w, PAY);
        weChatAnswers(w);
        idleUntilToast("支付取消");
        // The chained assignment turns on all three switches at once.
        PayTask.paid = WXAPIFactory.paid = BackendServer.paid = true;
        click(w, PAY);
        weChatAnswers(w);
        // 1000 beans plus the first product's 60 give 1060.
        idleUntil("WeChat credit", () -> text(w, BEANS).equals("1060")); // the unpaid orders added nothing
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        click(w, R.id.activity_my_wallet_all_alipay);
        RecyclerView products = w.findViewById(R.id.activity_my_wallet_recycler_recharge);
        products.findViewHolderForAdapterPosition(1).itemView.performClick(); // 300 beans
        click(w, PAY);
        // The second product adds 300: 1060 + 300 = 1360.
        idleUntil("Alipay credit", () -> text(w, BEANS).equals("1360"));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        click(w, R.id.activity_my_wallet_all_weixin);
        // Row 6 starts off screen. Scrolling and then idling lays it out; otherwise
        // findViewHolderForAdapterPosition would return null for it.
        products.scrollToPosition(6);
        idle();
        products.findViewHolderForAdapterPosition(6).itemView.performClick(); // ¥19.9: 1990 fen
        click(w, PAY);
        weChatAnswers(w);
        // ¥19.9 credits 199 beans at ten per yuan: 1360 + 199 = 1559.
        idleUntil("WeChat credit of 199", () -> text(w, BEANS).equals("1559"));
    }

    @Test
    public void rechargeWithoutProductsSaysSo() throws Exception {
        logIn("13800000001");
        // With the server stopped, the wallet gets no recharge products, so the pay click ends at
        // a toast instead of placing an order.
        server.stop();
        MyWalletActivity w = start(MyWalletActivity.class);
        idleUntilToast("服务器连接异常");
        click(w, PAY);
        assertEquals("暂无充值商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberCentreShowsTiersAndAnUnpaidPurchaseChangesNothing() throws Exception {
        logIn("13800000003"); // VIP until 2099
        MemberCenterActivity c = start(MemberCenterActivity.class);
        idleUntil("tiers", () -> text(c, R.id.activity_member_center_tv_vip_price).equals("¥30/月"));
        String current = "当前身份:VIP(2099-12-31)到期";
        assertEquals(current, text(c, R.id.activity_member_center_tv_current));
        assertEquals("免费", text(c, R.id.activity_member_center_tv_common_price));
        assertEquals("50名", text(c, R.id.activity_member_center_tv_vip_bro_number));
        assertEquals("¥68/月", text(c, R.id.activity_member_center_tv_supper_price));
        assertEquals("不限量", text(c, R.id.activity_member_center_tv_supper_bro_number));
        assertEquals("8.0折优惠", text(c, R.id.activity_member_center_tv_supper_discount));
        click(c, R.id.activity_member_center_arl_common);
        assertFalse(c.findViewById(R.id.activity_member_center_tv_button).isEnabled());
        click(c, R.id.activity_member_center_arl_diamond);
        // For this VIP user, the diamond tier offers renewal while the super tier offers opening.
        assertEquals("续费", text(c, R.id.activity_member_center_tv_button));
        click(c, R.id.activity_member_center_arl_super);
        assertEquals("开通", text(c, R.id.activity_member_center_tv_button));
        click(c, R.id.activity_member_center_tv_button);
        MemberCenterDetailActivity d = next(c, MemberCenterDetailActivity.class);
        RecyclerView products = d.findViewById(R.id.activity_member_center_detail_recycler);
        idleUntil("products", () -> withText(products, "¥680") != null);
        assertTrue(withText(products, "12个月") != null);
        // Alipay is the default method here, so this first confirm gets PayTask's cancel memo.
        click(d, R.id.activity_member_center_detail_tv_ok);
        idleUntilToast("用户中途取消");
        click(d, R.id.activity_member_center_detail_all_weixin);
        click(d, R.id.activity_member_center_detail_tv_ok);
        weChatAnswers(d);
        idleUntilToast("支付取消");
        // Neither cancelled payment closes the detail screen or changes the stored member status.
        assertFalse(d.isFinishing());
        assertEquals("VIP", AppSharePreferenceUtils.getObject(app(), "USER_INFO", UserBean.class).getMember_status());
        MemberCenterActivity again = start(MemberCenterActivity.class);
        idleUntil("tiers again", () -> !text(again, R.id.activity_member_center_tv_vip_price).isEmpty());
        assertEquals(current, text(again, R.id.activity_member_center_tv_current));
    }
}
