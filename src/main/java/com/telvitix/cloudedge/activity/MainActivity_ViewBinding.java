/*
 * Binds MainActivity's views for the index, friend and my parts of one layout. These include the
 * home and friend recyclers with their refresh layouts, the new-friend and favourite summary texts
 * with unread counts, and the login areas, name and head image. Seventeen clickable views, from
 * tvMy, tvIndex and tvFriend to the gift, setting, wallet and member-center entries, all forward
 * to the activity's single onClick, which must tell them apart by id. unbind nulls the twenty-one
 * activity fields and then detaches each listener through the view references kept here.
 */
package com.telvitix.cloudedge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvitix.cloudedge.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvitix.cloudedge.view.StaggeredGridRecyclerView;
import com.telvitix.cloudedge.view.image.RoundImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * This field and the sixteen below keep each clickable view only so unbind can remove its
   * listener; the activity itself has fields for just some of them.
   */
  private View wrapperView;

  private View recommendationView;

  private View favWrapperView;

  private View giftView;

  private View settingView;

  private View loginFriendView;

  private View loginMyView;

  private View ivHeadView;

  private View tvNameView;

  private View tipView;

  private View walletView;

  private View centerView;

  private View paihangbangView;

  private View tvMyView;

  private View tvIndexView;

  private View tvFriendView;

  private View allFriendView;

  /**
   * Uses the window's decor view as the lookup root.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below throws when its id is absent or the view is of another class. The layout
   * must therefore contain all of these ids, including the ones prefixed item_main_friend.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // rvHome is cast to StaggeredGridRecyclerView, so the layout must declare that class at this
    // id, not a plain RecyclerView.
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.activity_main_recycler_home, "field 'rvHome'", StaggeredGridRecyclerView.class);
    target.rvFriend = Utils.findRequiredViewAsType(source, R.id.activity_main_recycler_friend, "field 'rvFriend'", RecyclerView.class);
    // indicator is bound as a plain View, so any view class fits this id.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.activity_main_view_indicator, "field 'indicator'", View.class);
    target.tvUnreadTotal = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_unread, "field 'tvUnreadTotal'", TextView.class);
    View view;
    // tvMy, tvIndex, tvFriend and allFriend are both activity fields and click targets, so each is
    // cast to its type and also stored here.
    view = Utils.findRequiredView(source, R.id.activity_main_tv_my, "field 'tvMy' and method 'onClick'");
    target.tvMy = Utils.castView(view, R.id.activity_main_tv_my, "field 'tvMy'", TextView.class);
    tvMyView = view;
    // The debouncing listener ignores any further click that arrives before clicks are re-enabled
    // on the main thread, so a double tap on any of these views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_tv_index, "field 'tvIndex' and method 'onClick'");
    target.tvIndex = Utils.castView(view, R.id.activity_main_tv_index, "field 'tvIndex'", TextView.class);
    tvIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_tv_friend, "field 'tvFriend' and method 'onClick'");
    target.tvFriend = Utils.castView(view, R.id.activity_main_tv_friend, "field 'tvFriend'", TextView.class);
    tvFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // allFriend is cast to AutoLinearLayout, so the layout must use that class at this id or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.activity_main_all_friend, "field 'allFriend' and method 'onClick'");
    target.allFriend = Utils.castView(view, R.id.activity_main_all_friend, "field 'allFriend'", AutoLinearLayout.class);
    allFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // allMy and allIndex are bound without listeners, unlike allFriend.
    target.allMy = Utils.findRequiredViewAsType(source, R.id.activity_main_all_my, "field 'allMy'", AutoRelativeLayout.class);
    target.allIndex = Utils.findRequiredViewAsType(source, R.id.activity_main_all_index, "field 'allIndex'", AutoLinearLayout.class);
    target.refreshMain = Utils.findRequiredViewAsType(source, R.id.activity_main_srl_refresh, "field 'refreshMain'", SmartRefreshLayout.class);
    target.refreshFriend = Utils.findRequiredViewAsType(source, R.id.activity_main_friend_srl_refresh, "field 'refreshFriend'", SmartRefreshLayout.class);
    // These five summary text views get activity fields but no click listeners; clicks on their
    // rows are handled through wrapperView and favWrapperView below.
    target.tvNewFriendMessage = Utils.findRequiredViewAsType(source, R.id.item_main_friend_new_tv_message, "field 'tvNewFriendMessage'", TextView.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.item_main_friend_new_tv_unread, "field 'tvUnread'", TextView.class);
    target.tvNewFriendTime = Utils.findRequiredViewAsType(source, R.id.item_main_friend_new_tv_time, "field 'tvNewFriendTime'", TextView.class);
    target.tvFavFriendMessage = Utils.findRequiredViewAsType(source, R.id.item_main_friend_fav_tv_message, "field 'tvFavFriendMessage'", TextView.class);
    target.tvFavFriendTime = Utils.findRequiredViewAsType(source, R.id.item_main_friend_fav_tv_time, "field 'tvFavFriendTime'", TextView.class);
    // loginMy and loginFriend take clicks on whole AutoLinearLayout containers, so a tap inside
    // reaches onClick with the container as its view unless a child handles it.
    view = Utils.findRequiredView(source, R.id.activity_main_my_login, "field 'loginMy' and method 'onClick'");
    target.loginMy = Utils.castView(view, R.id.activity_main_my_login, "field 'loginMy'", AutoLinearLayout.class);
    loginMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_friend_login, "field 'loginFriend' and method 'onClick'");
    target.loginFriend = Utils.castView(view, R.id.activity_main_friend_login, "field 'loginFriend'", AutoLinearLayout.class);
    loginFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvName and ivHead are bound both as fields and as click targets, and ivHead must be a
    // RoundImageView at this id.
    view = Utils.findRequiredView(source, R.id.activity_main_my_tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.activity_main_my_tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_my_iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.activity_main_my_iv_head, "field 'ivHead'", RoundImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views forward clicks but have no activity field; the activity sees them
    // only as the argument to onClick.
    view = Utils.findRequiredView(source, R.id.item_main_friend_new_all_wrapper, "method 'onClick'");
    wrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_all_recommendation, "method 'onClick'");
    recommendationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_main_friend_fav_wrapper, "method 'onClick'");
    favWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The gift, setting, tip, wallet, member-center and paihangbang entries follow the same
    // pattern, each with its own listener instance calling the same onClick.
    view = Utils.findRequiredView(source, R.id.activity_main_all_gift, "method 'onClick'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_all_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_my_tv_tip, "method 'onClick'");
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_all_wallet, "method 'onClick'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_all_member_center, "method 'onClick'");
    centerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_all_paihangbang, "method 'onClick'");
    paihangbangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind may run only once; the null check on target is what makes a second call fail.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before touching the views means the binding is still marked cleared even if a
    // step below fails.
    this.target = null;

    // All twenty-one activity fields are nulled here, including those that also appear in the
    // listener list below, because the two sets of references are held separately.
    target.rvHome = null;
    target.rvFriend = null;
    target.indicator = null;
    target.tvUnreadTotal = null;
    target.tvMy = null;
    target.tvIndex = null;
    target.tvFriend = null;
    target.allFriend = null;
    target.allMy = null;
    target.allIndex = null;
    target.refreshMain = null;
    target.refreshFriend = null;
    target.tvNewFriendMessage = null;
    target.tvUnread = null;
    target.tvNewFriendTime = null;
    target.tvFavFriendMessage = null;
    target.tvFavFriendTime = null;
    target.loginMy = null;
    target.loginFriend = null;
    target.tvName = null;
    target.ivHead = null;

    // Each listener is detached before its reference is dropped, because once the field is nulled
    // the view can no longer be reached from here.
    wrapperView.setOnClickListener(null);
    wrapperView = null;
    recommendationView.setOnClickListener(null);
    recommendationView = null;
    favWrapperView.setOnClickListener(null);
    favWrapperView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    loginFriendView.setOnClickListener(null);
    loginFriendView = null;
    loginMyView.setOnClickListener(null);
    loginMyView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    centerView.setOnClickListener(null);
    centerView = null;
    paihangbangView.setOnClickListener(null);
    paihangbangView = null;
    tvMyView.setOnClickListener(null);
    tvMyView = null;
    tvIndexView.setOnClickListener(null);
    tvIndexView = null;
    tvFriendView.setOnClickListener(null);
    tvFriendView = null;
    allFriendView.setOnClickListener(null);
    allFriendView = null;
  }
}
