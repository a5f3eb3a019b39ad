/*
 * Asks the launcher to pin a home-screen shortcut that opens MainActivity with the given ID passed
 * as the "key_id" extra. The arguments are checked first, then launcher support. Only then is the
 * shortcut built and handed to ShortcutManagerCompat, together with a broadcast to
 * AppInstallReceiver that the launcher sends once pinning succeeds.
 */
package com.book.forum.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.book.forum.module.start.MainActivity;
import com.book.forum.receiver.AppInstallReceiver;

/*
  * 描    述：桌面快捷方式
 */
public class ShortCutUtil {
    /**
     * 创建桌面快捷方式
     *
     * @param context  上下文
     * @param iconBitmap  图标
     * @param longId  快捷方式ID，同时作为 key_id 传给 MainActivity
     * @param shortLabel  快捷方式显示文本
     * @return 是否已发起固定快捷方式的请求
     */
    public static boolean addShortCut(Context context, Bitmap iconBitmap, String longId, String shortLabel) {
        // Stays false when an argument is null or empty or the launcher cannot pin, so false means
        // no request was sent, not that the user refused.
        boolean result = false;
        if (iconBitmap != null && !StringUtils.isEmpty(longId) && !StringUtils.isEmpty(shortLabel)) {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("key_id", longId);
                ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, longId)
                        .setIcon(IconCompat.createWithBitmap(iconBitmap))
                        .setShortLabel(shortLabel)
                        .setLongLabel(shortLabel)
                        .setDisabledMessage("快捷方式不可用")
                        .setIntent(intent)
                        .build();
                Intent pinnedShortcutCallbackIntent = new Intent(context, AppInstallReceiver.class);
                // Request code 90 with FLAG_UPDATE_CURRENT makes repeated calls reuse one matching
                // PendingIntent and update it rather than create another.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 90, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // True only means the request reached the launcher; the user can still decline,
                // and the callback fires only on success.
                result = ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo,
                        successCallback.getIntentSender());
            }
        }
        return result;
    }
}
