/*
 * Finds WebActivity's title text and WebView in a view tree and routes title bar left clicks to
 * onViewClicked; unbind nulls both fields and removes that listener.
 */
package com.book.forum.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

/**
 * Connects WebActivity's fields and its onViewClicked handler to the views in activity_web.
 */
public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    private View viewTitleBarLeft;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        // Binds against the decor view, so the layout must be set beforehand.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
        // Throws if web_view is missing or is not a WebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
        // Kept only so unbind can detach the listener.
        viewTitleBarLeft = view;
        // Debouncing drops rapid repeat taps.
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
        WebActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // WebActivity's onDestroy calls mWebView.destroy(), so unbind must not run before it.
        target.mTitleBarTitle = null;
        target.mWebView = null;

        viewTitleBarLeft.setOnClickListener(null);
        viewTitleBarLeft = null;
    }
}
