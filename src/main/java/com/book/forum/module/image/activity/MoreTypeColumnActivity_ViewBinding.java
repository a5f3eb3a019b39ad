/*
 * Binds MoreTypeColumnActivity's four annotated views by id from a root view into the activity's
 * fields. Clicks on the title-bar left view and the edit container both go to onViewClicked, each
 * through its own debouncing listener. unbind nulls those fields, detaches both listeners and
 * throws if called a second time.
 */
package com.book.forum.module.image.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class MoreTypeColumnActivity_ViewBinding implements Unbinder {
  private MoreTypeColumnActivity target;

  /**
   * Kept, along with moreLlEditView, so unbind can detach the listeners installed on them.
   */
  private View titleBarLeftView;

  private View moreLlEditView;

  @UiThread
  public MoreTypeColumnActivity_ViewBinding(MoreTypeColumnActivity target) {
    // Searches from the window's decor view, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreTypeColumnActivity_ViewBinding(final MoreTypeColumnActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested type.
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mMoreTvEdit = Utils.findRequiredViewAsType(source, R.id.more_tv_edit, "field 'mMoreTvEdit'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_more_mine_column, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddColumn = Utils.findRequiredViewAsType(source, R.id.recycler_view_more_add_column, "field 'mAddColumn'", RecyclerView.class);
    // Both click targets share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_ll_edit, "method 'onViewClicked'");
    moreLlEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MoreTypeColumnActivity target = this.target;
    // A null target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mMoreTvEdit = null;
    target.mRecyclerView = null;
    target.mAddColumn = null;

    // Detaching the listeners drops their reference to the captured activity.
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    moreLlEditView.setOnClickListener(null);
    moreLlEditView = null;
  }
}
