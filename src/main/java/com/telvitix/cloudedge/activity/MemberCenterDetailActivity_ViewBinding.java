/*
 * Looks up the recycler, the title and the alipay and weixin icons of the member-center detail
 * screen and stores them in the activity's fields. Clicks on the confirm text, the toolbar back
 * icon and the alipay and weixin rows all go to the activity's single onClick method. The
 * constructor does every lookup and attaches every listener at once. unbind reverses both steps
 * and may run only once per binding.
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

public class MemberCenterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on null to detect a second call.
   */
  private MemberCenterDetailActivity target;

  /**
   * The clickable views are held here so unbind can detach their listeners without going through
   * the activity's fields.
   */
  private View okView;

  private View backView;

  private View alipayView;

  private View weixinView;

  @UiThread
  public MemberCenterDetailActivity_ViewBinding(MemberCenterDetailActivity target) {
    // The lookup root is the window's decor view, so the activity's content view must already be
    // set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCenterDetailActivity_ViewBinding(final MemberCenterDetailActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException, and the quoted field
    // description goes into the message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_member_center_detail_recycler, "field 'mRecycler'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_primary_tv_title, "field 'tvTitle'", TextView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.activity_member_center_detail_iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.ivWeiXin = Utils.findRequiredViewAsType(source, R.id.activity_member_center_detail_iv_weixin, "field 'ivWeiXin'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_member_center_detail_tv_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, so the activity has to tell the sources apart
        // by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_primary_iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_member_center_detail_all_alipay, "method 'onClick'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_member_center_detail_all_weixin, "method 'onClick'");
    weixinView = view;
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
    MemberCenterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this marks the binding as spent, so a later call stops at the check above.
    this.target = null;

    target.mRecycler = null;
    target.tvTitle = null;
    target.ivAlipay = null;
    target.ivWeiXin = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the view no longer keeps it reachable.
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
  }
}
