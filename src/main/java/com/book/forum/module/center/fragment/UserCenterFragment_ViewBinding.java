/*
 * Wires a UserCenterFragment to its inflated layout. The constructor looks up six views into the
 * fragment's fields and attaches debounced click listeners to eight views, each forwarding to the
 * fragment's single onViewClicked handler, which must tell them apart by view id. The clickable
 * views are also kept in this object's own fields so that unbind can later detach their listeners.
 * The constructor must run on the UI thread after the layout exists, and unbind may be called only
 * once; a second call throws.
 */
package com.book.forum.module.center.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private UserCenterFragment target;
    /**
     * Views that received click listeners, held so unbind can clear those listeners again; of
     * these, only the logout view is also exposed to the fragment as a field.
     */
    private View viewLoginOut;
    private View viewSet;
    private View viewLogin;
    private View viewPlayHistory;
    private View viewLocalVideo;
    private View viewLocalMusic;
    private View viewUserInfo;
    private View viewUserGuide;

    @UiThread
    public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from source or the view has another
        // type; the quoted text only names the field or method in that error message.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.fragment_user_center_iv_head, "field 'mIvHead'", CircleImageView.class);
        target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.fragment_user_center_tv_login, "field 'mTvLogin'", TextView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.fragment_user_center_tv_userName, "field 'mTvUserName'", TextView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.fragment_user_center_tv_userId, "field 'mTvUserId'", TextView.class);
        target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.fragment_user_center_ll_userInfo, "field 'mLlUserInfo'", LinearLayout.class);
        // The logout row is both a field and a click target, so it is found once as a plain View,
        // then cast for the field and given the listener.
        viewLoginOut = Utils.findRequiredView(source, R.id.fragment_user_center_ll_loginOut, "field 'mLlLoginOut' and method 'onViewClicked'");
        target.mLlLoginOut = Utils.castView(viewLoginOut, R.id.fragment_user_center_ll_loginOut, "field 'mLlLoginOut'", LinearLayout.class);
        viewLoginOut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining seven views are click targets only; the debouncing listeners drop rapid
        // repeat taps before they reach onViewClicked.
        viewSet = Utils.findRequiredView(source, R.id.fragment_user_center_tv_set, "method 'onViewClicked'");
        viewSet.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        viewLogin = Utils.findRequiredView(source, R.id.fragment_user_center_ll_login, "method 'onViewClicked'");
        viewLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        viewPlayHistory = Utils.findRequiredView(source, R.id.fragment_user_center_rl_play_history, "method 'onViewClicked'");
        viewPlayHistory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        viewLocalVideo = Utils.findRequiredView(source, R.id.fragment_user_center_rl_local_video, "method 'onViewClicked'");
        viewLocalVideo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        viewLocalMusic = Utils.findRequiredView(source, R.id.fragment_user_center_rl_local_music, "method 'onViewClicked'");
        viewLocalMusic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        viewUserInfo = Utils.findRequiredView(source, R.id.fragment_user_center_rl_userInfo, "method 'onViewClicked'");
        viewUserInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        viewUserGuide = Utils.findRequiredView(source, R.id.fragment_user_center_rl_userGuide, "method 'onViewClicked'");
        viewUserGuide.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Reverses the constructor: nulls the fragment's view fields and detaches every listener, so
     * the views no longer hold listeners that point back at the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call throws at the check above instead of
        // dereferencing the view fields nulled below.
        this.target = null;

        target.mIvHead = null;
        target.mTvLogin = null;
        target.mTvUserName = null;
        target.mTvUserId = null;
        target.mLlUserInfo = null;
        target.mLlLoginOut = null;

        // Each listener is removed before its reference is dropped, because afterwards this
        // binding could no longer reach the view to clear it.
        viewLoginOut.setOnClickListener(null);
        viewLoginOut = null;
        viewSet.setOnClickListener(null);
        viewSet = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewPlayHistory.setOnClickListener(null);
        viewPlayHistory = null;
        viewLocalVideo.setOnClickListener(null);
        viewLocalVideo = null;
        viewLocalMusic.setOnClickListener(null);
        viewLocalMusic = null;
        viewUserInfo.setOnClickListener(null);
        viewUserInfo = null;
        viewUserGuide.setOnClickListener(null);
        viewUserGuide = null;
    }
}
