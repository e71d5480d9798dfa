/*
 * Binds LoginActivity's phone and password inputs and its eye icon. Clicks on the eye icon and on
 * the forget-password, login-with-code, register and submit views go to the activity's shared
 * onClick. The five clickable views are remembered so unbind can detach their listeners, while
 * only the three fields the activity declares are set and later nulled.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View ivEyeView;

  private View pwdView;

  private View codeView;

  private View registerView;

  private View submitView;

  /**
   * Convenience form that binds against the activity's whole window.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If any required id is missing from the layout, the lookup throws and the constructor stops
   * partway, leaving only the earlier fields set.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.activity_login_et_pwd, "field 'etPwd'", EditText.class);
    View view;
    // The eye icon is both a field and a click target, so it is cast to ImageView and also kept in
    // ivEyeView.
    view = Utils.findRequiredView(source, R.id.activity_login_iv_eye, "field 'ivEye' and method 'onClick'");
    target.ivEye = Utils.castView(view, R.id.activity_login_iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    // Debounced: a second click that arrives before clicks are re-enabled on the main thread is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Forget-password, login-with-code, register and submit have no field in the activity; they
    // appear here only to forward clicks.
    view = Utils.findRequiredView(source, R.id.activity_login_tv_forget_pwd, "method 'onClick'");
    pwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_tv_login_code, "method 'onClick'");
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_tv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_tv_submit, "method 'onClick'");
    submitView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws here rather than failing on the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.ivEye = null;

    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    pwdView.setOnClickListener(null);
    pwdView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
