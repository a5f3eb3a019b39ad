/*
 * Holds a one-shot, process-wide static request to open comment publishing:
 * setIntent2CommentPublish stores the ID and type and raises the flag, intent2CommentPublish
 * consumes it, and clearAllIntent drops it.
 */
package com.book.forum.core;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.book.forum.util.SPUtil;

public class IntentHelper {

    private static boolean INTENT = false;

    private static String need2CommentPublishId;
    private static String need2CommentPublishType;

    public static void setIntent2CommentPublish(String need2CommentPublishId, String need2CommentPublishType) {
        INTENT = true;
        IntentHelper.need2CommentPublishId = need2CommentPublishId;
        IntentHelper.need2CommentPublishType = need2CommentPublishType;
    }

    public static void intent2CommentPublish(@NonNull Activity activity) {
        if (!INTENT) {
            return;
        }
        // The flag is cleared before validation, so a pending request is consumed once even when
        // the ID or type is empty or the user isn't logged in.
        INTENT = false;
        if (TextUtils.isEmpty(need2CommentPublishId) ||
                TextUtils.isEmpty(need2CommentPublishType) ||
                !SPUtil.getInstance().isLogin()) {
            return;
        }
    }

    public static void clearAllIntent() {
        INTENT = false;
    }

    public static void go2CommentPublish(@NonNull Activity activity, String viewId, String viewType) {
    }


}
