/*
 * Connects VideoTypeFragment's view fields to the views of its inflated layout and clears them
 * again. The constructor looks up each view by id in source, checks its type and assigns it to the
 * matching field. unbind nulls all of those fields and drops the target, so a binding can be
 * released only once.
 */
package com.book.forum.module.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.forum.R;
import com.book.forum.view.NoContentView;
import com.book.forum.view.scrollview.MyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoTypeFragment_ViewBinding implements Unbinder {
  private VideoTypeFragment target;

  @UiThread
  public VideoTypeFragment_ViewBinding(VideoTypeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type, and the field description string names the field in that error.
    target.mVPager = Utils.findRequiredViewAsType(source, R.id.fragment_video_type_vPager, "field 'mVPager'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_fragment_video_type, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.no_result_view_fragment_video_type, "field 'mNoResultView'", NoContentView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_fragment_video_type, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.fragment_video_type_tv_name, "field 'mTvName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.fragment_video_type_tv_state, "field 'mTvState'", TextView.class);
    target.mFragmenMsv = Utils.findRequiredViewAsType(source, R.id.fragment_video_type_msv, "field 'mFragmenMsv'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTypeFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVPager = null;
    target.mRecyclerView = null;
    target.mNoResultView = null;
    target.mRefreshLayout = null;
    target.mTvName = null;
    target.mTvState = null;
    target.mFragmenMsv = null;
  }
}
