/*
 * Binds MoreCollectActivity to its views: the constructor fills four view fields and routes clicks
 * on the title bar's left view and the edit row to the activity's onViewClicked through debounced
 * listeners, and unbind undoes both, only once.
 */
package com.book.forum.module.collect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class MoreCollectActivity_ViewBinding implements Unbinder {

  private MoreCollectActivity target;
  private View viewTitleBarLeft;
  private View viewMoreLlEdit;

  @UiThread
  public MoreCollectActivity_ViewBinding(MoreCollectActivity activity) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MoreCollectActivity_ViewBinding(MoreCollectActivity activity, View source) {

    this.target = activity;

    activity.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    activity.mMoreTvEdit = Utils.findRequiredViewAsType(source, R.id.more_tv_edit, "field 'mMoreTvEdit'", TextView.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_more_mine_column, "field 'mRecyclerView'", RecyclerView.class);
    activity.mAddColumn = Utils.findRequiredViewAsType(source, R.id.recycler_view_more_add_column, "field 'mAddColumn'", RecyclerView.class);
    
    // The two click targets are kept in fields so unbind can detach their listeners; both call the
    // same handler, which branches on the view id.
    viewTitleBarLeft = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    this.viewTitleBarLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    
    viewMoreLlEdit = Utils.findRequiredView(source, R.id.more_ll_edit, "method 'onViewClicked'");
    this.viewMoreLlEdit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    
  }

  @Override
    @CallSuper
    public void unbind() {
        MoreCollectActivity target = this.target;
        if (target == null) {
          throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail at the check above rather than
        // dereference the view fields nulled below.
        this.target = null;

        target.mTitleBarTitle = null;
        target.mMoreTvEdit = null;
        target.mRecyclerView = null;
        target.mAddColumn = null;
        
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
    
    viewMoreLlEdit.setOnClickListener(null);
    viewMoreLlEdit = null;
    
  }

}
