/*
 * Connects AboutWeActivity's annotated fields and click handler to its layout. The constructor
 * finds each required view, by default inside the window's decor view, stores it in the activity
 * and attaches debouncing listeners that forward clicks to onViewClicked. The clickable views are
 * also kept here so unbind can detach their listeners and clear every field.
 */
package com.book.forum.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class AboutWeActivity_ViewBinding implements Unbinder {
  private AboutWeActivity target;

  private View linkView;

  private View titleBarLeftView;

  @UiThread
  public AboutWeActivity_ViewBinding(AboutWeActivity target) {
    // This one-argument form searches the whole decor view, so it must run after setContentView or
    // the required lookups will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutWeActivity_ViewBinding(final AboutWeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.about_we_iv_qrCode, "field 'mIvQrCode'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.about_we_tv_name, "field 'mTvName'", TextView.class);
    // The link view is both a bound field and a click source. It is looked up once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.about_we_tv_link, "field 'mTvLink' and method 'onViewClicked'");
    target.mTvLink = Utils.castView(view, R.id.about_we_tv_link, "field 'mTvLink'", TextView.class);
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    titleBarLeftView = view;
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
    AboutWeActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with IllegalStateException instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mIvQrCode = null;
    target.mTvName = null;
    target.mTvLink = null;

    // Removing the listeners drops their references to the activity held by the views.
    linkView.setOnClickListener(null);
    linkView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
