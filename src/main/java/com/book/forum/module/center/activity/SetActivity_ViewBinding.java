/*
 * Connects SetActivity's four text fields and seven click targets to a layout, and undoes all of
 * it in unbind. Every click listener forwards to the same onViewClicked, which branches on the
 * clicked view's id, so adding a row means a lookup here, a field for it and a case there. The
 * one-argument constructor searches the window's decor view, and unbind may run only once.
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

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * Each of the seven click targets is kept in its own field so unbind can remove its listener.
   */
  private View titleBarLeftView;

  private View setRlAccountSafeView;

  private View setRlAppUpdateView;

  private View setRlClearCacheView;

  private View setRlDownPathView;

  private View setRlFeedBackView;

  private View setRlAboutWeView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw when the id is missing or the view has a different type; the quoted text names
    // the field or method in that error.
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mSetTvAppUpdate = Utils.findRequiredViewAsType(source, R.id.set_tv_app_update, "field 'mSetTvAppUpdate'", TextView.class);
    target.mSetTvAppVersion = Utils.findRequiredViewAsType(source, R.id.set_tv_app_version, "field 'mSetTvAppVersion'", TextView.class);
    target.mSetTvCacheSize = Utils.findRequiredViewAsType(source, R.id.set_tv_cache_size, "field 'mSetTvCacheSize'", TextView.class);
    // The shared view variable is reassigned for each click target before its listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    titleBarLeftView = view;
    // The debouncing wrapper drops quick repeat clicks, so a fast double tap on a row acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_rl_account_safe, "method 'onViewClicked'");
    setRlAccountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Update row: the click reaches onViewClicked, which still checks updating before opening a
    // dialog.
    view = Utils.findRequiredView(source, R.id.set_rl_app_update, "method 'onViewClicked'");
    setRlAppUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Clear-cache row; like every row here, its id must match a case in onViewClicked or the click
    // does nothing.
    view = Utils.findRequiredView(source, R.id.set_rl_clear_cache, "method 'onViewClicked'");
    setRlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_rl_down_path, "method 'onViewClicked'");
    setRlDownPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_rl_feed_back, "method 'onViewClicked'");
    setRlFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_rl_about_we, "method 'onViewClicked'");
    setRlAboutWeView = view;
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
    SetActivity target = this.target;
    // Calling unbind twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's view references; the listeners are then removed
    // from each stored view in turn.
    target.mTitleBarTitle = null;
    target.mSetTvAppUpdate = null;
    target.mSetTvAppVersion = null;
    target.mSetTvCacheSize = null;

    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    setRlAccountSafeView.setOnClickListener(null);
    setRlAccountSafeView = null;
    setRlAppUpdateView.setOnClickListener(null);
    setRlAppUpdateView = null;
    setRlClearCacheView.setOnClickListener(null);
    setRlClearCacheView = null;
    setRlDownPathView.setOnClickListener(null);
    setRlDownPathView = null;
    setRlFeedBackView.setOnClickListener(null);
    setRlFeedBackView = null;
    setRlAboutWeView.setOnClickListener(null);
    setRlAboutWeView = null;
  }
}
