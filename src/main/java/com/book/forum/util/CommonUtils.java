/*
 * Keeps a per-install device id in a private preferences file, created on first request and reused
 * afterwards.
 */
package com.book.forum.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.book.forum.app.App;

import java.util.UUID;

public class CommonUtils {

    private static final String FILE_NAME = "book_device";
    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * 本机安装的唯一标识：第一次调用时生成并保存，之后一直返回同一个值
     */
    public static synchronized String getDeviceId() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String deviceId = sp.getString(KEY_DEVICE_ID, "");
        if (StringUtils.isEmpty(deviceId)) {
            // A random UUID with its dashes removed, giving 32 hex characters. synchronized stops
            // two concurrent first callers from each saving a different id.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
