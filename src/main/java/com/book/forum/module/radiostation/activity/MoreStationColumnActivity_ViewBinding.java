/*
 * Binds MoreStationColumnActivity's annotated fields to views found under a root view, and sends
 * clicks on three views to its onViewClicked. The one-argument constructor uses the window's decor
 * view as that root. Each lookup throws if the id is missing, and the message names the field or
 * method that needed it. Clicks pass through ButterKnife's DebouncingOnClickListener, which
 * ignores a click that arrives right after another. unbind clears the target's fields and removes
 * the click listeners, and it may run only once per binding.
 */
package com.book.forum.module.radiostation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class MoreStationColumnActivity_ViewBinding implements Unbinder {
  private MoreStationColumnActivity target;

  private View moreLlAddView;

  private View titleBarLeftView;

  private View moreLlEditView;

  @UiThread
  public MoreStationColumnActivity_ViewBinding(MoreStationColumnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreStationColumnActivity_ViewBinding(final MoreStationColumnActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mMoreTvEdit = Utils.findRequiredViewAsType(source, R.id.more_tv_edit, "field 'mMoreTvEdit'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_more_mine_column, "field 'mRecyclerView'", RecyclerView.class);
    // more_ll_add is both a bound field and a click target, so it is looked up once, and the same
    // view is cast to LinearLayout and given the listener.
    view = Utils.findRequiredView(source, R.id.more_ll_add, "field 'mMoreLlAdd' and method 'onViewClicked'");
    target.mMoreLlAdd = Utils.castView(view, R.id.more_ll_add, "field 'mMoreLlAdd'", LinearLayout.class);
    // The view is kept so unbind can remove its listener later.
    moreLlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mAddColumn = Utils.findRequiredViewAsType(source, R.id.recycler_view_more_add_column, "field 'mAddColumn'", RecyclerView.class);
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

  @Override
  @CallSuper
  public void unbind() {
    MoreStationColumnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call to unbind fail with the exception above.
    this.target = null;

    target.mTitleBarTitle = null;
    target.mMoreTvEdit = null;
    target.mRecyclerView = null;
    target.mMoreLlAdd = null;
    target.mAddColumn = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    moreLlAddView.setOnClickListener(null);
    moreLlAddView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    moreLlEditView.setOnClickListener(null);
    moreLlEditView = null;
  }
}
