/*
 * Connects ReadMoreActivity's five view fields and its back-button handler to the activity layout,
 * and clears them again in unbind. unbind may be called only once.
 */
package com.book.forum.module.perfectchoose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class ReadMoreActivity_ViewBinding implements Unbinder {
  private ReadMoreActivity target;

  /**
   * Held so unbind can detach the back button's listener.
   */
  private View titleBarLeftView;

  @UiThread
  public ReadMoreActivity_ViewBinding(ReadMoreActivity target) {
    // The decor view is the root, so the ids are looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadMoreActivity_ViewBinding(final ReadMoreActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.read_more_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.read_more_tv_author, "field 'mTvAuthor'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.read_more_iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.read_more_tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    titleBarLeftView = view;
    // Debounced, so rapid repeated taps on back reach onViewClicked once.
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
    ReadMoreActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mIvImage = null;
    target.mTvContent = null;

    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
