/*
 * Connects MemberCenterActivity's annotated fields to views in its layout and routes clicks on
 * five views to its onClick. The constructor looks each view up by id in the source view and casts
 * it to the field's type. For each clickable view it also sets a DebouncingOnClickListener that
 * forwards to the activity. unbind reverses this: it nulls the activity's fields, detaches the
 * listeners it set and can run only once.
 */
package com.telvitix.cloudedge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvitix.cloudedge.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks bindings that were already released.
   */
  private MemberCenterActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the activity's fields
   * are nulled.
   */
  private View diamondView;

  private View superView;

  private View commonView;

  private View buttonView;

  private View backView;

  @UiThread
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_transparent_tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // findRequiredView throws when the id is absent, naming the field and method from this
    // description in the message.
    view = Utils.findRequiredView(source, R.id.activity_member_center_arl_diamond, "field 'arlDiamond' and method 'onClick'");
    target.arlDiamond = Utils.castView(view, R.id.activity_member_center_arl_diamond, "field 'arlDiamond'", AutoRelativeLayout.class);
    diamondView = view;
    // Debounced so a rapid repeat tap is dropped; the tapped view is passed on so onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_member_center_arl_super, "field 'arlSuper' and method 'onClick'");
    target.arlSuper = Utils.castView(view, R.id.activity_member_center_arl_super, "field 'arlSuper'", AutoRelativeLayout.class);
    superView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_member_center_arl_common, "field 'arlCommon' and method 'onClick'");
    target.arlCommon = Utils.castView(view, R.id.activity_member_center_arl_common, "field 'arlCommon'", AutoRelativeLayout.class);
    commonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable fields are looked up and cast in one call, with no listener attached.
    target.tvCommonPrice = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_common_price, "field 'tvCommonPrice'", TextView.class);
    target.tvCommonBroNumber = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_common_bro_number, "field 'tvCommonBroNumber'", TextView.class);
    target.tvCommonAddNumber = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_common_add_number, "field 'tvCommonAddNumber'", TextView.class);
    target.tvCommonDiscount = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_common_discount, "field 'tvCommonDiscount'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_vip_price, "field 'tvVipPrice'", TextView.class);
    target.tvVipBroNumber = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_vip_bro_number, "field 'tvVipBroNumber'", TextView.class);
    target.tvVipAddNumber = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_vip_add_number, "field 'tvVipAddNumber'", TextView.class);
    target.tvVipDiscount = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_vip_discount, "field 'tvVipDiscount'", TextView.class);
    target.tvSupperPrice = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_supper_price, "field 'tvSupperPrice'", TextView.class);
    target.tvSupperBroNumber = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_supper_bro_number, "field 'tvSupperBroNumber'", TextView.class);
    target.tvSupperAddNumber = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_supper_add_number, "field 'tvSupperAddNumber'", TextView.class);
    target.tvSupperDiscount = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_supper_discount, "field 'tvSupperDiscount'", TextView.class);
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_selected, "field 'tvSelected'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.activity_member_center_tv_current, "field 'tvCurrent'", TextView.class);
    target.allButton = Utils.findRequiredViewAsType(source, R.id.activity_member_center_all_button, "field 'allButton'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_member_center_tv_button, "field 'tvButton' and method 'onClick'");
    target.tvButton = Utils.castView(view, R.id.activity_member_center_tv_button, "field 'tvButton'", TextView.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click target: the activity has no field for it, so backView is its only reference
    // here.
    view = Utils.findRequiredView(source, R.id.toolbar_transparent_iv_back, "method 'onClick'");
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
    MemberCenterActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.arlDiamond = null;
    target.arlSuper = null;
    target.arlCommon = null;
    target.tvCommonPrice = null;
    target.tvCommonBroNumber = null;
    target.tvCommonAddNumber = null;
    target.tvCommonDiscount = null;
    target.tvVipPrice = null;
    target.tvVipBroNumber = null;
    target.tvVipAddNumber = null;
    target.tvVipDiscount = null;
    target.tvSupperPrice = null;
    target.tvSupperBroNumber = null;
    target.tvSupperAddNumber = null;
    target.tvSupperDiscount = null;
    target.tvSelected = null;
    target.tvCurrent = null;
    target.allButton = null;
    target.tvButton = null;

    // Listeners are removed so these views stop holding references back into the activity.
    diamondView.setOnClickListener(null);
    diamondView = null;
    superView.setOnClickListener(null);
    superView = null;
    commonView.setOnClickListener(null);
    commonView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
