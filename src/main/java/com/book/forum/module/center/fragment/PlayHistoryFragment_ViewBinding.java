/*
 * Wires PlayHistoryFragment's views and click handlers for the ButterKnife.bind call in its
 * onCreateView. The constructor looks up each required view in the inflated layout, assigns it to
 * the matching fragment field, and routes clicks on the select-all and delete rows to
 * onViewClicked. unbind reverses this by clearing the fields and detaching both listeners.
 */
package com.book.forum.module.center.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlayHistoryFragment_ViewBinding implements Unbinder {
  private PlayHistoryFragment target;

  private View viewAllChoose;

  private View viewDelete;

  @UiThread
  public PlayHistoryFragment_ViewBinding(final PlayHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_fragment_play_history, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlNoResult = Utils.findRequiredViewAsType(source, R.id.fragment_play_history_ll_no_result, "field 'mLlNoResult'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_fragment_play_history, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvAllChoose = Utils.findRequiredViewAsType(source, R.id.fragment_play_history_tv_allChoose, "field 'mTvAllChoose'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.fragment_play_history_tv_delete, "field 'mTvDelete'", TextView.class);
    target.mLlChoose = Utils.findRequiredViewAsType(source, R.id.fragment_play_history_ll_choose, "field 'mLlChoose'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.fragment_play_history_tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_play_history_ll_allChoose, "method 'onViewClicked'");
    // Kept so unbind can detach this listener later; viewDelete is kept for the same reason.
    viewAllChoose = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_play_history_ll_delete, "method 'onViewClicked'");
    viewDelete = view;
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
    // Nulling target first makes a second unbind throw instead of running again. The fragment's
    // view fields are then cleared and both listeners removed, so the views no longer reach the
    // fragment.
    PlayHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlNoResult = null;
    target.mRefreshLayout = null;
    target.mTvAllChoose = null;
    target.mTvDelete = null;
    target.mLlChoose = null;
    target.mTvContent = null;

    viewAllChoose.setOnClickListener(null);
    viewAllChoose = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
