/*
 * Lazily creates one shared instance that writes package-name-to-tag pairs into the installed map
 * of the installed_record CacheUtil store.
 */
package com.book.forum.core;

import android.content.Context;

import com.book.forum.app.App;
import com.book.forum.util.CacheUtil;

import java.util.HashMap;

/**
 * 记录通过下载安装的应用：包名 -> 下载任务tag
 */
public class InstalledHelper {
    private static InstalledHelper mInstance;
    private static CacheUtil cacheUtil;

    private InstalledHelper() {
    }

    public static InstalledHelper getInstance(Context context) {
        // The store is fetched from App.getInstance() on every call, before the instance check, so
        // addOneInstalledRecord needs getInstance to have run first.
        cacheUtil = CacheUtil.get(App.getInstance(), "installed_record");
        if (mInstance == null) {
            synchronized (InstalledHelper.class) {
                if (mInstance == null) {
                    mInstance = new InstalledHelper();
                }
            }
        }
        return mInstance;
    }

    @SuppressWarnings("unchecked")
    public void addOneInstalledRecord(String packageName, String tag) {
        Object obj = cacheUtil.getAsObject("installed");
        HashMap<String, String> records = obj instanceof HashMap ? (HashMap<String, String>) obj : new HashMap<>();
        // Recording the same package again overwrites its tag.
        records.put(packageName, tag);
        cacheUtil.put("installed", records);
    }
}
