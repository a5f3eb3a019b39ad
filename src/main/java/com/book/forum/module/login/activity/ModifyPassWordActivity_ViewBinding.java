/*
 * Binds ModifyPassWordActivity's six view fields from a view tree and routes clicks on the send
 * button, the confirm row and the title bar left button to onViewClicked; unbind reverses all of
 * it and may run only once.
 */
package com.book.forum.module.login.activity;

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
 * Connects ModifyPassWordActivity's fields and its onViewClicked handler to the views in
 * activity_modify_password.
 */
public class ModifyPassWordActivity_ViewBinding implements Unbinder {
    private ModifyPassWordActivity target;

    private View viewTitleBarLeft;
    private View viewSendVerify;
    private View viewSure;

    @UiThread
    public ModifyPassWordActivity_ViewBinding(ModifyPassWordActivity target) {
        // Looks in the decor view, so setContentView has to run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPassWordActivity_ViewBinding(final ModifyPassWordActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when its id is missing or the view type differs, quoting the
        // field in the message.
        target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.modify_password_et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.modify_password_et_code, "field 'mEtCode'", EditText.class);
        // The send button is found once and then cast, so the countdown field and the click
        // listener share one view.
        view = Utils.findRequiredView(source, R.id.modify_password_tv_sendVerify, "field 'mTvSendVerify' and method 'onViewClicked'");
        // castView throws if that view is not a TextView.
        target.mTvSendVerify = Utils.castView(view, R.id.modify_password_tv_sendVerify, "field 'mTvSendVerify'", TextView.class);
        viewSendVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.modify_password_et_password, "field 'mEtPassword'", EditText.class);
        target.mEtRePassword = Utils.findRequiredViewAsType(source, R.id.modify_password_et_rePassword, "field 'mEtRePassword'", EditText.class);
        // The confirm row and the left button are click-only; only their views are kept, for
        // unbind.
        view = Utils.findRequiredView(source, R.id.modify_password_ll_sure, "method 'onViewClicked'");
        viewSure = view;
        // Debouncing drops rapid repeat taps before they reach the submit handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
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
        ModifyPassWordActivity target = this.target;
        // A repeated unbind throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields read null from here on.
        target.mTitleBarTitle = null;
        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvSendVerify = null;
        target.mEtPassword = null;
        target.mEtRePassword = null;

        // Removing each listener frees the anonymous class that holds the activity.
        viewSendVerify.setOnClickListener(null);
        viewSendVerify = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewTitleBarLeft.setOnClickListener(null);
        viewTitleBarLeft = null;
    }
}
