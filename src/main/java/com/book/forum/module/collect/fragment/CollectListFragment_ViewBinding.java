/*
 * Connects CollectListFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it into the fragment's matching field, and gives the select-all and delete
 * containers debounced click listeners that forward to onViewClicked. unbind reverses this once,
 * nulling the fields and removing both listeners.
 */
package com.book.forum.module.collect.fragment;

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

public class CollectListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as released, so a second unbind throws.
   */
  private CollectListFragment target;

  /**
   * Kept so unbind can detach the select-all listener.
   */
  private View viewAllChoose;

  private View viewDelete;

  @UiThread
  public CollectListFragment_ViewBinding(final CollectListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the layout lacks the id or the
    // view has another type, so the layout and these fields must stay in step.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_fragment_collect_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlNoResult = Utils.findRequiredViewAsType(source, R.id.fragment_collect_list_ll_no_result, "field 'mLlNoResult'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_fragment_home, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvAllChoose = Utils.findRequiredViewAsType(source, R.id.fragment_collect_list_tv_allChoose, "field 'mTvAllChoose'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.fragment_collect_list_tv_delete, "field 'mTvDelete'", TextView.class);
    target.mLlChoose = Utils.findRequiredViewAsType(source, R.id.fragment_collect_list_ll_choose, "field 'mLlChoose'", LinearLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.fragment_collect_list_tv_tips, "field 'mTvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_collect_list_ll_allChoose, "method 'onViewClicked'");
    viewAllChoose = view;
    // DebouncingOnClickListener ignores a further click that arrives before the earlier one has
    // been handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_collect_list_ll_delete, "method 'onViewClicked'");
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
    CollectListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlNoResult = null;
    target.mRefreshLayout = null;
    target.mTvAllChoose = null;
    target.mTvDelete = null;
    target.mLlChoose = null;
    target.mTvTips = null;

    // The listeners are removed so these views no longer call into a released fragment.
    viewAllChoose.setOnClickListener(null);
    viewAllChoose = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
