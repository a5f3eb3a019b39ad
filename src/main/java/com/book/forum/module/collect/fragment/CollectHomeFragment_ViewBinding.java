/*
 * Binds CollectHomeFragment's annotated fields to views found in the source view. Clicks on the
 * left title button and on the more button are routed to onViewClicked through debouncing
 * listeners. Required lookups throw an exception naming the field or method when a view is
 * missing. unbind clears those fields and both click listeners, and it sets the target to null so
 * that a second unbind throws IllegalStateException.
 */
package com.book.forum.module.collect.fragment;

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

public class CollectHomeFragment_ViewBinding implements Unbinder {
  private CollectHomeFragment target;

  /**
   * Kept so unbind can detach the listener attached here.
   */
  private View viewTitleBarLeft;

  private View viewCollectMore;

  @UiThread
  public CollectHomeFragment_ViewBinding(final CollectHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTitleBarRight = Utils.findRequiredViewAsType(source, R.id.title_bar_right, "field 'mTitleBarRight'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPagerCollect = Utils.findRequiredViewAsType(source, R.id.view_pager_fragment_collect, "field 'mViewPagerCollect'", LazyViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    viewTitleBarLeft = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_collect_ll_more, "method 'onViewClicked'");
    viewCollectMore = view;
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
    CollectHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes unbind one-shot, because the null check above rejects
    // any later call.
    this.target = null;

    target.mTitleBarTitle = null;
    target.mTitleBarRight = null;
    target.mTabLayout = null;
    target.mViewPagerCollect = null;

    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
    viewCollectMore.setOnClickListener(null);
    viewCollectMore = null;
  }
}
