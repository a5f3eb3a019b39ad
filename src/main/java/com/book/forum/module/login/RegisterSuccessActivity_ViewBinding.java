/*
 * Connects RegisterSuccessActivity's title field and three click targets to views under a root
 * view. Each target gets a debouncing listener that forwards to onClick and is kept here so unbind
 * can detach it. unbind works once: it clears target first, so a second call throws
 * IllegalStateException.
 */
package com.book.forum.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
    private RegisterSuccessActivity target;

    private View viewTitleBarLeft;
    private View viewKnow;
    private View viewBind;

    @UiThread
    public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
        // Uses the window's decor view as the search root, so it requires setContentView to have
        // run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
        // These three views are click targets only, with no fields on the activity, so they are
        // held only in this class. A missing id makes findRequiredView throw.
        view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onClick'");
        viewTitleBarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register_success_know, "method 'onClick'");
        viewKnow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register_success_bind, "method 'onClick'");
        viewBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind call fail the check above.
        this.target = null;

        target.mTitleBarTitle = null;

        // Removing each listener releases the activity captured by its anonymous class.
        viewTitleBarLeft.setOnClickListener(null);
        viewTitleBarLeft = null;
        viewKnow.setOnClickListener(null);
        viewKnow = null;
        viewBind.setOnClickListener(null);
        viewBind = null;
    }
}
