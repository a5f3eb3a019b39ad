/*
 * Fills StartActivity's annotated view fields from a source view and routes clicks on the ad image
 * and the skip container to onViewClicked through debouncing listeners. unbind undoes this and may
 * run only once.
 */
package com.book.forum.module.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View ivAdView;
  private View containerSkipView;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // Without an explicit source view, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message names the field and method
    // that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'onViewClicked'");
    target.mIvAd = Utils.castView(view, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    ivAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mContainerAd = Utils.findRequiredViewAsType(source, R.id.container_ad, "field 'mContainerAd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.container_skip, "method 'onViewClicked'");
    containerSkipView = view;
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
    StartActivity target = this.target;
    // A second unbind throws instead of working on references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAd = null;
    target.mTvCountdown = null;
    target.mContainerAd = null;

    // The listeners are removed so the views no longer point back at the activity.
    ivAdView.setOnClickListener(null);
    ivAdView = null;
    containerSkipView.setOnClickListener(null);
    containerSkipView = null;
  }
}
