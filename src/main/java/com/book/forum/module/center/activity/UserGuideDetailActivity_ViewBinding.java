/*
 * Connects the user guide detail screen's title, list, empty-state and heading views to its
 * activity fields, and sends taps on the back button to the activity's click handler. unbind
 * clears those fields and the listener, and a binding may be unbound only once.
 */
package com.book.forum.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;
import com.book.forum.view.NoContentView;

public class UserGuideDetailActivity_ViewBinding implements Unbinder {
    private UserGuideDetailActivity target;

    private View viewTitleBarLeft;

    @UiThread
    public UserGuideDetailActivity_ViewBinding(UserGuideDetailActivity target) {
        // Uses the window's decor view as the search root, so this must run after the content view
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserGuideDetailActivity_ViewBinding(final UserGuideDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_user_guide_detail, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoResult = Utils.findRequiredViewAsType(source, R.id.user_guide_detail_no_result, "field 'mNoResult'", NoContentView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.user_guide_detail_tv_title, "field 'mTvTitle'", TextView.class);
        // The back button is not stored on the activity; it is kept here only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
        viewTitleBarLeft = view;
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
        UserGuideDetailActivity target = this.target;
        // Because target is nulled first, any later unbind call lands on this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBarTitle = null;
        target.mRecyclerView = null;
        target.mNoResult = null;
        target.mTvTitle = null;

        viewTitleBarLeft.setOnClickListener(null);
        viewTitleBarLeft = null;
    }
}
