/*
 * Guesses whether the app runs on an emulator, using the Build fields only.
 */
package com.book.forum.util;

import android.content.Context;
import android.os.Build;

public class DeviceUtil {

    /**
     * 根据系统编译信息判断是否是模拟器
     */
    public static boolean isEmulator(Context context) {
        // Returns true as soon as any one check matches. The checks compare the fingerprint,
        // model, manufacturer, brand with device, product and hardware against known emulator
        // values.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
