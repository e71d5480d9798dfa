/*
 * Binds the detail version of the base-info screen. Besides the gender icons, the birthday,
 * height, weight, city and industry labels and the name input, it fills a picture grid, a
 * signature input, four TagFlowLayout tag groups and a toolbar action text. Clicks on the back
 * icon, the toolbar action, both gender icons and the birthday, industry, city, height, weight and
 * tag rows all reach the activity's one onClick. The constructor does every lookup at once. unbind
 * nulls the seventeen activity fields, then detaches and drops the ten listener views, and throws
 * if the binding was already cleared.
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
import com.telvitix.cloudedge.view.ScrollWithGridView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MyBaseInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private MyBaseInfoDetailActivity target;

  /**
   * One reference per clicked view, kept so unbind can remove each listener even after the
   * matching activity field is nulled.
   */
  private View ivBackView;

  private View tvOpView;

  private View ivMaleView;

  private View ivFemaleView;

  private View birthdayView;

  private View industryView;

  private View cityView;

  private View heightView;

  private View weightView;

  private View tagView;

  @UiThread
  public MyBaseInfoDetailActivity_ViewBinding(MyBaseInfoDetailActivity target) {
    // The decor view is the lookup root, so the content view has to be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBaseInfoDetailActivity_ViewBinding(final MyBaseInfoDetailActivity target, View source) {
    this.target = target;

    View view;
    // The combined description means a missing id reports both the field 'ivBack' and the method
    // 'onClick' in one exception.
    view = Utils.findRequiredView(source, R.id.toolbar_primary_iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.toolbar_primary_iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_primary_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_primary_tv_op, "field 'tvOp' and method 'onClick'");
    // The toolbar action shares one lookup with its listener; a view with this id that is not a
    // TextView throws here.
    target.tvOp = Utils.castView(view, R.id.toolbar_primary_tv_op, "field 'tvOp'", TextView.class);
    tvOpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast target is ScrollWithGridView, so a view at this id of any class that is not
    // ScrollWithGridView or a subclass of it throws.
    target.gridViewPic = Utils.findRequiredViewAsType(source, R.id.activity_my_base_info_detail_image, "field 'gridViewPic'", ScrollWithGridView.class);
    // These ids have the same names as the ones used by the base-info binding, so this screen's
    // layout must define them too, or construction throws.
    view = Utils.findRequiredView(source, R.id.activity_my_base_info_iv_male, "field 'ivMale' and method 'onClick'");
    target.ivMale = Utils.castView(view, R.id.activity_my_base_info_iv_male, "field 'ivMale'", ImageView.class);
    ivMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.etName = Utils.findRequiredViewAsType(source, R.id.activity_my_base_info_et_name, "field 'etName'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.activity_my_base_info_tv_city, "field 'tvCity'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.activity_my_base_info_tv_industry, "field 'tvIndustry'", TextView.class);
    target.etSign = Utils.findRequiredViewAsType(source, R.id.activity_my_base_info_et_sign, "field 'etSign'", EditText.class);
    // If any of these lookups throws, construction stops. Views found earlier keep their listeners
    // and the activity keeps the fields already set, because nothing is undone.
    target.mFloorOne = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_flowlayout_floor_one, "field 'mFloorOne'", TagFlowLayout.class);
    target.mFloorTwo = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_flowlayout_floor_two, "field 'mFloorTwo'", TagFlowLayout.class);
    target.mFloorThree = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_flowlayout_floor_three, "field 'mFloorThree'", TagFlowLayout.class);
    target.mFloorFour = Utils.findRequiredViewAsType(source, R.id.activity_member_detail_flowlayout_floor_four, "field 'mFloorFour'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_my_base_info_all_birthday, "method 'onClick'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners forward to the same onClick, so the activity must branch on the view
        // it is handed.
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
    // The tag row gets a listener as a whole; the four flow layouts above are stored but are given
    // no listener by this binding.
    view = Utils.findRequiredView(source, R.id.activity_my_base_info_all_tag, "method 'onClick'");
    tagView = view;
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
    MyBaseInfoDetailActivity target = this.target;
    // Guards against a double unbind, which would otherwise fail on the already-nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvOp = null;
    target.gridViewPic = null;
    target.ivMale = null;
    target.ivFemale = null;
    target.tvBirthday = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.etName = null;
    target.tvCity = null;
    target.tvIndustry = null;
    target.etSign = null;
    target.mFloorOne = null;
    target.mFloorTwo = null;
    target.mFloorThree = null;
    target.mFloorFour = null;

    // Detaching each listener releases the anonymous class that captured the activity, so the view
    // no longer keeps the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvOpView.setOnClickListener(null);
    tvOpView = null;
    ivMaleView.setOnClickListener(null);
    ivMaleView = null;
    ivFemaleView.setOnClickListener(null);
    ivFemaleView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    industryView.setOnClickListener(null);
    industryView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    tagView.setOnClickListener(null);
    tagView = null;
  }
}
