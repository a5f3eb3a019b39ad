/*
 * Connects the activity's @BindView fields and its onViewClicked handler to views in its layout,
 * and undoes that in unbind. The constructor looks up each required view by id and casts it to the
 * field's type. Four clickable views get a listener that forwards to target.onViewClicked, and
 * those views are kept in fields so unbind can detach their listeners. unbind clears target first,
 * so calling it a second time throws IllegalStateException.
 */
package com.book.forum.module.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;
import com.book.forum.view.video.ForumJZListPlayer;

public class VideoPlayListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private VideoPlayListActivity target;

  /**
   * The four clickable views are held only so unbind can remove their listeners.
   */
  private View viewBack;

  private View viewShare;

  private View viewCollect;

  private View viewCache;

  @UiThread
  public VideoPlayListActivity_ViewBinding(VideoPlayListActivity target) {
    // With the window's decor view as the source, lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayListActivity_ViewBinding(final VideoPlayListActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails the lookup, with an error naming the field
    // given in the string.
    target.mVideoPlayRView = Utils.findRequiredViewAsType(source, R.id.video_play_rView, "field 'mVideoPlayRView'", RecyclerView.class);
    target.mMjzPlayer = Utils.findRequiredViewAsType(source, R.id.video_play_mjzPlayer, "field 'mMjzPlayer'", ForumJZListPlayer.class);
    target.mVideoPlayFlayout = Utils.findRequiredViewAsType(source, R.id.video_play_flayout, "field 'mVideoPlayFlayout'", FrameLayout.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.video_play_iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.video_play_tv_collect, "field 'mTvCollect'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.video_play_tv_name, "field 'mTvName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.video_play_tv_state, "field 'mTvState'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.video_play_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.video_play_tv_type, "field 'mTvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_play_iv_back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play_iv_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play_ll_collect, "method 'onViewClicked'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play_ll_cache, "method 'onViewClicked'");
    viewCache = view;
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
    VideoPlayListActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to views after unbinding.
    target.mVideoPlayRView = null;
    target.mMjzPlayer = null;
    target.mVideoPlayFlayout = null;
    target.mIvCollect = null;
    target.mTvCollect = null;
    target.mTvName = null;
    target.mTvState = null;
    target.mTvTime = null;
    target.mTvType = null;

    // Removing the listeners drops their references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewCache.setOnClickListener(null);
    viewCache = null;
  }
}
