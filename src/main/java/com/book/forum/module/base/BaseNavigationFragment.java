/*
 * Base for tab-root fragments: back exits only when pressed twice within WAIT_TIME, pausing all
 * OkGo requests first. Subclasses must handle tab selection and reselection.
 */
package com.book.forum.module.base;

import android.widget.Toast;

import com.book.forum.app.App;
import com.book.forum.app.OkGoHelper;
import com.squareup.leakcanary.RefWatcher;

/**
 * Fragment基类 基础属性及方法
 */
public abstract class BaseNavigationFragment extends BaseFragment {

    private static final long WAIT_TIME = 2000L;
    private long TOUCH_TIME = 0;


    @Override
    public boolean onBackPressedSupport() {
        // Example: a first press at 10000 ms stores 10000 and shows the toast. A second press at
        // 11500 gives 1500 < 2000, so all requests pause and the activity finishes. A press at
        // 12500 instead gives 2500, and the toast repeats. Both branches return true, so the back
        // press is always consumed.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            OkGoHelper.pauseAll();
            _mActivity.finish();
            return true;
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, "再按退出", Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    public abstract void onTabSelected();

    public abstract void onTabReselected();


    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = App.getRefWatcher(_mActivity);
        if (refWatcher != null)
            refWatcher.watch(this);
    }
}
