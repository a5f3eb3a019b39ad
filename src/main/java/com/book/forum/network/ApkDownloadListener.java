/*
 * Handles OkServer download events for APK files; only the finish and error callbacks do any work,
 * and start, progress and remove are left empty. On finish it shows a toast, drops the task's tag
 * from the kept-id list, may write a market id into the file, posts a finished notification,
 * starts the install, and saves a download record and, when extra2 is set, an installed record. On
 * error it shows the exception's message, and for three known message texts it removes the task
 * registered under this listener's tag.
 */
package com.book.forum.network;

import com.book.forum.app.App;
import com.book.forum.app.OkGoHelper;
import com.book.forum.core.DownloadHelper;
import com.book.forum.core.InstalledHelper;
import com.book.forum.core.KeepGameIdSortHelper;
import com.book.forum.core.NotificationHelper;
import com.book.forum.util.ApkUtils;
import com.book.forum.util.StringUtils;
import com.book.forum.util.ToastUtil;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

public class ApkDownloadListener extends DownloadListener {

    /**
     * Set only by the two-argument constructor; nothing in this class reads it.
     */
    public Object holder;

    public ApkDownloadListener(Object tag, Object holder) {
        super(tag);
        this.holder = holder;
    }

    public ApkDownloadListener(Object tag) {
        super(tag);
    }

    @Override
    public void onStart(Progress progress) {

    }

    @Override // 下载进度更新
    public void onProgress(Progress progress) {

    }

    @Override // 下载完成
    public void onFinish(File file, Progress progress) {
        // Nothing runs when either argument is null. Any exception inside is only printed, so a
        // failure partway leaves the later steps undone.
        if (file != null && progress != null) {
            try {
                if (progress.extra3 != null) {
                    ToastUtil.showToast(progress.extra3.toString()+"已经下载完成");
                }
                KeepGameIdSortHelper.getInstance(App.getInstance()).removeOneKeepId(
                        progress.tag);
                // Only the text before the first "|" in what readApk returns for the running app
                // is used. For example, "12|abc" gives "12", which is written into the downloaded
                // file; "0", or a value without "|", writes nothing.
                String marketId = ApkUtils.readApk(App.getInstance());
                if (!StringUtils.isEmpty(marketId)&&marketId.contains("|")) {
                    marketId=marketId.substring(0,marketId.indexOf("|"));
                    if(!"0".equals(marketId))
                        ApkUtils.writeApk(file, marketId);
                }
                NotificationHelper.getInstance(App.getInstance()).notifyDownloadFinished(
                        progress.tag, progress.extra3.toString());
                ApkUtils.install(App.getInstance(), file);
                DownloadHelper.addOneDownloadRecord(progress);
                if (progress.extra2 != null) {
                    InstalledHelper.getInstance(App.getInstance()).addOneInstalledRecord(
                            progress.extra2.toString(), progress.tag);
                }
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Progress progress) {
        if (progress != null && progress.exception != null) {
            try {
                String content = progress.exception.getMessage();
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.showToast("下载出错，请重试");
                } else {
                    ToastUtil.showToast(content);
                    // The three branches do the same thing. A message matching none of them only
                    // produces the toast, and the task stays in the queue.
                    if (content.contains("breakpoint file has expired")) {
                        // tag is the one passed to the constructor, and its string form is the key
                        // used to look the task up.
                        DownloadTask task = OkGoHelper.getTask(tag.toString());
                        if(null!=task){
                            task.remove(true);
                        }
                    } else if (content.contains("breakpoint file does not exist")) {
                        DownloadTask task = OkGoHelper.getTask(tag.toString());
                        if(null!=task){
                            task.remove(true);
                        }
                    } else if (content.contains("network error! http response code is 404 or 5xx")) {
                        DownloadTask task = OkGoHelper.getTask(tag.toString());
                        if(null!=task){
                            task.remove(true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRemove(Progress progress) {

    }
}
