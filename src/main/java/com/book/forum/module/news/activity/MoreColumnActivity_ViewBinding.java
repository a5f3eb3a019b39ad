/*
 * Connects MoreColumnActivity's fields and click method to views found by id in a source view. The
 * constructor fills the four view fields, then gives the back arrow and the edit control listeners
 * that both forward to onViewClicked. unbind reverses this: it nulls the fields, detaches the
 * listeners and drops its own references, and it may run only once.
 */
package com.book.forum.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class MoreColumnActivity_ViewBinding implements Unbinder {
    private MoreColumnActivity target;

    private View titleBarLeftView;
    private View moreLlEditView;

    @UiThread
    public MoreColumnActivity_ViewBinding(MoreColumnActivity target) {
        // With no source given, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreColumnActivity_ViewBinding(final MoreColumnActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws, and the quoted text names the field in that
        // error.
        target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field " +
                "'mTitleBarTitle'", TextView.class);
        target.mMoreTvEdit = Utils.findRequiredViewAsType(source, R.id.more_tv_edit, "field 'mMoreTvEdit'", TextView
                .class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_more_mine_column, "field" +
                " 'mRecyclerView'", RecyclerView.class);
        target.mAddColumn = Utils.findRequiredViewAsType(source, R.id.recycler_view_more_add_column, "field " +
                "'mAddColumn'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
        titleBarLeftView = view;
        // DebouncingOnClickListener filters clicks that arrive in quick succession, so a rapid
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_ll_edit, "method 'onViewClicked'");
        moreLlEditView = view;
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
        MoreColumnActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of touching fields
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBarTitle = null;
        target.mMoreTvEdit = null;
        target.mRecyclerView = null;
        target.mAddColumn = null;

        // The two clickable views are kept only so their listeners can be detached here.
        titleBarLeftView.setOnClickListener(null);
        titleBarLeftView = null;
        moreLlEditView.setOnClickListener(null);
        moreLlEditView = null;
    }
}
