/*
 * Fills RadioStationFragment's recycler view, no-content view and refresh layout by id from the
 * view passed in. Each lookup throws if its view is missing or has another type. unbind clears
 * those three fields again. Only the given view is searched, so it must be the fragment's inflated
 * layout.
 */
package com.book.forum.module.radiostation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.forum.R;
import com.book.forum.view.NoContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RadioStationFragment_ViewBinding implements Unbinder {
  private RadioStationFragment target;

  @UiThread
  public RadioStationFragment_ViewBinding(RadioStationFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_fragment_radio_station, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.no_result_view_fragment_radio_station, "field 'mNoResultView'", NoContentView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_fragment_radio_station, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioStationFragment target = this.target;
    // unbind works only once; a second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoResultView = null;
    target.mRefreshLayout = null;
  }
}
