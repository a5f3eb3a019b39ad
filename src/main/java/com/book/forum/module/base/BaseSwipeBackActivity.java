/*
 * Base activity for screens that close with a swipe. It sets the swipe edge on creation, forwards
 * resume, pause and touch events to the analytics and bug-reporting hooks, and uses horizontal
 * fragment transitions. It also gives subclasses a paired show and hide for a loading indicator
 * and a helper that hides the soft keyboard. Subclasses that assign mWbApi or mQQApi get their
 * share results routed here: new intents go to the Weibo handler and activity results go to the QQ
 * listener, both listeners held by ShareUtil.
 */
package com.book.forum.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.book.forum.app.UMAnalyzeHelper;
import com.book.forum.util.LoadingUtil;
import com.book.forum.util.ShareUtil;
import com.bugtags.library.Bugtags;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

public class BaseSwipeBackActivity extends SwipeBackActivity {
    /**
     * Activity passed to the most recent showLoadToast call. hideLoadToast uses it to hide just
     * that indicator and then clears it.
     */
    private Activity mActivity;
    /**
     * Share handles that a subclass may assign. Only mWbApi and mQQApi are read here, and each
     * callback below is skipped while its handle is null.
     */
    protected IWXAPI mWxApi;
    protected IWeiboShareAPI mWbApi;
    protected Tencent mQQApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // swipe back from the left edge
        getSwipeBackLayout().setEdgeOrientation(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMAnalyzeHelper.onResume(this);
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMAnalyzeHelper.onPause(this);
        Bugtags.onPause(this);
    }

    /**
     * Hides the keyboard through the focused view's window token, or through a new unattached
     * view's token when nothing has focus. It returns without doing anything if the input service
     * is unavailable.
     */
    public void hideSoftInput() {
        View focusView = this.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (focusView == null) {
            manager.hideSoftInputFromWindow(new View(this).getWindowToken(), 0);
        } else {
            manager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The bug-reporting hook sees the event before normal dispatch, so it also records touches
        // that child views consume.
        Bugtags.onDispatchTouchEvent(this,ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public boolean swipeBackPriority() {
        return super.swipeBackPriority();
    }

    public void showLoadToast(@NonNull Activity activity) {
        this.mActivity = activity;
        LoadingUtil.showLoading(activity);
    }

    /**
     * When no activity was recorded, every loading indicator is hidden instead, so calling this
     * without a matching showLoadToast still clears the screen.
     */
    public void hideLoadToast() {
        if (mActivity != null) {
            LoadingUtil.hideLoading(mActivity);
            mActivity = null;
        } else {
            LoadingUtil.hideAllLoading();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // IWeiboShareAPI 实例的回调方法
        if (mWbApi != null) {
            mWbApi.handleWeiboResponse(intent, ShareUtil.WbShareResponse);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ result is delivered to the shared listener only when a subclass has set mQQApi.
        // super still runs for every request code.
        if (mQQApi != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.QQShareListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
