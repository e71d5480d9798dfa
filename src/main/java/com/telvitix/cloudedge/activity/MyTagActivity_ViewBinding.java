/*
 * Connects MyTagActivity's @BindView fields and @OnClick handler to its layout and undoes that in
 * unbind. The constructor looks up each view by id in the source view, assigns the title, op and
 * four flow-layout fields, and routes clicks on the op text and the back icon to target.onClick.
 * unbind nulls the fields and removes both listeners, and may run only once.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class MyTagActivity_ViewBinding implements Unbinder {
  private MyTagActivity target;

  private View view2131296989;

  private View view2131296987;

  @UiThread
  public MyTagActivity_ViewBinding(MyTagActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTagActivity_ViewBinding(final MyTagActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when an id is missing or has another type, naming the field
    // in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_primary_tv_title, "field 'tvTitle'", TextView.class);
    // The op text is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.toolbar_primary_tv_op, "field 'tvOp' and method 'onClick'");
    target.tvOp = Utils.castView(view, R.id.toolbar_primary_tv_op, "field 'tvOp'", TextView.class);
    view2131296989 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then hands the view to onClick, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.floorOne = Utils.findRequiredViewAsType(source, R.id.activity_my_tag_flowlayout_floor_one, "field 'floorOne'", TagFlowLayout.class);
    target.floorTwo = Utils.findRequiredViewAsType(source, R.id.activity_my_tag_flowlayout_floor_two, "field 'floorTwo'", TagFlowLayout.class);
    target.floorThree = Utils.findRequiredViewAsType(source, R.id.activity_my_tag_flowlayout_floor_three, "field 'floorThree'", TagFlowLayout.class);
    target.floorFour = Utils.findRequiredViewAsType(source, R.id.activity_my_tag_flowlayout_floor_four, "field 'floorFour'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_primary_iv_back, "method 'onClick'");
    view2131296987 = view;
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
    MyTagActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvOp = null;
    target.floorOne = null;
    target.floorTwo = null;
    target.floorThree = null;
    target.floorFour = null;

    // The two stored views let unbind remove the listeners that refer to the activity.
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
  }
}
