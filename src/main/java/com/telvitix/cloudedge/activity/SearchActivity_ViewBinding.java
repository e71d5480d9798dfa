/*
 * Wires the search filter screen to its activity. The constructor finds the age, distance and
 * height range bars, their labels, the location texts, the three sex options and the tag flow
 * layout by id, and stores them on the activity. It then points every clickable view at the
 * activity's one onClick. Clickable views that are not stored as fields are kept here so unbind
 * can remove their listeners. unbind works once: it nulls the activity's fields and every
 * listener, and throws if the bindings were already cleared.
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
import com.jaygoo.widget.RangeSeekBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Listener holder for the "no limit" location text. The activity has no field for it, so this
   * reference is the only way unbind can reach it.
   */
  private View limitView;

  private View tvLocationGoView;

  private View cancelView;

  private View okView;

  private View tvSexNoLimitView;

  private View tvSexMaleView;

  private View tvSexFemaleView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binds against the activity window's decor view, which covers everything in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.tvAge = Utils.findRequiredViewAsType(source, R.id.dialog_query_tv_age, "field 'tvAge'", TextView.class);
    // findRequiredViewAsType checks that the found view is a RangeSeekBar and throws if the layout
    // uses another type.
    target.seekBarAge = Utils.findRequiredViewAsType(source, R.id.dialog_query_seekbar_age, "field 'seekBarAge'", RangeSeekBar.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.dialog_query_tv_distance, "field 'tvDistance'", TextView.class);
    target.seekBarDistance = Utils.findRequiredViewAsType(source, R.id.dialog_query_seekBar_distance, "field 'seekBarDistance'", RangeSeekBar.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.dialog_query_tv_location, "field 'tvLocation'", TextView.class);
    View view;
    // One lookup feeds two uses: the view is cast and stored as tvLocationGo, and the same
    // reference gets the click listener, so the field and the clickable view cannot drift apart.
    view = Utils.findRequiredView(source, R.id.dialog_query_tv_location_go, "field 'tvLocationGo' and method 'onClick'");
    target.tvLocationGo = Utils.castView(view, R.id.dialog_query_tv_location_go, "field 'tvLocationGo'", TextView.class);
    tvLocationGoView = view;
    // Each listener is a debouncing wrapper, so a second tap that arrives before the main thread
    // re-enables clicks is dropped rather than reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.seekBarHeight = Utils.findRequiredViewAsType(source, R.id.dialog_query_seekBar_height, "field 'seekBarHeight'", RangeSeekBar.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.dialog_query_tv_height, "field 'tvHeight'", TextView.class);
    // The three sex options all route to the same onClick, so the activity must tell them apart by
    // the clicked view's id.
    view = Utils.findRequiredView(source, R.id.dialog_query_tv_sex_no_limit, "field 'tvSexNoLimit' and method 'onClick'");
    target.tvSexNoLimit = Utils.castView(view, R.id.dialog_query_tv_sex_no_limit, "field 'tvSexNoLimit'", TextView.class);
    tvSexNoLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_query_tv_sex_male, "field 'tvSexMale' and method 'onClick'");
    target.tvSexMale = Utils.castView(view, R.id.dialog_query_tv_sex_male, "field 'tvSexMale'", TextView.class);
    tvSexMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_query_tv_sex_female, "field 'tvSexFemale' and method 'onClick'");
    target.tvSexFemale = Utils.castView(view, R.id.dialog_query_tv_sex_female, "field 'tvSexFemale'", TextView.class);
    tvSexFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.dialog_query_tv_sex, "field 'tvSex'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.dialog_query_tag, "field 'mTag'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_query_tv_location_no_limit, "method 'onClick'");
    limitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_query_iv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_query_iv_ok, "method 'onClick'");
    okView = view;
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
    SearchActivity target = this.target;
    // target is set to null right after this check, so a repeat call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field assigned in the constructor, so the activity no longer holds the
    // layout's views.
    target.tvAge = null;
    target.seekBarAge = null;
    target.tvDistance = null;
    target.seekBarDistance = null;
    target.tvLocation = null;
    target.tvLocationGo = null;
    target.seekBarHeight = null;
    target.tvHeight = null;
    target.tvSexNoLimit = null;
    target.tvSexMale = null;
    target.tvSexFemale = null;
    target.tvSex = null;
    target.mTag = null;

    // Each saved clickable view loses its listener, which otherwise keeps a reference to the
    // activity through the captured target.
    limitView.setOnClickListener(null);
    limitView = null;
    tvLocationGoView.setOnClickListener(null);
    tvLocationGoView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
    tvSexNoLimitView.setOnClickListener(null);
    tvSexNoLimitView = null;
    tvSexMaleView.setOnClickListener(null);
    tvSexMaleView = null;
    tvSexFemaleView.setOnClickListener(null);
    tvSexFemaleView = null;
  }
}
