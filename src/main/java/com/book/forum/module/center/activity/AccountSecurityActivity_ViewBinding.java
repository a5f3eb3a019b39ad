/*
 * Binds AccountSecurityActivity's three text fields and sends clicks on the title bar's left
 * button and the change-password row to onViewClicked through debouncing listeners. The views that
 * carry listeners are kept so unbind can remove them. unbind may run only once, and afterwards
 * every bound field is null.
 */
package com.book.forum.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View titleBarLeftView;

  private View modifyPsdView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Searches the activity's whole decor view, so every id used below must be in its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.account_security_tv_userId, "field 'mTvUserId'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.account_security_tv_phone, "field 'mTvPhone'", TextView.class);
    // Required lookups throw when the id is missing, and the message names the method that needed
    // the view.
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_security_rl_modifyPsd, "method 'onViewClicked'");
    modifyPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of running on views
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mTvUserId = null;
    target.mTvPhone = null;

    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    modifyPsdView.setOnClickListener(null);
    modifyPsdView = null;
  }
}
