/*
 * Restores saved OkGo download tasks at startup, keeps a stored map from package name to
 * downloaded installer path so that file can be deleted once the package installs, and asks before
 * downloading off Wi-Fi. The map sits under one key in the download_record CacheUtil store; adding
 * and deleting each load it, change it and write the whole map back. The mobile-data consent is a
 * static flag held only in memory, so it resets when the process restarts.
 */
package com.book.forum.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.book.forum.app.App;
import com.book.forum.app.OkGoHelper;
import com.book.forum.util.CacheUtil;
import com.book.forum.view.dialog.DownloadDialog;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.util.HashMap;

/**
 * 下载任务的恢复、下载记录（包名 -> 安装包路径）和非Wifi下载确认
 */
public class DownloadHelper {

    /**
     * The record writer and the deleter both open this store and key, so the two must stay in
     * step.
     */
    private static final String CACHE_NAME = "download_record";
    private static final String KEY_RECORD = "download_files";

    /**
     * 用户确认过非Wifi下载后，本次运行不再询问
     */
    private static boolean allowMobileDownload = false;

    /**
     * 恢复保存过的下载任务
     */
    public static void init(Context context) {
        // Passes both the unfinished and the finished task lists from the download database to
        // OkGoHelper.restore.
        OkGoHelper.restore(DownloadManager.getInstance().getDownloading());
        OkGoHelper.restore(DownloadManager.getInstance().getFinished());
    }

    /**
     * 记录下载完成的安装包，包名在extra2中
     */
    public static void addOneDownloadRecord(Progress progress) {
        if (progress == null || progress.extra2 == null || progress.filePath == null) {
            return;
        }
        CacheUtil cacheUtil = CacheUtil.get(App.getInstance(), CACHE_NAME);
        HashMap<String, String> records = getRecords(cacheUtil);
        // A later download of the same package replaces the earlier path, so only the newest file
        // is tracked for deletion.
        records.put(progress.extra2.toString(), progress.filePath);
        cacheUtil.put(KEY_RECORD, records);
    }

    /**
     * 应用安装后删除它的安装包
     */
    public static void deleteFileByPackageName(String packageName) {
        CacheUtil cacheUtil = CacheUtil.get(App.getInstance(), CACHE_NAME);
        HashMap<String, String> records = getRecords(cacheUtil);
        // remove returns the path and drops the entry in one step; an unknown package leaves the
        // store untouched, while a file that is already gone still has its record cleared.
        String path = records.remove(packageName);
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            cacheUtil.put(KEY_RECORD, records);
        }
    }

    /**
     * Wifi下直接返回true；否则弹窗询问并返回false，确认后执行listener
     */
    public static boolean checkCanDownload(Context context, DownloadDialog.OnConfirmListener listener) {
        if (allowMobileDownload || isWifi(context)) {
            return true;
        }
        DownloadDialog dialog = new DownloadDialog(context);
        dialog.setListener(() -> {
            // Only this listener sets the flag, so after one confirmation every later call skips
            // the dialog.
            allowMobileDownload = true;
            if (listener != null) {
                listener.onConfirm();
            }
        });
        dialog.show();
        return false;
    }

    private static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or any connected type other than Wi-Fi, counts as not Wi-Fi and leads
        // to the dialog.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, String> getRecords(CacheUtil cacheUtil) {
        Object obj = cacheUtil.getAsObject(KEY_RECORD);
        // An absent value, or one of another type, yields a fresh empty map; the cast does not
        // check the entry types.
        if (obj instanceof HashMap) {
            return (HashMap<String, String>) obj;
        }
        return new HashMap<>();
    }
}
