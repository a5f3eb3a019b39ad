/*
 * Fills the activity's three view fields from a view tree and routes clicks on both title bar
 * buttons to onViewClicked, which switches on the view id; unbind clears the fields and the
 * listeners again.
 */
package com.book.forum.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

/**
 * Connects ModifyNickActivity's fields and its onViewClicked handler to the views in
 * activity_modify_nick.
 */
public class ModifyNickActivity_ViewBinding implements Unbinder {
    private ModifyNickActivity target;

    private View viewTitleBarLeft;
    private View viewTitleBarRight;

    @UiThread
    public ModifyNickActivity_ViewBinding(ModifyNickActivity target) {
        // Uses the window's decor view, so setContentView must come first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyNickActivity_ViewBinding(final ModifyNickActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws, with the quoted field name in its message.
        target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
        // The right button is looked up once and then cast, so the same view is both the field and
        // the click source; castView throws if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.title_bar_right, "field 'mTitleBarRight' and method 'onViewClicked'");
        target.mTitleBarRight = Utils.castView(view, R.id.title_bar_right, "field 'mTitleBarRight'", TextView.class);
        viewTitleBarRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEtNick = Utils.findRequiredViewAsType(source, R.id.modify_nick_et_nick, "field 'mEtNick'", EditText.class);
        // The left button is needed only for clicks, so no field is set.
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
        ModifyNickActivity target = this.target;
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBarTitle = null;
        target.mTitleBarRight = null;
        target.mEtNick = null;

        // Dropping the listeners releases their hold on the activity.
        viewTitleBarRight.setOnClickListener(null);
        viewTitleBarRight = null;
        viewTitleBarLeft.setOnClickListener(null);
        viewTitleBarLeft = null;
    }
}
