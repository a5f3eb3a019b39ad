/*
 * Fills HomeFragment's five bound view fields. The constructor looks up each view by id in the
 * inflated layout and casts it to the field's type, and unbind sets the fields back to null.
 * ButterKnife.bind in HomeFragment.onCreateView creates this binding.
 */
package com.book.forum.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.forum.R;
import com.book.forum.view.NoContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. A layout
    // change therefore fails at bind time instead of leaving a null field.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view_fragment_home, "field 'mBannerView'", Banner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_fragment_home, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_fragment_home, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.no_result_view_fragment_home, "field 'mNoResultView'", NoContentView.class);
    target.mRViewLabel = Utils.findRequiredViewAsType(source, R.id.fragment_home_rView_label, "field 'mRViewLabel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is set to null on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mNoResultView = null;
    target.mRViewLabel = null;
  }
}
