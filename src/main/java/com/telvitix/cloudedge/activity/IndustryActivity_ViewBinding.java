/*
 * Wires IndustryActivity's three view fields and its back-button click to views found under a root
 * view, and clears them again in unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Clicks reach target.onClick through ButterKnife's debouncing listener.
 * unbind may run once, and a second call throws.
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

public class IndustryActivity_ViewBinding implements Unbinder {
  private IndustryActivity target;

  /**
   * Kept so unbind can remove the click listener that was set on it.
   */
  private View backView;

  @UiThread
  public IndustryActivity_ViewBinding(IndustryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndustryActivity_ViewBinding(IndustryActivity target, View source) {
    this.target = target;

    // The string names the field in the error ButterKnife raises when the id is missing or the
    // view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_primary_tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerLeft = Utils.findRequiredViewAsType(source, R.id.activity_industry_recycler_left, "field 'recyclerLeft'", RecyclerView.class);
    target.recyclerRight = Utils.findRequiredViewAsType(source, R.id.activity_industry_recycler_right, "field 'recyclerRight'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_primary_iv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled, so rapid taps call onClick once.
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
    IndustryActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerLeft = null;
    target.recyclerRight = null;

    // Removing the listener stops the back view from holding a reference to the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
