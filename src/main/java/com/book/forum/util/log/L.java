/*
 * Logging facade over android.util.Log. Debug, error and JSON output are printed only after
 * init(true), because the static flag starts as false.
 */
package com.book.forum.util.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具，init(true)后才输出
 */
public class L {

    private static final String TAG = "book";
    private static boolean isLoggable = false;

    public static void init(boolean loggable) {
        isLoggable = loggable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isLoggable) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isLoggable) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * 格式化输出json，不是json时原样输出
     */
    public static void json(String json) {
        if (!isLoggable) {
            return;
        }
        String msg = json;
        try {
            if (json != null && json.trim().startsWith("{")) {
                // Indents by 4 spaces. Invalid JSON lands in the catch block, and the raw text is
                // logged instead.
                msg = new JSONObject(json).toString(4);
            } else if (json != null && json.trim().startsWith("[")) {
                msg = new JSONArray(json).toString(4);
            }
        } catch (JSONException e) {
            msg = json;
        }
        // Always logs under the default tag.
        Log.d(TAG, String.valueOf(msg));
    }
}
