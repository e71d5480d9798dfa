/*
 * Binds GiftCenterActivity's title, get and give buttons and recycler view. Clicks on get, give
 * and the transparent toolbar's back button go to the activity's one onClick. unbind clears those
 * fields and detaches the three listeners.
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

public class GiftCenterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value afterwards marks the binding as cleared.
   */
  private GiftCenterActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View backView;

  private View tvGetView;

  private View tvGiveView;

  /**
   * Looks views up from the window's decor view.
   */
  @UiThread
  public GiftCenterActivity_ViewBinding(GiftCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups throw when an id is absent or the view has a different type, so a layout missing any
   * of these ids fails at bind time rather than later.
   */
  @UiThread
  public GiftCenterActivity_ViewBinding(final GiftCenterActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_transparent_tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_gift_center_tv_get, "field 'tvGet' and method 'onClick'");
    target.tvGet = Utils.castView(view, R.id.activity_gift_center_tv_get, "field 'tvGet'", TextView.class);
    tvGetView = view;
    // All three listeners call the same onClick with the clicked view, so the activity must switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_gift_center_tv_give, "field 'tvGive' and method 'onClick'");
    target.tvGive = Utils.castView(view, R.id.activity_gift_center_tv_give, "field 'tvGive'", TextView.class);
    tvGiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_gift_center_recycler, "field 'mRecyclerView'", RecyclerView.class);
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
    // Reads target into a local before nulling the field, so the fields below can still be
    // cleared.
    GiftCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvGet = null;
    target.tvGive = null;
    target.mRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
    tvGetView.setOnClickListener(null);
    tvGetView = null;
    tvGiveView.setOnClickListener(null);
    tvGiveView = null;
  }
}
