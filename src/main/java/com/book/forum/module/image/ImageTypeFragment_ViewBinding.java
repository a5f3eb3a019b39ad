/*
 * Binds ImageTypeFragment's grid, refresh layout, empty view and header views from its inflated
 * layout, and clears them again on unbind. Every lookup is required, so a missing id or a wrong
 * view type fails when the views are bound. No click handlers are bound here.
 */
package com.book.forum.module.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.forum.R;
import com.book.forum.view.NoContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ImageTypeFragment_ViewBinding implements Unbinder {
  /**
   * Null marks bindings that have already been released.
   */
  private ImageTypeFragment target;

  /**
   * source is the fragment's inflated root, as passed to ButterKnife.bind in onCreateView.
   */
  @UiThread
  public ImageTypeFragment_ViewBinding(ImageTypeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_fragment_image_type, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.no_result_view_fragment_image_type, "field 'mNoResultView'", NoContentView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_fragment_image_type, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mIvStarLeft = Utils.findRequiredViewAsType(source, R.id.fragment_image_iv_star_left, "field 'mIvStarLeft'", ImageView.class);
    target.mIvStarRight = Utils.findRequiredViewAsType(source, R.id.fragment_image_iv_star_right, "field 'mIvStarRight'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.fragment_image_tv_name, "field 'mTvName'", TextView.class);
    target.mTypeImage = Utils.findRequiredViewAsType(source, R.id.fragment_image_type_image, "field 'mTypeImage'", ImageView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.fragment_image_tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTypeFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views while the fragment object itself lives on.
    target.mRecyclerView = null;
    target.mNoResultView = null;
    target.mRefreshLayout = null;
    target.mIvStarLeft = null;
    target.mIvStarRight = null;
    target.mTvName = null;
    target.mTypeImage = null;
    target.mTvCount = null;
  }
}
