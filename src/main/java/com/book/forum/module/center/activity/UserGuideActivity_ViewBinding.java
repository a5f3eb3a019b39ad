/*
 * Wires the user guide screen's views into its activity fields and sends taps on the back button
 * to the activity's click handler. The constructor looks up each view under the given root and
 * casts it to the field's type. unbind later nulls those fields and detaches the listener, and a
 * binding may be unbound only once.
 */
package com.book.forum.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;
import com.book.forum.view.NoContentView;

public class UserGuideActivity_ViewBinding implements Unbinder {
    private UserGuideActivity target;

    private View viewTitleBarLeft;

    @UiThread
    public UserGuideActivity_ViewBinding(UserGuideActivity target) {
        // With no root given, the whole window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserGuideActivity_ViewBinding(final UserGuideActivity target, View source) {
        this.target = target;

        View view;
        // The back button is looked up once and serves both the field and the click listener; a
        // missing view makes the lookup throw with this description.
        view = Utils.findRequiredView(source, R.id.title_bar_left, "field 'mTitleBarLeft' and method 'onViewClicked'");
        target.mTitleBarLeft = Utils.castView(view, R.id.title_bar_left, "field 'mTitleBarLeft'", ImageView.class);
        viewTitleBarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_user_guide, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlNoResult = Utils.findRequiredViewAsType(source, R.id.user_guide_no_result, "field 'mLlNoResult'", NoContentView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserGuideActivity target = this.target;
        // Clearing target first means a second unbind fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBarLeft = null;
        target.mTitleBarTitle = null;
        target.mRecyclerView = null;
        target.mLlNoResult = null;

        viewTitleBarLeft.setOnClickListener(null);
        viewTitleBarLeft = null;
    }
}
