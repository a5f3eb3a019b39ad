/*
 * Connects AddFeedBackActivity to its layout. The constructor looks up nine views by id, stores
 * them in the activity's fields, and gives five views click listeners. All five listeners call the
 * activity's single onViewClicked(View), so that method must tell the views apart by id. The
 * clickable views are also kept here so unbind can detach their listeners, and unbind may run only
 * once.
 */
package com.book.forum.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class AddFeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AddFeedBackActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners; two of them
   * are also stored in activity fields.
   */
  private View postImgView;
  private View wxAccountView;
  private View titleBarLeftView;
  private View deleteImgView;
  private View submitView;

  @UiThread
  public AddFeedBackActivity_ViewBinding(AddFeedBackActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFeedBackActivity_ViewBinding(final AddFeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another class, and the
    // quoted text names the field in that error.
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.feed_back_et_title, "field 'mEtTitle'", EditText.class);
    target.mEtDescribe = Utils.findRequiredViewAsType(source, R.id.feed_back_et_describe, "field 'mEtDescribe'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.feed_back_et_contact, "field 'mEtContact'", EditText.class);
    // Looked up once as a plain View so the same instance can fill the typed field and take the
    // click listener.
    view = Utils.findRequiredView(source, R.id.feed_back_ll_post_img, "field 'mLlPostImg' and method 'onViewClicked'");
    target.mLlPostImg = Utils.castView(view, R.id.feed_back_ll_post_img, "field 'mLlPostImg'", LinearLayout.class);
    postImgView = view;
    // The debouncing listener ignores further clicks until the previous one has been handled on
    // the main thread, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvPostImg = Utils.findRequiredViewAsType(source, R.id.feed_back_iv_post_img, "field 'mIvPostImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.feed_back_tv_wxAccount, "field 'mTvWxAccount' and method 'onViewClicked'");
    target.mTvWxAccount = Utils.castView(view, R.id.feed_back_tv_wxAccount, "field 'mTvWxAccount'", TextView.class);
    wxAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRlPostImg = Utils.findRequiredViewAsType(source, R.id.feed_back_rl_post_img, "field 'mRlPostImg'", RelativeLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.feed_back_tv_count, "field 'mTvCount'", TextView.class);
    // The back, delete-image and submit views have no activity field; they are bound only for
    // clicks.
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_iv_delete_img, "method 'onViewClicked'");
    deleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_ll_submit, "method 'onViewClicked'");
    submitView = view;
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
    AddFeedBackActivity target = this.target;
    // A second call finds target null and throws here, since the listener fields below would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mEtTitle = null;
    target.mEtDescribe = null;
    target.mEtContact = null;
    target.mLlPostImg = null;
    target.mIvPostImg = null;
    target.mTvWxAccount = null;
    target.mRlPostImg = null;
    target.mTvCount = null;

    // Removing each listener drops its reference to the activity, so the views no longer keep it
    // reachable.
    postImgView.setOnClickListener(null);
    postImgView = null;
    wxAccountView.setOnClickListener(null);
    wxAccountView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    deleteImgView.setOnClickListener(null);
    deleteImgView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
