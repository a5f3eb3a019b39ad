/*
 * Connects ChooseDownPathActivity to its layout. It stores the title and size text views in the
 * activity's fields and routes clicks on the title bar's left view to onViewClicked. unbind undoes
 * both and may be called only once.
 */
package com.book.forum.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class ChooseDownPathActivity_ViewBinding implements Unbinder {
  private ChooseDownPathActivity target;

  private View titleBarLeftView;

  @UiThread
  public ChooseDownPathActivity_ViewBinding(ChooseDownPathActivity target) {
    // With the decor view as root, ids are searched across the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDownPathActivity_ViewBinding(final ChooseDownPathActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.choose_down_path_tv_size, "field 'mTvSize'", TextView.class);
    // The back view gets no field; it is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    titleBarLeftView = view;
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
    ChooseDownPathActivity target = this.target;
    // Target is nulled right after this check, so a repeated unbind throws instead of running on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mTvSize = null;

    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
