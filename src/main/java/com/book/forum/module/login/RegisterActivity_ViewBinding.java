/*
 * Binds RegisterActivity's fields and click handling to views found under a given root view, and
 * undoes this in unbind. The constructor finds each required view by id, casts it to the field's
 * type and stores it on the activity. The four clickable views also get a debouncing listener that
 * forwards to onViewClicked, and are kept in private fields so unbind can detach them. unbind
 * works only once: it clears target first, so a second call throws IllegalStateException.
 */
package com.book.forum.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View viewTitleBarLeft;
    private View viewSendVerify;
    private View viewSure;
    private View viewDelete;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Searches from the window's decor view, so it only finds the views after setContentView
        // has inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // The findRequiredView methods throw an exception naming the quoted field when the id is
        // missing from the layout. Every id here must therefore exist in
        // activity_register_account.
        target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone_number, "field 'mEtPhone'", EditText.class);
        // The delete icon is both a field and a click target. It is found once, then cast for the
        // field, and the same view receives the listener.
        view = Utils.findRequiredView(source, R.id.iv_register_delete, "field 'mIvDelete' and method 'onViewClicked'");
        target.mIvDelete = Utils.castView(view, R.id.iv_register_delete, "field 'mIvDelete'", ImageView.class);
        viewDelete = view;
        // The debouncing listener ignores further clicks until the previous one has been handled,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_register_phone_code, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.register_tv_sendVerify, "field 'mTvSendVerify' and method 'onViewClicked'");
        target.mTvSendVerify = Utils.castView(view, R.id.register_tv_sendVerify, "field 'mTvSendVerify'", TextView.class);
        viewSendVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEtPasword = Utils.findRequiredViewAsType(source, R.id.et_register_pasword, "field 'mEtPasword'", EditText.class);
        target.mEtRePasword = Utils.findRequiredViewAsType(source, R.id.et_register_rePasword, "field 'mEtRePasword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.register_ll_sure, "field 'mRegisterLlSure' and method 'onViewClicked'");
        target.mRegisterLlSure = Utils.castView(view, R.id.register_ll_sure, "field 'mRegisterLlSure'", LinearLayout.class);
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The back button has no field on the activity, only a listener, so it is kept only in
        // viewTitleBarLeft.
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
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated unbind fails the null check above.
        this.target = null;

        target.mTitleBarTitle = null;
        target.mEtPhone = null;
        target.mIvDelete = null;
        target.mEtCode = null;
        target.mTvSendVerify = null;
        target.mEtPasword = null;
        target.mEtRePasword = null;
        target.mRegisterLlSure = null;

        // Removing the listeners drops the views' references to the anonymous classes, which
        // capture the activity.
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewSendVerify.setOnClickListener(null);
        viewSendVerify = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewTitleBarLeft.setOnClickListener(null);
        viewTitleBarLeft = null;
    }
}
