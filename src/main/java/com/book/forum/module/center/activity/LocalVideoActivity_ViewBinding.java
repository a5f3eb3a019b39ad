/*
 * Looks up LocalVideoActivity's seven view fields by id in a given view tree and sends clicks on
 * four more views to its onViewClicked; unbind undoes both. The constructors are marked for the UI
 * thread, and unbind may run only once per binding.
 */
package com.book.forum.module.center.activity;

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

public class LocalVideoActivity_ViewBinding implements Unbinder {
  private LocalVideoActivity target;

  /**
   * Click views are kept only so unbind can detach their listeners, which would otherwise keep
   * target reachable.
   */
  private View viewTitleBarLeft;

  private View viewGoLook;

  private View viewAllChoose;

  private View viewDelete;

  @UiThread
  public LocalVideoActivity_ViewBinding(LocalVideoActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalVideoActivity_ViewBinding(final LocalVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTitleBarRight = Utils.findRequiredViewAsType(source, R.id.title_bar_right, "field 'mTitleBarRight'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_fragment_local_video, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlNoResult = Utils.findRequiredViewAsType(source, R.id.fragment_local_video_ll_no_result, "field 'mLlNoResult'", LinearLayout.class);
    target.mTvAllChoose = Utils.findRequiredViewAsType(source, R.id.fragment_local_video_tv_allChoose, "field 'mTvAllChoose'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.fragment_local_video_tv_delete, "field 'mTvDelete'", TextView.class);
    target.mLlChoose = Utils.findRequiredViewAsType(source, R.id.fragment_local_video_ll_choose, "field 'mLlChoose'", LinearLayout.class);
    // The title bar left button and the three views after it get no field, only a click listener
    // that is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    viewTitleBarLeft = view;
    // All four click views call the same onViewClicked, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_local_video_ll_goLook, "method 'onViewClicked'");
    viewGoLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_local_video_rl_allChoose, "method 'onViewClicked'");
    viewAllChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_local_video_rl_delete, "method 'onViewClicked'");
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
    LocalVideoActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields read null, so activity code running later must not touch them.
    target.mTitleBarTitle = null;
    target.mTitleBarRight = null;
    target.mRecyclerView = null;
    target.mLlNoResult = null;
    target.mTvAllChoose = null;
    target.mTvDelete = null;
    target.mLlChoose = null;

    // Setting null detaches the debounced listener; the view itself stays in the hierarchy
    // untouched.
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
    viewGoLook.setOnClickListener(null);
    viewGoLook = null;
    viewAllChoose.setOnClickListener(null);
    viewAllChoose = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
