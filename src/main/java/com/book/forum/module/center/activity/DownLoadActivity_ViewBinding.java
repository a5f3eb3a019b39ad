/*
 * Connects DownLoadActivity to its layout. Six views are looked up by id into the activity's
 * fields. The title bar's left view and the look-cache view get click listeners that both call
 * onViewClicked, which branches on the view id. unbind clears those fields, detaches both
 * listeners and throws if called twice.
 */
package com.book.forum.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class DownLoadActivity_ViewBinding implements Unbinder {
  private DownLoadActivity target;

  private View titleBarLeftView;
  private View lookCacheView;

  @UiThread
  public DownLoadActivity_ViewBinding(DownLoadActivity target) {
    // Searching from the decor view covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadActivity_ViewBinding(final DownLoadActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes this lookup throw, and the error names the
    // quoted field.
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTitleBarRight = Utils.findRequiredViewAsType(source, R.id.title_bar_right, "field 'mTitleBarRight'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.down_load_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.down_load_tv_space, "field 'mTvSpace'", TextView.class);
    target.mTvCacheNum = Utils.findRequiredViewAsType(source, R.id.down_load_tv_cacheNum, "field 'mTvCacheNum'", TextView.class);
    target.mRlCacheNum = Utils.findRequiredViewAsType(source, R.id.down_load_rl_cacheNum, "field 'mRlCacheNum'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_load_ll_lookCache, "method 'onViewClicked'");
    lookCacheView = view;
    // Debounced: clicks are ignored until the previous one has been handled on the main thread, so
    // a double tap opens the cache screen once.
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
    DownLoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mTitleBarRight = null;
    target.mRvList = null;
    target.mTvSpace = null;
    target.mTvCacheNum = null;
    target.mRlCacheNum = null;

    // The listeners hold the activity, so removing them lets it be released once unbound.
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    lookCacheView.setOnClickListener(null);
    lookCacheView = null;
  }
}
