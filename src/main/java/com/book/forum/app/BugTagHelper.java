/*
 * Starts the Bugtags SDK with crash, console-log, ANR and location tracking, unless the caller
 * passes isDebug true. The version name and code are fixed in the options rather than read from
 * the package.
 */
package com.book.forum.app;

import android.app.Application;

import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;

/**
 * Bugtags 初始化工具类
 */
public class BugTagHelper {

    /**
     * 初始化
     *
     * @param application 应用context
     * @param isDebug     是否在调试状态，调试状态下不启动
     */
    public static void init(Application application, boolean isDebug) {
        // App.onCreate passes false, so in the shown code the SDK is started on every launch.
        if (isDebug) {
            return;
        }
        // With startAsync(true), startup does not block the calling thread. Both startCallback and
        // remoteConfigCallback are null, so nothing is notified when start-up or remote
        // configuration finishes.
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", application, 0,
                new BugtagsOptions.Builder().
                        trackingLocation(true).//是否获取位置
                        trackingCrashLog(true).//是否收集crash
                        trackingConsoleLog(true).//是否收集console log
                        trackingUserSteps(false).//是否收集用户操作步骤
                        crashWithScreenshot(true).//收集crash的同时是否获取屏幕快照
                        trackingAnr(true).//是否开启ANR检测
                        trackingBackgroundCrash(false).//是否收集在后台发生的crash
                        versionName("1.0.5"). // 自定义版本名称
                        versionCode(2019082000). // 自定义版本号
                        enableUserSignIn(true). // 是否跟踪用户登录信息
                        startAsync(true). // 是否异步启动
                        startCallback(null). // 启动回调
                        remoteConfigDataMode(0). // 远程配置数据模式
                        remoteConfigCallback(null). // 获取远程配置数据后的回调
                        enableCapturePlus(false). // 是否开启截屏增强功能
                        build());
    }

}
