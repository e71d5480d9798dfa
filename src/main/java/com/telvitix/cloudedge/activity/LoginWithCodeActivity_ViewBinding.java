/*
 * Binds LoginWithCodeActivity's phone and code inputs and its send-code button. Clicks on
 * send-code, forget-password, login-with-password, register and submit go to the activity's
 * onClick. unbind nulls the three activity fields, then removes each of the five listeners and
 * drops the references it kept for that purpose.
 */
package com.telvitix.cloudedge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvitix.cloudedge.R;

/**
 * Set in the constructor and nulled by unbind; a null value means the binding is already cleared.
 */
public class LoginWithCodeActivity_ViewBinding implements Unbinder {
  private LoginWithCodeActivity target;

  private View pwdView;

  private View loginPwdView;

  private View registerView;

  private View submitView;

  private View tvSendCodeView;

  /**
   * Binds against the decor view of the activity's window.
   */
  @UiThread
  public LoginWithCodeActivity_ViewBinding(LoginWithCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The quoted descriptions name the field or method in the exception thrown when an id is missing
   * or has the wrong view type.
   */
  @UiThread
  public LoginWithCodeActivity_ViewBinding(final LoginWithCodeActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_with_code_et_phone, "field 'etPhone'", EditText.class);
    View view;
    // Send-code is the only view that is both an activity field and a click target, so it is cast
    // to TextView and also stored in tvSendCodeView.
    view = Utils.findRequiredView(source, R.id.activity_login_with_code_tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.activity_login_with_code_tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.activity_login_with_code_et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_login_with_code_tv_forget_pwd, "method 'onClick'");
    pwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_with_code_tv_login_pwd, "method 'onClick'");
    loginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_with_code_tv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every listener forwards to the same onClick, so the activity must branch on the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.activity_login_with_code_tv_submit, "method 'onClick'");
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
    LoginWithCodeActivity target = this.target;
    // Throws on a second call instead of dereferencing the listener fields it already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvSendCode = null;
    target.etCode = null;

    pwdView.setOnClickListener(null);
    pwdView = null;
    loginPwdView.setOnClickListener(null);
    loginPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
  }
}
