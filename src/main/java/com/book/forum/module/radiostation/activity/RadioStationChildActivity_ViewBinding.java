/*
 * Wires a RadioStationChildActivity to its layout: the constructor looks up five required views by
 * id, stores them in the activity's fields, and attaches a debounced click listener on the
 * title-bar left view that forwards to onViewClicked. unbind reverses this by nulling those fields
 * and removing the listener, and it works only once, because the first call clears the target.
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
import com.book.forum.view.NoContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RadioStationChildActivity_ViewBinding implements Unbinder {
  private RadioStationChildActivity target;

  private View titleBarLeft;

  @UiThread
  public RadioStationChildActivity_ViewBinding(RadioStationChildActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioStationChildActivity_ViewBinding(final RadioStationChildActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_fragment_radio_station_child, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.no_result_view_fragment_radio_station_child, "field 'mNoResultView'", NoContentView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_fragment_radio_station_child, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlPb = Utils.findRequiredViewAsType(source, R.id.ll_pb, "field 'mLlPb'", LinearLayout.class);
    // The click view is kept in a field only so unbind can detach its listener; the activity
    // itself has no field for it.
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    titleBarLeft = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a rapid double tap reaches onViewClicked once.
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
    RadioStationChildActivity target = this.target;
    // A second call throws instead of repeating the work, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mRecyclerView = null;
    target.mNoResultView = null;
    target.mRefreshLayout = null;
    target.mLlPb = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    titleBarLeft.setOnClickListener(null);
    titleBarLeft = null;
  }
}
