/*
 * Reports external storage space through a StatFs taken on the external storage directory when the
 * object is built. Available space is returned as a text with an MB or GB unit, total space as a
 * number of GB, both rounded up to two decimals.
 */
package com.book.forum.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 获取手机内存空间
 */
public class SdcardSpace {
    /**
     * The mount state and StatFs are captured once at construction, so later calls reuse those
     * values.
     */
    private String sdcard = Environment.getExternalStorageState();
    private String state = Environment.MEDIA_MOUNTED;
    File file = Environment.getExternalStorageDirectory();
    StatFs statFs = new StatFs(file.getPath());

    /**
     * 获取可用内存
     */
    public String getAvailableSize() {
        if (sdcard.equals(state)) {
            // 计算SD卡的空间大小
            double sdFreeMB = (statFs.getAvailableBytes() / 1000.0f) / 1000.0f;
            String unit = "MB";
            // At 1024 MB or more the value is divided by 1000, so 2,500,000,000 bytes become 2500
            // MB and then "2.5GB".
            if (sdFreeMB >= 1024) {
                sdFreeMB = sdFreeMB / 1000.0;
                unit = "GB";
            }
            BigDecimal bd = new BigDecimal(sdFreeMB);
            bd = bd.setScale(2, RoundingMode.UP);
            return "GB".equals(unit) ? bd.doubleValue() + "GB" : bd.doubleValue() + "MB";
        }
        // An unmounted storage state gives an empty string rather than a size.
        return "";
    }

    /**
     * 获取内存总大小
     */
    public double getAllSize() {
        // Bytes are divided by 1000 three times to give GB; this path does not check the mount
        // state.
        double sdFreeMB = (statFs.getTotalBytes() / 1000.0f) / 1000.0f / 1000.0f;
        BigDecimal bd = new BigDecimal(sdFreeMB);
        bd = bd.setScale(2, RoundingMode.UP);
        return bd.doubleValue();
    }
}
