/*
 * Binds ImageSetActivity's title text, tab layout and pager by id and routes clicks on the back,
 * share and more views to its onViewClicked. Each clicked view is kept so that unbind can detach
 * its listener. unbind then clears the activity's fields and may run only once.
 */
package com.book.forum.module.image;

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

public class ImageSetActivity_ViewBinding implements Unbinder {
  private ImageSetActivity target;

  private View viewTitleBarLeft;

  private View viewTitleBarRight;

  private View viewMore;

  @UiThread
  public ImageSetActivity_ViewBinding(ImageSetActivity target) {
    // Uses the window's decor view as the root that every id is searched in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageSetActivity_ViewBinding(final ImageSetActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has a different
    // type.
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_image_set, "field 'mViewPager'", LazyViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    viewTitleBarLeft = view;
    // The debouncing listener filters rapid repeat taps, so a burst of clicks does not run
    // onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_right, "method 'onViewClicked'");
    viewTitleBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_set_ll_more, "method 'onViewClicked'");
    viewMore = view;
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
    ImageSetActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Listeners are detached so these views no longer reference the activity.
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
    viewTitleBarRight.setOnClickListener(null);
    viewTitleBarRight = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
