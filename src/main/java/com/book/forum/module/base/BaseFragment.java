/*
 * Base fragment that keeps the host activity from onAttach and uses it for loading indicators and
 * leak watching. On resume it hides the soft keyboard. On destroy it hands itself to the
 * LeakCanary RefWatcher when the app provides one.
 */
package com.book.forum.module.base;

import android.app.Activity;

import com.book.forum.app.App;
import com.book.forum.util.LoadingUtil;
import com.squareup.leakcanary.RefWatcher;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment基类 基础属性及方法
 */
public class BaseFragment extends SupportFragment {

    /**
     * Set in onAttach; the loading methods pass it to LoadingUtil, so call them only after the
     * fragment is attached.
     */
    public Activity _mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _mActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the inherited no-argument hideSoftInput, so the keyboard closes each time a
        // fragment resumes.
        hideSoftInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // App.getRefWatcher may return null, and then nothing is watched.
        RefWatcher refWatcher = App.getRefWatcher(_mActivity);
        if (refWatcher != null)
            refWatcher.watch(this);
    }

    public void goSearch() {
    }

    public void showLoadToast() {
        LoadingUtil.showLoading(_mActivity);
    }

    public void hideLoadToast() {
        LoadingUtil.hideLoading(_mActivity);
    }
}
