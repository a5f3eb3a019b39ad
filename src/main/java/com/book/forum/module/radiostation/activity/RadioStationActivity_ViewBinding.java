/*
 * Binds views from a RadioStationActivity layout to the activity's fields and routes clicks on two
 * views to its onViewClicked method. The constructor looks views up under a root view and keeps
 * the two clickable views so that unbind can detach their listeners later. Unbind clears
 * everything and can be called only once.
 */
package com.book.forum.module.radiostation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;
import com.book.forum.view.lazyviewpager.LazyViewPager;

public class RadioStationActivity_ViewBinding implements Unbinder {
  private RadioStationActivity target;

  private View viewTitleBarLeft;

  private View viewRadioStationMore;

  @UiThread
  public RadioStationActivity_ViewBinding(RadioStationActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioStationActivity_ViewBinding(final RadioStationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_radio_station, "field 'mViewPager'", LazyViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    viewTitleBarLeft = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_station_ll_more, "method 'onViewClicked'");
    viewRadioStationMore = view;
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
    RadioStationActivity target = this.target;
    // The target is nulled right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
    viewRadioStationMore.setOnClickListener(null);
    viewRadioStationMore = null;
  }
}
