/*
 * Configures Bugly's Beta module for hot-fix patches and full upgrades, then initialises Bugly.
 * init sets static Beta flags so that patches download automatically, including on Wi-Fi, and are
 * applied without asking the user to restart. It then installs listeners that only log each
 * upgrade and patch stage under the hotfix tag. Finally it calls Bugly.init and marks the device
 * as not a development device. All the static flags are assigned before Bugly.init is called.
 */
package com.book.forum.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.book.forum.util.log.L;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class BuglyHelper {

    public static void init(Context context) {
        // 设置是否开启热更新能力
        Beta.enableHotfix = true;
        // 设置是否自动下载补丁
        Beta.canAutoDownloadPatch = true;
        // 设置是否提示用户重启
        Beta.canNotifyUserRestart = false;
        // 设置是否自动合成补丁
        Beta.canAutoPatch = true;
        // 设置是否开启wifi下自动下载
        Beta.autoDownloadOnWifi = true;

        // 设置是否显示下载通知
        Beta.enableNotification = true;
        // 设置全量升级状态回调侦听
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean b) {
                L.d("hotfix", "全量升级失败");
            }

            @Override
            public void onUpgradeSuccess(boolean b) {
                L.d("hotfix", "全量升级成功");
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                L.d("hotfix", "当前已是最新版本");
            }

            @Override
            public void onUpgrading(boolean b) {
                L.d("hotfix", "全量升级进行中···");
            }

            @Override
            public void onDownloadCompleted(boolean b) {
                L.d("hotfix", "全量升级包下载完成");
            }
        };

        // Every callback here only writes a log line. onDownloadReceived ignores its two long
        // arguments, and the string arguments are never logged.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String s) {
                L.d("hotfix", "补丁包");
            }

            @Override
            public void onDownloadReceived(long l, long l1) {
            }

            @Override
            public void onDownloadSuccess(String s) {
                L.d("hotfix", "补丁包下载完成");
            }

            @Override
            public void onDownloadFailure(String s) {
                L.d("hotfix", "补丁包下载失败");
            }

            @Override
            public void onApplySuccess(String s) {
                L.d("hotfix", "补丁包合成成功");
            }

            @Override
            public void onApplyFailure(String s) {
                L.d("hotfix", "补丁包合成失败");

            }

            @Override
            public void onPatchRollback() {
                L.d("hotfix", "补丁包回滚");
            }
        };

        // SDK初始化
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false);
        // Marks this device as not a development device for Bugly.
        Bugly.setIsDevelopmentDevice(context, false);
    }

    //setStrictMode()用于检测资源未释放等问题
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static void setStrictMode() {
        // The thread policy permits everything, so main-thread disk or network access is not
        // flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // The VM policy detects all VM-level violations, such as leaked closeable objects, and
        // only logs them.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }

}
