/*
 * Reads the app's version info, hands an APK file to the system installer, and stores or recovers
 * a channel string appended to the end of an APK file. writeApk appends the content bytes, then a
 * two-byte big-endian length, then the marker. readApk walks that layout backwards from the end of
 * the installed package file. Failures are printed and become null, 0 or an empty string.
 */
package com.book.forum.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.book.forum.provider.PhotoFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ApkUtils {

    /**
     * 渠道号写在apk文件末尾：内容(UTF-8) + 2字节长度 + 标记
     */
    private static final byte[] MARK = "BKMT".getBytes(StandardCharsets.UTF_8);

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to 0 when the package info lookup fails and returns null.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 调起系统安装界面
     */
    public static void install(Context context, File file) {
        // The authority must match the file provider declared for this package. The read-grant
        // flag lets the installer open the content URI, and NEW_TASK allows starting it from a
        // non-activity context.
        Uri uri = PhotoFileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 读取本应用安装包末尾写入的渠道号，没有时返回null
     */
    public static String readApk(Context context) {
        File file = new File(context.getPackageCodePath());
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long length = raf.length();
            // The file is too short to hold even the marker and the length field, so nothing can
            // have been appended.
            if (length < MARK.length + 2) {
                return null;
            }
            byte[] mark = new byte[MARK.length];
            raf.seek(length - MARK.length);
            raf.readFully(mark);
            if (!Arrays.equals(mark, MARK)) {
                return null;
            }
            raf.seek(length - MARK.length - 2);
            // Read big-endian, matching writeApk's high-byte-then-low-byte order. Example: after
            // "abc" is appended, a 1000-byte file has the marker at 996, the size 3 at 994 and the
            // content at 991.
            int size = raf.readUnsignedShort();
            if (length < MARK.length + 2 + size) {
                return null;
            }
            byte[] content = new byte[size];
            raf.seek(length - MARK.length - 2 - size);
            raf.readFully(content);
            return new String(content, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把渠道号写到apk文件末尾
     */
    public static void writeApk(File file, String marketId) {
        byte[] content = marketId.getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(content);
            // Only the low 16 bits of the length are written, so the content must stay within
            // 65535 bytes for readApk to read it back.
            out.write((content.length >> 8) & 0xFF);
            out.write(content.length & 0xFF);
            out.write(MARK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
