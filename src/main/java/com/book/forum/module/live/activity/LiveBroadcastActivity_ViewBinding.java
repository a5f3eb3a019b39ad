package com.book.forum.module.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

/**
 * Connects the activity's list and no-data view fields to views found by id, and routes clicks on
 * the back button to onViewClicked. The constructor fills the fields and the listener; unbind
 * empties them, and may run once per instance.
 */
public class LiveBroadcastActivity_ViewBinding implements Unbinder {
  private LiveBroadcastActivity target;

  private View liveBroadcastIvH5BackView;

  @UiThread
  public LiveBroadcastActivity_ViewBinding(LiveBroadcastActivity target) {
    // Searching from the window's decor view covers the whole content the activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveBroadcastActivity_ViewBinding(final LiveBroadcastActivity target, View source) {
    this.target = target;

    View view;
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.live_broadcast_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.live_broadcast_tv_noData, "field 'mTvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_broadcast_iv_h5_back, "method 'onViewClicked'");
    liveBroadcastIvH5BackView = view;
    // DebouncingOnClickListener ignores a second click that comes before the first has been
    // handled, so finish is not called twice by a rapid double tap.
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
    LiveBroadcastActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mTvNoData = null;

    liveBroadcastIvH5BackView.setOnClickListener(null);
    liveBroadcastIvH5BackView = null;
  }
}
