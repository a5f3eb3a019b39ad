/*
 * Shows short toasts through one shared Toast, so a new message replaces the visible text instead
 * of stacking another toast. The public String overload uses the App instance as its context.
 */
package com.book.forum.util;

import android.content.Context;
import android.widget.Toast;

import com.book.forum.app.App;

public class ToastUtil {

    private static long oneTime;
    private static long twoTime;
    protected static Toast toast = null;
    private static String oldMsg;

    public static void showToast(String msg) {
        showToast(App.getInstance(), msg);
    }

    private static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // A repeat of the last message is shown again only if the millisecond clock has moved;
            // a new message swaps the text on the existing toast.
            if (text.equals(oldMsg)) {
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                oldMsg = text;
                toast.setText(text);
                toast.show();
            }
        }
        oneTime = twoTime;
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
