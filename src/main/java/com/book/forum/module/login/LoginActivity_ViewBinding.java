/*
 * Binds LoginActivity's views by id and sends clicks on seven views to target.onClick through
 * debouncing listeners. The constructor fills the target's fields and keeps its own reference to
 * each clickable view. unbind nulls those fields, removes every listener, and clears the target.
 * It can run only once; a second call throws.
 */
package com.book.forum.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-cleared marker.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept here, not read back from the target, so unbind can still remove
   * its listener after the target's fields are nulled.
   */
  private View viewForgotPassword;

  private View viewRegister;

  private View viewLoginWx;

  private View viewLoginQq;

  private View viewLoginWb;

  private View viewLoginDo;

  private View viewTitleBarLeft;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type throws, and the quoted text names the field in that error.
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mEtLoginAccountInput = Utils.findRequiredViewAsType(source, R.id.et_login_account_input, "field 'mEtLoginAccountInput'", EditText.class);
    target.mEtLoginPasswordInput = Utils.findRequiredViewAsType(source, R.id.et_login_password_input, "field 'mEtLoginPasswordInput'", EditText.class);
    // Views that have both a field and a click handler are looked up once, cast for the field,
    // stored for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_login_forgot_password, "field 'mTvLoginForgotPassword' and method 'onClick'");
    target.mTvLoginForgotPassword = Utils.castView(view, R.id.tv_login_forgot_password, "field 'mTvLoginForgotPassword'", TextView.class);
    viewForgotPassword = view;
    // ButterKnife's debouncing listener drops a click that arrives immediately after another,
    // which keeps a double tap from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'mTvLoginRegister' and method 'onClick'");
    target.mTvLoginRegister = Utils.castView(view, R.id.tv_login_register, "field 'mTvLoginRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_wx, "field 'mLlLoginWx' and method 'onClick'");
    target.mLlLoginWx = Utils.castView(view, R.id.ll_login_wx, "field 'mLlLoginWx'", LinearLayout.class);
    viewLoginWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_qq, "field 'mLlLoginQq' and method 'onClick'");
    target.mLlLoginQq = Utils.castView(view, R.id.ll_login_qq, "field 'mLlLoginQq'", LinearLayout.class);
    viewLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_wb, "field 'mLlLoginWb' and method 'onClick'");
    target.mLlLoginWb = Utils.castView(view, R.id.ll_login_wb, "field 'mLlLoginWb'", LinearLayout.class);
    viewLoginWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_do, "field 'mLlLoginDo' and method 'onClick'");
    target.mLlLoginDo = Utils.castView(view, R.id.ll_login_do, "field 'mLlLoginDo'", LinearLayout.class);
    viewLoginDo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The title bar's left button has no field on the target; it is bound only for its click
    // handler.
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onClick'");
    viewTitleBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the target's view fields so the activity no longer holds references to its views.
    target.mTitleBarTitle = null;
    target.mEtLoginAccountInput = null;
    target.mEtLoginPasswordInput = null;
    target.mTvLoginForgotPassword = null;
    target.mTvLoginRegister = null;
    target.mLlLoginWx = null;
    target.mLlLoginQq = null;
    target.mLlLoginWb = null;
    target.mLlLoginDo = null;

    // Each listener captures the target, so removing it releases the activity from the views.
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLoginWx.setOnClickListener(null);
    viewLoginWx = null;
    viewLoginQq.setOnClickListener(null);
    viewLoginQq = null;
    viewLoginWb.setOnClickListener(null);
    viewLoginWb = null;
    viewLoginDo.setOnClickListener(null);
    viewLoginDo = null;
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}
