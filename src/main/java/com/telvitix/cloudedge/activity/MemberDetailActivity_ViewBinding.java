/*
 * Connects MemberDetailActivity's fields to views in its layout and sends taps on five views to
 * the activity's single onClick method. The constructor finds each view by id and assigns it to a
 * field on the target. For the like, apply, refresh, gift and back views, it also keeps the view
 * in this binding and attaches a click listener. unbind() undoes all of this: it clears the
 * target's view fields, removes the listeners and drops its own references. It can run only once
 * per binding.
 */
package com.telvitix.cloudedge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvitix.cloudedge.R;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  private View ivLikeView;

  private View ivApplyView;

  private View refreshView;

  private View viewGiftView;

  private View backView;

  @UiThread
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set.
    // Otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not the
    // given class. The quoted text names the field in that error so the failing binding can be
    // identified.
    target.layoutErrorWrapper = Utils.findRequiredViewAsType(source, R.id.layout_error_arl_wrapper, "field 'layoutErrorWrapper'", AutoRelativeLayout.class);
    target.mRecyclerPic = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_recycler_pic, "field 'mRecyclerPic'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'banner'", Banner.class);
    target.mFloorOne = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_flowlayout_floor_one, "field 'mFloorOne'", TagFlowLayout.class);
    target.mFloorTwo = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_flowlayout_floor_two, "field 'mFloorTwo'", TagFlowLayout.class);
    target.mFloorThree = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_flowlayout_floor_three, "field 'mFloorThree'", TagFlowLayout.class);
    target.mFloorFour = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_flowlayout_floor_four, "field 'mFloorFour'", TagFlowLayout.class);
    target.mRecyclerGift = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_recycler_gift, "field 'mRecyclerGift'", RecyclerView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_iv_head, "field 'ivHead'", ImageView.class);
    target.tvMeiLi = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_tv_meili, "field 'tvMeiLi'", TextView.class);
    target.tvMeiLiName = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_tv_chenghao_meili, "field 'tvMeiLiName'", TextView.class);
    target.tvTuHao = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_tv_tuhao, "field 'tvTuHao'", TextView.class);
    target.tvTuHaoName = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_tv_chenghao_tuhao, "field 'tvTuHaoName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_tv_name, "field 'tvName'", TextView.class);
    target.tvXingZuo = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_tv_xingzuo, "field 'tvXingZuo'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_tv_age, "field 'tvAge'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_tv_sign, "field 'tvSign'", TextView.class);
    target.allSexBg = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_all_sex_bg, "field 'allSexBg'", AutoLinearLayout.class);
    target.tvXingZuo2 = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_tv_xingzuo2, "field 'tvXingZuo2'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_tv_weight, "field 'tvWeight'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_tv_industry, "field 'tvIndustry'", TextView.class);
    // A view that is both a field and a click source is looked up once as a plain View. castView
    // then types it for the field, while the untyped view is kept here so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_member_detail_iv_like, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.activity_member_detail_iv_like, "field 'ivLike'", ImageView.class);
    ivLikeView = view;
    // DebouncingOnClickListener suppresses a further click that arrives before the previous one
    // has been handled. Every handler here forwards to the same target.onClick, which has to tell
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_member_detail_iv_apply, "field 'ivApply' and method 'onClick'");
    target.ivApply = Utils.castView(view, R.id.activity_member_detail_iv_apply, "field 'ivApply'", ImageView.class);
    ivApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh, gift and back views have no field on the activity, so only the listener and
    // this binding's reference are set. Their lookup description mentions only the method.
    view = Utils.findRequiredView(source, R.id.layout_error_tv_refresh, "method 'onClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_member_detail_view_gift, "method 'onClick'");
    viewGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_member_detail_iv_back, "method 'onClick'");
    backView = view;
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
    // Copying the target to a local and nulling the field first makes a second unbind() throw the
    // IllegalStateException below instead of touching views again.
    MemberDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding on to views after unbinding. Code
    // that reads these fields afterwards gets null.
    target.layoutErrorWrapper = null;
    target.mRecyclerPic = null;
    target.banner = null;
    target.mFloorOne = null;
    target.mFloorTwo = null;
    target.mFloorThree = null;
    target.mFloorFour = null;
    target.mRecyclerGift = null;
    target.ivHead = null;
    target.tvMeiLi = null;
    target.tvMeiLiName = null;
    target.tvTuHao = null;
    target.tvTuHaoName = null;
    target.tvName = null;
    target.tvXingZuo = null;
    target.ivSex = null;
    target.tvAge = null;
    target.tvSign = null;
    target.allSexBg = null;
    target.tvXingZuo2 = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvIndustry = null;
    target.ivLike = null;
    target.ivApply = null;

    // The anonymous listeners capture the target, so they are detached before the stored views are
    // released. Any view reference left non-null here would fail only if the constructor had not
    // completed.
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    ivApplyView.setOnClickListener(null);
    ivApplyView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    viewGiftView.setOnClickListener(null);
    viewGiftView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
