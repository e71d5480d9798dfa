/*
 * Connects the activity's annotated fields to views found in its window and forwards back-button
 * clicks to its onClick. unbind detaches everything afterwards, and it can run only once.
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
import com.zhy.autolayout.AutoLinearLayout;

public class MyFriendApplyActivity_ViewBinding implements Unbinder {
  private MyFriendApplyActivity target;

  /**
   * Keeps the back-button view so that unbind can remove its click listener.
   */
  private View view2131296987;

  @UiThread
  public MyFriendApplyActivity_ViewBinding(MyFriendApplyActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFriendApplyActivity_ViewBinding(final MyFriendApplyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing from the layout or the view has
    // another type, and the quoted name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_primary_tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_my_friend_apply_recycler, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.activity_my_friend_apply_empty, "field 'empty'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_primary_iv_back, "method 'onClick'");
    view2131296987 = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps on back calls finish
    // through onClick only once.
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
    MyFriendApplyActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.empty = null;

    // Removes the listener first so the back button no longer holds the activity, then drops the
    // view reference.
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
  }
}
