package com.book.forum.util;

import android.app.Activity;

import com.book.forum.view.loadtoast.LoadToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one LoadToast per activity, keyed by its toString(). The static map holds each entry until
 * hideLoading or hideAllLoading removes it; BaseActivity calls hideLoading when it is destroyed.
 */
public class LoadingUtil {
    private static Map<String, LoadToast> mLoadingMap = new HashMap<>();

    public static void showLoading(Activity context) {
        // Repeated calls for the same activity reuse its toast.
        if (!mLoadingMap.containsKey(context.toString())) {
            LoadToast loadToast = new LoadToast(context);
            mLoadingMap.put(context.toString(), loadToast);
        }
        if (mLoadingMap.get(context.toString()) != null) {
            mLoadingMap.get(context.toString()).show();
        }
    }

    public static void hideLoading(Activity context) {
        if (mLoadingMap != null && mLoadingMap.containsKey(context.toString())) {
            mLoadingMap.get(context.toString()).success();
            // Once removed, the next showLoading builds a fresh toast.
            mLoadingMap.remove(context.toString());
        }
    }

    public static void hideAllLoading() {
        try {
            for (LoadToast value : mLoadingMap.values()) {
                if (value != null)
                    value.success();
            }
            mLoadingMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
