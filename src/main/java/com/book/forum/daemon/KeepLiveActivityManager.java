/*
 * A lazily created singleton launches KeepLiveActivity and later finishes it through a weak
 * reference that the activity hands over from its own onCreate.
 */
package com.book.forum.daemon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * 锁屏时启动一像素的KeepLiveActivity，亮屏时关闭它
 */
public class KeepLiveActivityManager {

    @SuppressLint("StaticFieldLeak")
    private static KeepLiveActivityManager INSTANCE;
    private Context mContext;
    private WeakReference<Activity> mActivityRef;

    private KeepLiveActivityManager(Context context) {
        // The first context passed is kept for the life of the process; KeepLiveActivity passes
        // the application context.
        this.mContext = context;
    }

    public static KeepLiveActivityManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (KeepLiveActivityManager.class) {
                if (INSTANCE == null)
                    INSTANCE = new KeepLiveActivityManager(context);
            }
        }
        return INSTANCE;
    }

    void setKeepLiveActivity(Activity activity) {
        // Weak, so the manager never keeps a finished activity in memory.
        mActivityRef = new WeakReference<>(activity);
    }

    public void startKeepLiveActivity() {
        Intent intent = new Intent(mContext, KeepLiveActivity.class);
        // Required when starting an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void finishKeepLiveActivity() {
        if (mActivityRef != null) {
            Activity activity = mActivityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            // Cleared even when the activity is already gone, so repeat calls do nothing until the
            // next onCreate registers again.
            mActivityRef = null;
        }
    }
}
