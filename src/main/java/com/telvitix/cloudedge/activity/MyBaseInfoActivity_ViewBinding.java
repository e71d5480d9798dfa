/*
 * Binds the base-info form of its activity: the title, the back icon, the male and female icons,
 * the birthday, height, weight, industry and city labels, and the name input. Clicks on the back
 * icon, both gender icons, the five value rows and the confirm text all reach the activity's one
 * onClick method. The back, male and female views are each found once, then both cast into an
 * activity field and given a listener. unbind clears every field it set, then detaches every
 * listener, and throws if it runs a second time.
 */
package com.telvitix.cloudedge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvitix.cloudedge.R;

public class MyBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the guard in unbind depends on that.
   */
  private MyBaseInfoActivity target;

  /**
   * Kept apart from the activity's ivBack field so unbind can still reach the view after that
   * field is nulled.
   */
  private View ivBackView;

  private View ivFemaleView;

  private View ivMaleView;

  private View birthdayView;

  private View heightView;

  private View weightView;

  private View industryView;

  private View cityView;

  private View okView;

  @UiThread
  public MyBaseInfoActivity_ViewBinding(MyBaseInfoActivity target) {
    // Searches the whole window through its decor view, so setContentView must have run before
    // this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBaseInfoActivity_ViewBinding(final MyBaseInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. If this id is absent from the layout, the
    // exception names field 'ivBack' and method 'onClick' together.
    view = Utils.findRequiredView(source, R.id.toolbar_primary_iv_back, "field 'ivBack' and method 'onClick'");
    // castView only checks the class: it throws if the view found for this id is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.toolbar_primary_iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive while it is still disabled from the
    // previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_primary_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_my_base_info_iv_male, "field 'ivMale' and method 'onClick'");
    target.ivMale = Utils.castView(view, R.id.activity_my_base_info_iv_male, "field 'ivMale'", ImageView.class);
    ivMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Male and female taps both land in the same onClick, so any choice between them has to be
        // made from the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_base_info_iv_female, "field 'ivFemale' and method 'onClick'");
    target.ivFemale = Utils.castView(view, R.id.activity_my_base_info_iv_female, "field 'ivFemale'", ImageView.class);
    ivFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.activity_my_base_info_tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.activity_my_base_info_tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.activity_my_base_info_tv_weight, "field 'tvWeight'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.activity_my_base_info_tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.activity_my_base_info_tv_city, "field 'tvCity'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.activity_my_base_info_et_name, "field 'etName'", EditText.class);
    // The row wrappers get listeners but are never stored in the activity, so only this binding
    // holds a reference to them.
    view = Utils.findRequiredView(source, R.id.activity_my_base_info_all_birthday, "method 'onClick'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_base_info_all_height, "method 'onClick'");
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_base_info_all_weight, "method 'onClick'");
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_base_info_all_industry, "method 'onClick'");
    industryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_base_info_all_city, "method 'onClick'");
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_base_info_tv_ok, "method 'onClick'");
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
    MyBaseInfoActivity target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on views that the steps
    // below have already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first; the listener views below are this binding's own
    // references and stay usable until nulled.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMale = null;
    target.ivFemale = null;
    target.tvBirthday = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvIndustry = null;
    target.tvCity = null;
    target.etName = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFemaleView.setOnClickListener(null);
    ivFemaleView = null;
    ivMaleView.setOnClickListener(null);
    ivMaleView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    industryView.setOnClickListener(null);
    industryView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
