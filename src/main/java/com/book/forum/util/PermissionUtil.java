/*
 * Checks at runtime whether the storage-write permission is granted, through EasyPermissions.
 */
package com.book.forum.util;

import android.Manifest;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtil {

    /**
     * Only write access to external storage is requested; hasStorage checks this array.
     */
    public static final String[] PERMISSION =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean hasStorage(Context context) {
        return hasPermissions(context, PERMISSION);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }
}
