/*
 * Connects a LocalMusicActivity's layout views to its fields and sends clicks from four views to
 * its single onViewClicked handler, using ButterKnife helpers. The two-argument constructor finds
 * every view by id under a root view and throws if one is missing. unbind then clears those fields
 * and listeners; it works once, and a second call throws.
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

public class LocalMusicActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private LocalMusicActivity target;

  /**
   * Clickable views are kept here so that unbind can detach their listeners later.
   */
  private View titleBarLeftView;

  private View goLookView;

  private View allChooseView;

  private View deleteView;

  @UiThread
  public LocalMusicActivity_ViewBinding(LocalMusicActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalMusicActivity_ViewBinding(final LocalMusicActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup also casts the view to the given class. The quoted text names the field in the
    // error raised when the id is absent or the type does not match.
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTitleBarRight = Utils.findRequiredViewAsType(source, R.id.title_bar_right, "field 'mTitleBarRight'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_fragment_local_music, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlNoResult = Utils.findRequiredViewAsType(source, R.id.fragment_local_music_ll_no_result, "field 'mLlNoResult'", LinearLayout.class);
    target.mTvAllChoose = Utils.findRequiredViewAsType(source, R.id.fragment_local_music_tv_allChoose, "field 'mTvAllChoose'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.fragment_local_music_tv_delete, "field 'mTvDelete'", TextView.class);
    target.mLlChoose = Utils.findRequiredViewAsType(source, R.id.fragment_local_music_ll_choose, "field 'mLlChoose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    titleBarLeftView = view;
    // All four listeners call the same onViewClicked, so the activity must tell clicks apart by
    // the clicked view's id. The debouncing base class suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_local_music_ll_goLook, "method 'onViewClicked'");
    goLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_local_music_rl_allChoose, "method 'onViewClicked'");
    allChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_local_music_rl_delete, "method 'onViewClicked'");
    deleteView = view;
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
    LocalMusicActivity target = this.target;
    // The target was nulled on the first call, so a second unbind fails here instead of
    // dereferencing a null activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mTitleBarRight = null;
    target.mRecyclerView = null;
    target.mLlNoResult = null;
    target.mTvAllChoose = null;
    target.mTvDelete = null;
    target.mLlChoose = null;

    // Removing the listeners matters because each anonymous listener captures target, and the
    // views would otherwise keep the activity reachable.
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    goLookView.setOnClickListener(null);
    goLookView = null;
    allChooseView.setOnClickListener(null);
    allChooseView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
