/*
 * Keeps an ordered list of string IDs, newest first, persisted under the "kepp_id" key of the
 * "keep_sortid" CacheUtil store. Every public operation reloads the static mListId from the cache
 * before working on it, and adds and removals write the whole list back.
 */
package com.book.forum.core;

import android.content.Context;

import com.book.forum.app.App;
import com.book.forum.util.CacheUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class KeepGameIdSortHelper {
    private static KeepGameIdSortHelper mInstance;
    private static CacheUtil cacheUtil;
    private static List<String> mListId;

    private KeepGameIdSortHelper() {
        mListId = Collections.synchronizedList(new ArrayList<String>());
    }

    public static KeepGameIdSortHelper getInstance(Context context) {
        // The cache handle is refreshed on every call, before the singleton check.
        cacheUtil = CacheUtil.get(App.getInstance(), "keep_sortid");
        if (mInstance == null) {
            synchronized (InstalledHelper.class) {
                if (mInstance == null) {
                    mInstance = new KeepGameIdSortHelper();
                }
            }
        }
        return mInstance;
    }

    public void addOneIdRecord(String packageName) {
        if (!hasKey(packageName)) {
            addOneIdRecord(mListId, packageName);
        }
    }

    private void addOneIdRecord(List<String> list, String packageName) {
        // Inserting at index 0 puts the newest ID first: with [b, a] stored, adding c saves [c, b,
        // a], while adding b again is skipped by hasKey.
        list.add(0, packageName);
        cacheUtil.put("kepp_id", (Serializable) list);
    }

    public List getAllKeppId() {
        mListId.clear();
        if (cacheUtil.getAsObject("kepp_id") != null) {
            mListId.addAll((Collection) cacheUtil.getAsObject("kepp_id"));
        }
        return mListId;
    }

    public void removeOneKeepId(String packageName) {
        if (hasKey(packageName)) {
            mListId = (List<String>) cacheUtil.getAsObject("kepp_id");
            mListId.remove(packageName);
            cacheUtil.put("kepp_id", (Serializable) mListId);
        }
    }

    private boolean hasKey(Object key) {
        boolean result = false;
        // Reloads mListId from the cache first, so the scan sees persisted state; a null key
        // throws NullPointerException.
        getAllKeppId();
        for (Object object : mListId) {
            if (key.equals(object)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
