/*
 * Wires VideoClassificationActivity's title, tab layout and lazy pager fields to their layout
 * views. It also routes clicks on the back area and the More row to onViewClicked, which tells
 * them apart by view id. Views are looked up under the window's decor view unless a source view is
 * given. Both click views are kept so unbind can detach their listeners. unbind also nulls every
 * field and throws if it is called twice.
 */
package com.book.forum.module.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;
import com.book.forum.view.lazyviewpager.LazyViewPager;

public class VideoClassificationActivity_ViewBinding implements Unbinder {
    private VideoClassificationActivity target;

    /**
     * Held only so unbind can remove the click listeners set below.
     */
    private View titleBarLeftView;
    private View videoClassLlMoreView;

    @UiThread
    public VideoClassificationActivity_ViewBinding(VideoClassificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoClassificationActivity_ViewBinding(final VideoClassificationActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_video_class, "field 'mViewPager'", LazyViewPager.class);
        view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
        titleBarLeftView = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_class_ll_more, "method 'onViewClicked'");
        videoClassLlMoreView = view;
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
        VideoClassificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.mTitleBarTitle = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        titleBarLeftView.setOnClickListener(null);
        titleBarLeftView = null;
        videoClassLlMoreView.setOnClickListener(null);
        videoClassLlMoreView = null;
    }
}
