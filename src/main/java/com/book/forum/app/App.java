/*
 * Application subclass that sets up the app's libraries at process start and exposes the
 * application context statically. attachBaseContext installs MultiDex and Tinker before onCreate
 * runs. onCreate then records the context and detects an emulator. It then initialises the
 * networking, crash reporting, analytics, preferences, database, video, refresh and download
 * helpers in a fixed sequence. onTrimMemory passes memory pressure on to Glide.
 */
package com.book.forum.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.book.forum.core.DevConfig;
import com.book.forum.core.DownloadHelper;
import com.book.forum.core.FragmentationHelper;
import com.book.forum.util.DeviceUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.log.L;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.beta.Beta;

import org.litepal.LitePal;

public class App extends Application {

    public static Context mContext;
    public static StringBuffer EXCEPTION_URL = new StringBuffer();
    public static boolean REAL_MACHINE = true;//是否是真机
    private RefWatcher refWatcher;

    /**
     * Reads a flag from SPUtil that defaults to true. Any exception also yields true, for example
     * when a stored value that is not a Boolean fails the cast.
     */
    public static boolean getIsFirstUploadComment() {
        try {
            return (boolean) SPUtil.getInstance().get(SPUtil.Other.KEY_APP_UPLOAD, true);
        } catch (Exception e) {
            return true;
        }
    }

    public static void setIsFirstUploadComment(boolean isFirstUpload) {
        SPUtil.getInstance().put(SPUtil.Other.KEY_APP_UPLOAD, isFirstUpload);
    }

    /**
     * Returns null unless initLeakCanary has run with isDebug true.
     */
    public static RefWatcher getRefWatcher(Context context) {
        App application = (App) context.getApplicationContext();
        return application.refWatcher;
    }

    public static Context getInstance() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that App.getInstance and mContext are non-null for code that reads
        // them later, such as GlideHelper.round and clearCache.
        mContext = this;

        REAL_MACHINE = !DeviceUtil.isEmulator(this);

        DevConfig.getInstance()
                .init()
                .log(false);

        OkGoHelper.getInstance().initOkGo(this);
        OkGoHelper.getInstance().initOkDownload();
        BuglyHelper.init(this);
        UMAnalyzeHelper.init(this, false);
        BugTagHelper.init(this, false);
        setExceptionHandler(false);
        FragmentationHelper.init();
        SPUtil.init(mContext);
        LitePal.initialize(this);
        VideoPlayerHelper.init();
        SmartRefreshHelper.init();
        DownloadHelper.init(this);
    }

    private void initLeakCanary(boolean isDebug) {
        if (LeakCanary.isInAnalyzerProcess(this)) return;
        if (isDebug) {
            refWatcher = LeakCanary.install(this);
        }
    }

    /**
     * 比{@link Application#onCreate()}更靠前
     *
     * @param base 上下文
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate loads classes that may live in secondary dex
        // files.
        MultiDex.install(this);

        //Tinker
        Beta.installTinker();
    }

    /**
     * @param isDebug 是否是调试状态
     */
    private void setExceptionHandler(boolean isDebug) {
        // When isDebug is false, no handler is installed and the platform's default
        // uncaught-exception handling stays in place.
        if (!isDebug) {
            return;
        }

        // 设置程序的默认未捕获异常处理器
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                L.e("uu-exception", "异常线程：" + (thread == null ? "thread为空" : thread.getName()) + "\n异常信息：" + (e == null ? "无异常信息" : e.getMessage()));
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Once the UI is hidden, the whole Glide memory cache is cleared. Every level is still
        // passed to trimMemory below.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            GlideHelper.get(this).clearMemory();
            L.d("App", "进入后台");
        }
        GlideHelper.get(this).trimMemory(level);
    }
}
