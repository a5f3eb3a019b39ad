/*
 * Connects PerfectChooseActivity's annotated view fields and its click handler to the views of its
 * layout, and undoes that in unbind. The constructor finds each view under the given root and
 * assigns it to the activity's field. It routes clicks on the back button, the column header and
 * the column overlay to onViewClicked. Those three clickable views are also kept here, so unbind
 * can remove their listeners after clearing the activity's fields. unbind may run only once.
 */
package com.book.forum.module.perfectchoose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;
import com.book.forum.view.NoContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PerfectChooseActivity_ViewBinding implements Unbinder {
  private PerfectChooseActivity target;

  /**
   * The clickable views are held only so unbind can detach their listeners.
   */
  private View titleBarLeftView;

  private View perfectChooseLlColumnView;

  private View perfectChooseLlColumnSelectView;

  @UiThread
  public PerfectChooseActivity_ViewBinding(PerfectChooseActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectChooseActivity_ViewBinding(final PerfectChooseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is not found
    // or the view is not of the given class.
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTvColumn = Utils.findRequiredViewAsType(source, R.id.perfect_choose_tv_column, "field 'mTvColumn'", TextView.class);
    target.mIvColumn = Utils.findRequiredViewAsType(source, R.id.perfect_choose_iv_column, "field 'mIvColumn'", ImageView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.perfect_choose_tv_label, "field 'mTvLabel'", TextView.class);
    target.mIvLabel = Utils.findRequiredViewAsType(source, R.id.perfect_choose_iv_label, "field 'mIvLabel'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_perfect_choose, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.no_result_view_perfect_choose, "field 'mNoResultView'", NoContentView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_perfect_choose, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNoResultTv = Utils.findRequiredViewAsType(source, R.id.no_result_view_choose, "field 'mNoResultTv'", TextView.class);
    // The overlay is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.perfect_choose_ll_column_select, "field 'mLlColumnSelect' and method 'onViewClicked'");
    target.mLlColumnSelect = Utils.castView(view, R.id.perfect_choose_ll_column_select, "field 'mLlColumnSelect'", LinearLayout.class);
    perfectChooseLlColumnSelectView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLvColumn = Utils.findRequiredViewAsType(source, R.id.perfect_choose_lv_column, "field 'mLvColumn'", ListView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.perfect_choose_ll_column, "method 'onViewClicked'");
    perfectChooseLlColumnView = view;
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
    PerfectChooseActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mTvColumn = null;
    target.mIvColumn = null;
    target.mTvLabel = null;
    target.mIvLabel = null;
    target.mRecyclerView = null;
    target.mNoResultView = null;
    target.mRefreshLayout = null;
    target.mNoResultTv = null;
    target.mLlColumnSelect = null;
    target.mLvColumn = null;

    // Removing the listeners stops the views from reaching the activity through their click
    // callbacks.
    perfectChooseLlColumnSelectView.setOnClickListener(null);
    perfectChooseLlColumnSelectView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    perfectChooseLlColumnView.setOnClickListener(null);
    perfectChooseLlColumnView = null;
  }
}
