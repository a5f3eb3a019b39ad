/*
 * Binds NewsFragment's views for ButterKnife. The constructor finds the tab layout, the pager and
 * the more button in the inflated view, and routes clicks on the button to onViewClicked through a
 * debouncing listener. unbind clears those references and the listener, and it can run once per
 * binding; a second call throws IllegalStateException.
 */
package com.book.forum.module.news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;
import com.book.forum.view.lazyviewpager.LazyViewPager;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * Kept so unbind can detach the click listener set on this view.
   */
  private View fragmentNewsLlMoreView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_fragment_news, "field 'mViewPager'", LazyViewPager.class);
    view = Utils.findRequiredView(source, R.id.fragment_news_ll_more, "method 'onViewClicked'");
    fragmentNewsLlMoreView = view;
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
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first marks the binding as cleared, which makes the check above reject
    // any later call.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    fragmentNewsLlMoreView.setOnClickListener(null);
    fragmentNewsLlMoreView = null;
  }
}
