/*
 * Reads the screen width and the status bar height, both in pixels, from the app's resources.
 */
package com.book.forum.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 状态栏高度（px），取不到时为0
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the system dimen is missing, which is why the result falls
        // back to 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
