/*
 * Connects MoonRiseActivity's four image fields to views in its layout and routes taps on the moon
 * and enter images to its onClick. unbind() clears the fields and detaches both listeners, and can
 * be called only once.
 */
package com.telvitix.cloudedge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvitix.cloudedge.R;

public class MoonRiseActivity_ViewBinding implements Unbinder {
  private MoonRiseActivity target;

  private View ivMoonView;

  private View ivEnterView;

  @UiThread
  public MoonRiseActivity_ViewBinding(MoonRiseActivity target) {
    // Looks up views in the window decor view, so the layout must already be set as the content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoonRiseActivity_ViewBinding(final MoonRiseActivity target, View source) {
    this.target = target;

    View view;
    // The moon view is fetched once: castView types it for the field, and the raw view is stored
    // for the listener. A missing id or wrong type throws.
    view = Utils.findRequiredView(source, R.id.activity_moon_rise_iv_moon, "field 'ivMoon' and method 'onClick'");
    target.ivMoon = Utils.castView(view, R.id.activity_moon_rise_iv_moon, "field 'ivMoon'", ImageView.class);
    ivMoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.activity_moon_rise_tv_one, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.activity_moon_rise_tv_two, "field 'ivTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_moon_rise_iv_enter, "field 'ivEnter' and method 'onClick'");
    target.ivEnter = Utils.castView(view, R.id.activity_moon_rise_iv_enter, "field 'ivEnter'", ImageView.class);
    ivEnterView = view;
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
    MoonRiseActivity target = this.target;
    // Nulling target before clearing makes a repeated unbind() fail fast instead of acting on
    // already released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMoon = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivEnter = null;

    // Listeners are removed because each anonymous listener holds the activity.
    ivMoonView.setOnClickListener(null);
    ivMoonView = null;
    ivEnterView.setOnClickListener(null);
    ivEnterView = null;
  }
}
