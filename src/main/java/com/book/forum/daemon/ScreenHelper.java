/*
 * Keeps one process-wide instance that registers a receiver for screen on and off broadcasts and
 * stores the listener that receiver reports to. beginListener sets the listener and registers a
 * ScreenStateReceiver. That receiver later reads the listener back through getInstance and
 * getScreenStateChangeListener, so the two sides meet only through the singleton.
 */
package com.book.forum.daemon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕的亮灭变化
 */
public class ScreenHelper {

    //单例模式
    @SuppressLint("StaticFieldLeak")
    private static ScreenHelper INSTANCE;
    private Context mContext;
    private ScreenStateListener mScreenStateChangeListener;

    private ScreenHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked creation; only the context from the very first call is kept, and the argument
     * of any later call is ignored.
     */
    public static ScreenHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (ScreenHelper.class) {
                if (INSTANCE == null)
                    INSTANCE = new ScreenHelper(context);
            }
        }
        return INSTANCE;
    }

    /**
     * 开始监听
     */
    void beginListener(ScreenStateListener listener) {
        // Replaces any earlier listener; receivers registered by earlier calls also report to this
        // one, because each reads the listener on every broadcast.
        this.mScreenStateChangeListener = listener;
        //动态注册监听屏幕的亮灭事件
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(new ScreenStateReceiver(), intentFilter);
    }

    /**
     * 获取监听的接口
     */
    ScreenStateListener getScreenStateChangeListener() {
        return mScreenStateChangeListener;
    }

    interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }
}
