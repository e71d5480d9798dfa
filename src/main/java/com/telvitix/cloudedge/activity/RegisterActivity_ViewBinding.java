/*
 * Binds the register screen's phone and code inputs and its send-code label. Clicks on the
 * send-code label, the next-step text and the login row go to the activity's onClick. unbind nulls
 * the three activity fields, detaches the three listeners, and throws if it runs twice.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View stepView;

  private View tvSendCodeView;

  private View loginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_register_et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.activity_register_et_code, "field 'etCode'", EditText.class);
    View view;
    // The send-code label is found once, cast and wired. If the id is missing or the view is not a
    // TextView, construction throws with a message naming field 'tvSendCode'.
    view = Utils.findRequiredView(source, R.id.activity_register_tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.activity_register_tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next-step and login views get listeners but are kept only by this binding.
    view = Utils.findRequiredView(source, R.id.activity_register_tv_next_step, "method 'onClick'");
    stepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call one onClick, so the activity tells send-code, next-step and
        // login apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_all_login, "method 'onClick'");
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
    RegisterActivity target = this.target;
    // Stops a second unbind before it reaches the listener views, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvSendCode = null;

    // Detaching releases each anonymous listener's reference to the activity.
    stepView.setOnClickListener(null);
    stepView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
