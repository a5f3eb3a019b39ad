/*
 * Caches Serializable objects on disk with Java serialization, one file per key, inside a named
 * subfolder of the app cache directory. put overwrites a key's file and getAsObject deserializes
 * it. Both methods are locked on the instance.
 */
package com.book.forum.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个key一个文件，保存在 cacheDir/name 目录下
 */
public class CacheUtil {

    private final File mCacheDir;

    private CacheUtil(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    public static CacheUtil get(Context context, String name) {
        // Each call creates a new instance, so instances made for the same name do not share the
        // synchronized lock.
        return new CacheUtil(new File(context.getCacheDir(), name));
    }

    public synchronized void put(String key, Serializable value) {
        // The key is used directly as the file name.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mCacheDir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有缓存或读取失败时返回null
     */
    public synchronized Object getAsObject(String key) {
        File file = new File(mCacheDir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
