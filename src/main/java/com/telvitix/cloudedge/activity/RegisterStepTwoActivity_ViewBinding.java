/*
 * Connects the second registration screen's views to its activity. The constructor looks up the
 * password field, the code field and the eye icon by id and stores them on the activity. It also
 * routes clicks on the eye icon, the submit text and the login row to the activity's single
 * onClick. unbind reverses this once, clearing the fields and listeners, and throws if called
 * again.
 */
package com.telvitix.cloudedge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvitix.cloudedge.R;

public class RegisterStepTwoActivity_ViewBinding implements Unbinder {
  private RegisterStepTwoActivity target;

  /**
   * Kept only so unbind can detach the listener, because the activity has no field for the submit
   * view.
   */
  private View submitView;

  private View ivEyeView;

  private View loginView;

  @UiThread
  public RegisterStepTwoActivity_ViewBinding(RegisterStepTwoActivity target) {
    // The one-argument form searches the whole window's decor view, so it should be called after
    // the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStepTwoActivity_ViewBinding(final RegisterStepTwoActivity target, View source) {
    this.target = target;

    target.etPwd = Utils.findRequiredViewAsType(source, R.id.activity_register_step_two_et_pwd, "field 'etPwd'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.activity_register_step_two_et_code, "field 'etCode'", EditText.class);
    View view;
    // The required lookup throws an exception naming this description if the id is missing from
    // the layout. The same view then serves as both the ivEye field and a click source.
    view = Utils.findRequiredView(source, R.id.activity_register_step_two_iv_eye, "field 'ivEye' and method 'onClick'");
    target.ivEye = Utils.castView(view, R.id.activity_register_step_two_iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_step_two_tv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_step_two_all_login, "method 'onClick'");
    loginView = view;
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
    RegisterStepTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etCode = null;
    target.ivEye = null;

    submitView.setOnClickListener(null);
    submitView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
