/*
 * Posts a download-finished notification for a game, but only while the device screen is off, and
 * can cancel all of the app's notifications. getInstance stores the given context in a static
 * field on every call. The notification and power services come from the context in place when the
 * singleton is first built, while later notifications are built with the latest context.
 */
package com.book.forum.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.NonNull;

import com.book.forum.R;
import com.book.forum.util.StringUtils;
import com.book.forum.util.log.L;

public class NotificationHelper {

    private final String TAG = "install_finished";

    private final NotificationManager mNotificationManager;
    private final PowerManager mPowerManager;

    private static final int LOGO = R.drawable.ic_logo;
    private static NotificationHelper INSTANCE;
    private static Context mContext;

    private NotificationHelper() {
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
    }

    public static NotificationHelper getInstance(@NonNull Context mContext) throws Exception {
        NotificationHelper.mContext = mContext;
        if (INSTANCE == null) {
            synchronized (NotificationHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NotificationHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void notifyDownloadFinished(String gameId, String gameName) {
        // only notify while the screen is off / not interactive
        boolean screenOff = false;
        // From API 20 isInteractive decides, and older releases fall back to isScreenOn. Either
        // way, a lit, interactive screen returns early without notifying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if (!mPowerManager.isInteractive()) {
                screenOff = true;
            } else {
                L.d("notify_game_installed", "屏幕可交互");
            }
        } else {
            if (!mPowerManager.isScreenOn()) {
                screenOff = true;
            } else {
                L.d("notify_game_installed", "屏幕亮屏");
            }
        }
        if (!screenOff) return;

        // The numeric game ID doubles as the notification ID under the fixed tag, so a second
        // finish for ID "42" replaces the earlier "42" notification instead of stacking.
        if (StringUtils.isNumber(gameId)) {
            Notification notification = new Notification.Builder(mContext).setSmallIcon(LOGO)
                    .setContentTitle(gameName == null ? "游戏已下载完成！" : gameName + "，已下载完成！")
                    .setContentText("快去安装体验吧！！！")
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(TAG, Integer.valueOf(gameId), notification);
            L.d("notify_game_installed", "发送了一条下载完成通知");
        } else {
            L.d("notify_game_installed", "游戏ID有误");
        }
    }

    /**
     * Cancels every notification this app has posted, not only the ones under this helper's tag.
     */
    public void clearAll() {
        mNotificationManager.cancelAll();
    }
}
