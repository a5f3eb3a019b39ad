/*
 * Binds SpecialActivity's three view fields and sends clicks on the back view and the more view to
 * its onViewClicked, then undoes all of it in unbind. The one-argument constructor uses the
 * window's decor view as the root to search. Each lookup throws if the id is missing, and the
 * typed lookups also throw if the view has the wrong type. The two clickable views are kept in
 * fields so that unbind can later remove their listeners.
 */
package com.book.forum.module.special.activity;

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

public class SpecialActivity_ViewBinding implements Unbinder {
  private SpecialActivity target;

  private View titleBarLeftView;
  private View specialLlMoreView;

  @UiThread
  public SpecialActivity_ViewBinding(SpecialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialActivity_ViewBinding(final SpecialActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_special, "field 'mViewPager'", LazyViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    titleBarLeftView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_ll_more, "method 'onViewClicked'");
    specialLlMoreView = view;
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
    SpecialActivity target = this.target;
    // target is cleared before anything else, so calling unbind a second time throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listeners drops their references to the activity along with the cleared fields.
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    specialLlMoreView.setOnClickListener(null);
    specialLlMoreView = null;
  }
}
