/*
 * Binds the wallet screen, which has a recharge section and a withdraw section. Into the activity
 * it stores two recyclers, the wallet and tuijian labels, the recharge, weixin, alipay and
 * withdraw icons, the tuijian and liwu withdraw icons and labels, the card number and bank labels,
 * an amount input, the RMB label and three wrapper layouts. Thirteen views route clicks to the
 * activity's one onClick: the weixin and alipay rows, the four withdraw-source views, the recharge
 * and withdraw rows, both confirm texts, the withdraw-all text, the card wrapper and the back
 * icon. unbind clears the twenty-one fields, then detaches and drops the thirteen listener views.
 */
package com.telvitix.cloudedge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvitix.cloudedge.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value marks the binding as cleared.
   */
  private MyWalletActivity target;

  /**
   * These View fields exist only so unbind can detach listeners; their declaration order differs
   * from the wiring order, and neither order affects behavior.
   */
  private View weixinView;

  private View alipayView;

  private View ivWithdrawTuiJianView;

  private View tvWithdrawTuiJianView;

  private View ivWithdrawLiWuView;

  private View tvWithdrawLiWuView;

  private View rechargeView;

  private View withdrawView;

  private View okView;

  private View allView;

  private View allCardWrapperView;

  private View backView;

  private View rechargeOkView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the root, so the wallet layout must already be set as the
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    // This screen looks up the toolbar_transparent ids rather than the toolbar_primary ones, so
    // its layout must include that toolbar or this line throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_transparent_tv_title, "field 'tvTitle'", TextView.class);
    // The record and recharge recyclers have separate ids and fields; swapping the ids would still
    // pass the RecyclerView cast but bind each field to the other list.
    target.mRecordRecycler = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_recycler_record, "field 'mRecordRecycler'", RecyclerView.class);
    target.mRechargeRecycler = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_recycler_recharge, "field 'mRechargeRecycler'", RecyclerView.class);
    target.tvRechargeWallet = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_tv_recharge_wallet, "field 'tvRechargeWallet'", TextView.class);
    target.tvWithdrawWallet = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_tv_withdraw_wallet, "field 'tvWithdrawWallet'", TextView.class);
    target.tvTuiJIan = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_tv_fenxiangshouyi, "field 'tvTuiJIan'", TextView.class);
    target.ivRecharge = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_iv_recharge, "field 'ivRecharge'", ImageView.class);
    target.ivWeiXin = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_iv_weixin, "field 'ivWeiXin'", ImageView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_iv_alipay, "field 'ivAlipay'", ImageView.class);
    View view;
    // Shared lookup for a field and a listener. A missing id yields one exception naming both the
    // field 'ivWithdrawTuiJian' and the method 'onClick'.
    view = Utils.findRequiredView(source, R.id.activity_my_wallet_iv_withdraw_tuijian, "field 'ivWithdrawTuiJian' and method 'onClick'");
    target.ivWithdrawTuiJian = Utils.castView(view, R.id.activity_my_wallet_iv_withdraw_tuijian, "field 'ivWithdrawTuiJian'", ImageView.class);
    ivWithdrawTuiJianView = view;
    // The debouncing listener drops a click that arrives before it has re-enabled itself after the
    // last one, so a quick double tap on a withdraw source reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_wallet_iv_withdraw_liwu, "field 'ivWithdrawLiWu' and method 'onClick'");
    target.ivWithdrawLiWu = Utils.castView(view, R.id.activity_my_wallet_iv_withdraw_liwu, "field 'ivWithdrawLiWu'", ImageView.class);
    ivWithdrawLiWuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the two withdraw-source icons, this icon is stored but gets no listener.
    target.ivWithdraw = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_iv_withdraw, "field 'ivWithdraw'", ImageView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_tv_card_num, "field 'tvCardNum'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_tv_bank, "field 'tvBank'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_et_input, "field 'etInput'", EditText.class);
    // Both the icon and the label of each withdraw source are wired. A tap on either reaches
    // onClick with a different view, so the activity must handle both ids for the same choice.
    view = Utils.findRequiredView(source, R.id.activity_my_wallet_tv_withdraw_tuijian, "field 'tvWithdrawTuiJian' and method 'onClick'");
    target.tvWithdrawTuiJian = Utils.castView(view, R.id.activity_my_wallet_tv_withdraw_tuijian, "field 'tvWithdrawTuiJian'", TextView.class);
    tvWithdrawTuiJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_wallet_tv_withdraw_liwu, "field 'tvWithdrawLiWu' and method 'onClick'");
    target.tvWithdrawLiWu = Utils.castView(view, R.id.activity_my_wallet_tv_withdraw_liwu, "field 'tvWithdrawLiWu'", TextView.class);
    tvWithdrawLiWuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWithdrawRMB = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_tv_withdraw_rmb, "field 'tvWithdrawRMB'", TextView.class);
    // The card wrapper must be an AutoLinearLayout or the cast throws; it is both stored and
    // clickable.
    view = Utils.findRequiredView(source, R.id.activity_my_wallet_all_card_wrapper, "field 'allCardWrapper' and method 'onClick'");
    target.allCardWrapper = Utils.castView(view, R.id.activity_my_wallet_all_card_wrapper, "field 'allCardWrapper'", AutoLinearLayout.class);
    allCardWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recharge and withdraw wrappers are stored for the activity but get no listener here.
    target.allRechargeWrapper = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_all_recharge_wrapper, "field 'allRechargeWrapper'", AutoLinearLayout.class);
    target.allWithdrawWrapper = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_all_tixian_wrapper, "field 'allWithdrawWrapper'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_my_wallet_all_weixin, "method 'onClick'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_wallet_all_alipay, "method 'onClick'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_wallet_all_recharge, "method 'onClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_wallet_all_withdraw, "method 'onClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This okView belongs to the withdraw confirm id, while rechargeOkView below holds the
    // recharge confirm, so onClick receives a different view for each confirm.
    view = Utils.findRequiredView(source, R.id.activity_my_wallet_tv_withdraw_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_wallet_tv_withdraw_all, "method 'onClick'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_transparent_iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_wallet_tv_recharge_ok, "method 'onClick'");
    rechargeOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // Throws on a second call before any view field, already nulled, is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared before the listeners are detached; the listener views are this
    // binding's own references, so the order is independent.
    target.tvTitle = null;
    target.mRecordRecycler = null;
    target.mRechargeRecycler = null;
    target.tvRechargeWallet = null;
    target.tvWithdrawWallet = null;
    target.tvTuiJIan = null;
    target.ivRecharge = null;
    target.ivWeiXin = null;
    target.ivAlipay = null;
    target.ivWithdrawTuiJian = null;
    target.ivWithdrawLiWu = null;
    target.ivWithdraw = null;
    target.tvCardNum = null;
    target.tvBank = null;
    target.etInput = null;
    target.tvWithdrawTuiJian = null;
    target.tvWithdrawLiWu = null;
    target.tvWithdrawRMB = null;
    target.allCardWrapper = null;
    target.allRechargeWrapper = null;
    target.allWithdrawWrapper = null;

    // Each removal drops an anonymous listener that captured the activity, so the detached views
    // no longer keep it reachable.
    weixinView.setOnClickListener(null);
    weixinView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    ivWithdrawTuiJianView.setOnClickListener(null);
    ivWithdrawTuiJianView = null;
    tvWithdrawTuiJianView.setOnClickListener(null);
    tvWithdrawTuiJianView = null;
    ivWithdrawLiWuView.setOnClickListener(null);
    ivWithdrawLiWuView = null;
    tvWithdrawLiWuView.setOnClickListener(null);
    tvWithdrawLiWuView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    okView.setOnClickListener(null);
    okView = null;
    allView.setOnClickListener(null);
    allView = null;
    allCardWrapperView.setOnClickListener(null);
    allCardWrapperView = null;
    backView.setOnClickListener(null);
    backView = null;
    rechargeOkView.setOnClickListener(null);
    rechargeOkView = null;
  }
}
