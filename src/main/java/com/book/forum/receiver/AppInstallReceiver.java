/*
 * Reacts to package install and removal broadcasts by posting event-bus messages with the bare
 * package name. On install it also deletes the matching downloaded file through the download
 * helper.
 */
package com.book.forum.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.book.forum.core.DownloadHelper;
import com.book.forum.util.eventbus.EB;
import com.book.forum.util.log.L;

public class AppInstallReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {

            String packageName = intent.getDataString();

            L.d("安装了:" + packageName + "包名的程序");
            EB.postEmpty(0);
            // Data strings look like "package:com.example.app", and taking the text after the
            // first colon gives "com.example.app". Without a colon, indexOf returns -1, so the
            // whole string is kept.
            packageName=packageName.substring(packageName.indexOf(":")+1,packageName.length());
            EB.postString(8,packageName);
            DownloadHelper.deleteFileByPackageName(packageName);
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {

            String packageName = intent.getDataString();

            L.d("卸载了:" + packageName + "包名的程序");
            EB.postEmpty(0);
            packageName=packageName.substring(packageName.indexOf(":")+1,packageName.length());
            EB.postString(9,packageName);
        }
    }
}
