/*
 * Shows the three membership tiers with prices and quotas fetched from the server, and lets the
 * user pick a tier and go on to open or renew it. onResume rereads the user and requests the tier
 * list on each return to the screen. The success listener then fills the tier cards, writes the
 * current-status text and sets up the action button. Tapping a card calls showTab, which lowers
 * the previous card, raises the chosen one and relabels the button from the user's member status.
 * A local broadcast with action CLOSE_MEMBER_ACTIVITY closes the screen; it is registered in
 * initData and removed in onDestroy.
 */
package com.telvitix.cloudedge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.bean.Model.MemberCenterModel;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.DimenUtils;
import com.telvitix.cloudedge.utils.LocalBroadcastManager;
import com.telvitix.cloudedge.utils.NetworkUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MemberCenterActivity extends BaseActivity {

    @BindView(R.id.toolbar_transparent_tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_member_center_arl_diamond)
    AutoRelativeLayout arlDiamond;
    @BindView(R.id.activity_member_center_arl_super)
    AutoRelativeLayout arlSuper;
    @BindView(R.id.activity_member_center_arl_common)
    AutoRelativeLayout arlCommon;
    @BindView(R.id.activity_member_center_tv_common_price)
    TextView tvCommonPrice;
    @BindView(R.id.activity_member_center_tv_common_bro_number)
    TextView tvCommonBroNumber;
    @BindView(R.id.activity_member_center_tv_common_add_number)
    TextView tvCommonAddNumber;
    @BindView(R.id.activity_member_center_tv_common_discount)
    TextView tvCommonDiscount;
    @BindView(R.id.activity_member_center_tv_vip_price)
    TextView tvVipPrice;
    @BindView(R.id.activity_member_center_tv_vip_bro_number)
    TextView tvVipBroNumber;
    @BindView(R.id.activity_member_center_tv_vip_add_number)
    TextView tvVipAddNumber;
    @BindView(R.id.activity_member_center_tv_vip_discount)
    TextView tvVipDiscount;
    @BindView(R.id.activity_member_center_tv_supper_price)
    TextView tvSupperPrice;
    @BindView(R.id.activity_member_center_tv_supper_bro_number)
    TextView tvSupperBroNumber;
    @BindView(R.id.activity_member_center_tv_supper_add_number)
    TextView tvSupperAddNumber;
    @BindView(R.id.activity_member_center_tv_supper_discount)
    TextView tvSupperDiscount;
    @BindView(R.id.activity_member_center_tv_selected)
    TextView tvSelected;
    @BindView(R.id.activity_member_center_tv_current)
    TextView tvCurrent;
    @BindView(R.id.activity_member_center_all_button)
    AutoLinearLayout allButton;
    @BindView(R.id.activity_member_center_tv_button)
    TextView tvButton;
    /**
     * Cards by index: 0 common, 1 super, 2 diamond, filled in initTab. showTab and the button
     * click both read currentTab against this order, so the order must not change.
     */
    private AutoRelativeLayout[] tab = new AutoRelativeLayout[3];
    /**
     * Starts at 1 because initTab leaves only the super card raised; showTab reads it to know
     * which card to lower on the next switch.
     */
    private int currentTab = 1;

    /**
     * Tier rows from the last response, cleared and refilled on each successful load so repeated
     * onResume calls do not pile up entries.
     */
    private List<MemberCenterModel.MemberCenterLevel> level = new ArrayList<>();
    /**
     * End-time holders for the VIP and super tiers from the last response; either may be null,
     * which the status text checks before reading them.
     */
    private MemberCenterModel.MemberInfo vip;
    private MemberCenterModel.MemberInfo supperVip;

    @Override
    public int initLayoutView() {
        return R.layout.activity_member_center;
    }

    @Override
    public void initData() {
        super.initData();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CLOSE_MEMBER_ACTIVITY");
        // Lets another screen close this one by sending CLOSE_MEMBER_ACTIVITY; the matching
        // unregister sits in onDestroy on the same singleton.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding has to happen before initTab, which copies the bound card fields into tab;
        // unbound they would still be null.
        ButterKnife.bind(this);

        tvTitle.setText("会员中心");

        initTab();
    }

    /**
     * Fills tab in index order and moves the common and diamond cards 20 dp down over 200 ms,
     * leaving the super card raised to match currentTab = 1.
     */
    private void initTab() {
        tab[0] = arlCommon;
        tab[1] = arlSuper;
        tab[2] = arlDiamond;

        ViewPropertyAnimator.animate(arlCommon).setDuration(200).translationY(DimenUtils.dip2Px(this, 20)).start();
        ViewPropertyAnimator.animate(arlDiamond).setDuration(200).translationY(DimenUtils.dip2Px(this, 20)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User data is reread before the request because onNext and showTab compare its member
        // status; the fetch runs on every resume, not once.
        userBean = getUserInfo();
        getMemberWithUserID(true);
    }

    /**
     * Requests the tier data for the current user id when a network is connected. Otherwise only a
     * toast is shown and the cards keep their previous text. show is passed to both boolean flags
     * of ProgressSubscriber.
     */
    private void getMemberWithUserID(boolean show) {
        if (NetworkUtils.isNetworkConnected(this)) {
            userID = getUserID();
            HttpMethods.getInstance().getMemberWithUserID(new ProgressSubscriber<>(getMemberWithUserIDSubscriber, this, show, show), userID);
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    /**
     * Success path: stores the response, fills the cards, writes the status text and sets up the
     * button as for the super tab. onError shows the error object as a toast and expects it to be
     * a String.
     */
    SubscriberOnNextErrorListener getMemberWithUserIDSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            level.clear();
            MemberCenterModel m = (MemberCenterModel) o;
            // A null level list still clears the stored rows, and showMemberInfo then leaves the
            // cards untouched.
            if (m.getLevel() != null) {
                level.addAll(m.getLevel());
            }
            vip = m.getVIP();
            supperVip = m.getSuperVIP();
            showMemberInfo(level);

            if (userBean.getMember_status().equals("普通会员")) {
                tvCurrent.setText("当前身份:普通会员");
            } else {
                // For members who are not basic, builds one part per tier that has an end time,
                // super first. When both are present they are joined by a newline; when neither
                // is, only the prefix is shown.
                String s = "";
                if (supperVip != null && !TextUtils.isEmpty(supperVip.getEnd_time())) {
                    s = s + "超级会员(" + supperVip.getEnd_time() + ")到期\n";
                }
                if (vip != null && !TextUtils.isEmpty(vip.getEnd_time())) {
                    s = s + "VIP(" + vip.getEnd_time() + ")到期";
                }
                tvCurrent.setText("当前身份:" + s);
            }

            // Label and button mirror showTab's branch for index 1, but the card positions and
            // currentTab are not changed here.
            tvSelected.setText("超级会员");
            if (userBean.getMember_status().equals("超级会员")) {
                tvButton.setText("续费");
                tvButton.setEnabled(true);
                tvButton.setBackgroundResource(R.drawable.bg_gradient_primary_20_corner);
            } else if (userBean.getMember_status().equals("VIP")) {
                tvButton.setText("开通");
                tvButton.setEnabled(true);
                tvButton.setBackgroundResource(R.drawable.bg_gradient_primary_20_corner);
            } else {
                tvButton.setText("开通");
                tvButton.setEnabled(true);
                tvButton.setBackgroundResource(R.drawable.bg_gradient_primary_20_corner);
            }
            // The button row is made visible here and in showTab, after a successful load or a tab
            // tap.
            allButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Object o) {
            showToast((String) o);
        }
    };

    /**
     * Routes each row by id: "1" fills the common card, "2" the VIP card and any other id the
     * super card, so a later row with the same id overwrites an earlier one. Money, discount and
     * both counts must be numeric strings, since Double.parseDouble throws otherwise.
     */
    private void showMemberInfo(List<MemberCenterModel.MemberCenterLevel> level) {
        for (MemberCenterModel.MemberCenterLevel l : level) {
            if ("1".equals(l.getId())) {
                // A price of 0 shows the free label; any other value shows the currency sign, the
                // raw money string and a per-month suffix, e.g. "30" becomes sign + "30/月".
                if (Double.parseDouble(l.getMoney()) == 0) {
                    tvCommonPrice.setText("免费");
                } else {
                    tvCommonPrice.setText(getString(R.string.money_sign) + l.getMoney() + "/月");
                }
                // Discount is a fraction: exactly 1 means no discount; otherwise it is scaled by
                // 10 as a double, so "0.8" shows "8.0折优惠".
                if (Double.parseDouble(l.getDiscount()) == 1) {
                    tvCommonDiscount.setText("无优惠");
                } else {
                    tvCommonDiscount.setText(Double.parseDouble(l.getDiscount()) * 10 + "折优惠");
                }
                tvCommonBroNumber.setText(l.getBrowse_number() + "名");
                tvCommonAddNumber.setText(l.getAdd_number() + "次");
            } else if ("2".equals(l.getId())) {
                if (Double.parseDouble(l.getMoney()) == 0) {
                    tvVipPrice.setText("免费");
                } else {
                    tvVipPrice.setText(getString(R.string.money_sign) + l.getMoney() + "/月");
                }
                // Counts above 1000000 are shown as unlimited; the common card has no such check
                // and prints its raw counts.
                if (Double.parseDouble(l.getBrowse_number()) > 1000000) {
                    tvVipBroNumber.setText("不限量");
                } else {
                    tvVipBroNumber.setText(l.getBrowse_number() + "名");
                }
                if (Double.parseDouble(l.getAdd_number()) > 1000000) {
                    tvVipAddNumber.setText("不限量");
                } else {
                    tvVipAddNumber.setText(l.getAdd_number() + "次");
                }
                // Unlike the common card, the VIP and super cards show the scaled discount even
                // when it is 1, which gives "10.0折优惠".
                tvVipDiscount.setText(Double.parseDouble(l.getDiscount()) * 10 + "折优惠");
            } else {
                if (Double.parseDouble(l.getMoney()) == 0) {
                    tvSupperPrice.setText("免费");
                } else {
                    tvSupperPrice.setText(getString(R.string.money_sign) + l.getMoney() + "/月");
                }
                if (Double.parseDouble(l.getBrowse_number()) > 1000000) {
                    tvSupperBroNumber.setText("不限量");
                } else {
                    tvSupperBroNumber.setText(l.getBrowse_number() + "名");
                }
                if (Double.parseDouble(l.getAdd_number()) > 1000000) {
                    tvSupperAddNumber.setText("不限量");
                } else {
                    tvSupperAddNumber.setText(l.getAdd_number() + "次");
                }
                tvSupperDiscount.setText(Double.parseDouble(l.getDiscount()) * 10 + "折优惠");
            }
        }
    }

    /**
     * The five ids here must match the listeners set up in the view binding, each of which
     * forwards its view to this method.
     */
    @OnClick({R.id.activity_member_center_tv_button, R.id.toolbar_transparent_iv_back, R.id.activity_member_center_arl_diamond, R.id.activity_member_center_arl_super, R.id.activity_member_center_arl_common})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Card taps map to indexes in the tab array: diamond 2, super 1, common 0.
            case R.id.activity_member_center_arl_diamond:
                showTab(2);
                break;
            case R.id.activity_member_center_arl_super:
                showTab(1);
                break;
            case R.id.activity_member_center_arl_common:
                showTab(0);
                break;
            case R.id.activity_member_center_tv_button:
                // Passes MEMBER = SUPPER for index 1 and VIP for index 2. On index 0 the bundle
                // stays empty, though showTab disables the button for that tab.
                Bundle bundle = new Bundle();
                if (currentTab == 1) {
                    bundle.putString("MEMBER", "SUPPER");
                } else if (currentTab == 2) {
                    bundle.putString("MEMBER", "VIP");
                }
                startActivity(MemberCenterDetailActivity.class, bundle);
                break;
            case R.id.toolbar_transparent_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Animates only when the index changes: the previous card moves 20 dp down and the new one
     * back to 0, each over 200 ms. The label and button are reset on every call, including a
     * repeat tap on the current card.
     */
    private void showTab(int i) {
        if (currentTab != i) {
            ViewPropertyAnimator.animate(tab[currentTab]).setDuration(200).translationY(DimenUtils.dip2Px(this, 20)).start();
            ViewPropertyAnimator.animate(tab[i]).setDuration(200).translationY(0).start();
            currentTab = i;
        }
        // Button by tab and status: common is disabled; super shows renew for super members and
        // open otherwise; VIP is disabled for super members, shows renew for VIP members and open
        // for the rest.
        if (currentTab == 0) {
            tvSelected.setText("普通会员");
            tvButton.setText("已开通");
            tvButton.setEnabled(false);
            tvButton.setBackgroundResource(R.drawable.bg_gray_20_corner);
        } else if (currentTab == 1) {
            tvSelected.setText("超级会员");
            if (userBean.getMember_status().equals("超级会员")) {
                tvButton.setText("续费");
                tvButton.setEnabled(true);
                tvButton.setBackgroundResource(R.drawable.bg_gradient_primary_20_corner);
            } else if (userBean.getMember_status().equals("VIP")) {
                tvButton.setText("开通");
                tvButton.setEnabled(true);
                tvButton.setBackgroundResource(R.drawable.bg_gradient_primary_20_corner);
            } else {
                tvButton.setText("开通");
                tvButton.setEnabled(true);
                tvButton.setBackgroundResource(R.drawable.bg_gradient_primary_20_corner);
            }
        } else {
            tvSelected.setText("VIP会员");
            if (userBean.getMember_status().equals("超级会员")) {
                tvButton.setText("已开通");
                tvButton.setEnabled(false);
                tvButton.setBackgroundResource(R.drawable.bg_gray_20_corner);
            } else if (userBean.getMember_status().equals("VIP")) {
                tvButton.setText("续费");
                tvButton.setEnabled(true);
                tvButton.setBackgroundResource(R.drawable.bg_gradient_primary_20_corner);
            } else {
                tvButton.setText("开通");
                tvButton.setEnabled(true);
                tvButton.setBackgroundResource(R.drawable.bg_gradient_primary_20_corner);
            }
        }

        allButton.setVisibility(View.VISIBLE);
    }

    /**
     * Any broadcast that matches the filter from initData closes the screen; the intent's contents
     * are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initData, using the same singleton instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
