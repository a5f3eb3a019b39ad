/*
 * Binds ShowBigImgActivity's three annotated views by id from a root view into the activity's
 * fields. Clicks on the close view are routed to onViewClicked through a debouncing listener.
 * unbind clears the fields and the listener, and it can succeed only once per binding.
 */
package com.book.forum.module.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;
import com.book.forum.view.PhotoViewPager;

import uk.co.senab.photoview.PhotoView;

public class ShowBigImgActivity_ViewBinding implements Unbinder {
  private ShowBigImgActivity target;

  /**
   * Kept so unbind can detach the click listener it installs.
   */
  private View showBigImageTvCloseView;

  @UiThread
  public ShowBigImgActivity_ViewBinding(ShowBigImgActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowBigImgActivity_ViewBinding(final ShowBigImgActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.mImageBanner = Utils.findRequiredViewAsType(source, R.id.show_big_image_banner, "field 'mImageBanner'", PhotoViewPager.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.show_big_image_iv, "field 'mImageIv'", PhotoView.class);
    target.mTvPage = Utils.findRequiredViewAsType(source, R.id.show_big_image_tv_page, "field 'mTvPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_big_image_tv_close, "method 'onViewClicked'");
    showBigImageTvCloseView = view;
    // The debouncing listener ignores further clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ShowBigImgActivity target = this.target;
    // The cleared target doubles as the "already unbound" marker, so a second unbind throws
    // instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBanner = null;
    target.mImageIv = null;
    target.mTvPage = null;

    // Removes the listener, since it holds the activity through the captured target.
    showBigImageTvCloseView.setOnClickListener(null);
    showBigImageTvCloseView = null;
  }
}
