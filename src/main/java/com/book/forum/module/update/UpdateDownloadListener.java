/*
 * Drives an update download's UI from download callbacks. Each progress event moves a progress bar
 * and writes a "current/total" size label. A finished download installs the APK right away and
 * also reveals a button that can run the install again. Errors that carry an exception are handed
 * to the optional OnErrorListener. Any of the views passed in may be null, and each step checks
 * its view before touching it.
 */
package com.book.forum.module.update;

import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.book.forum.app.App;
import com.book.forum.util.ApkUtils;
import com.book.forum.util.ToastUtil;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

public class UpdateDownloadListener extends DownloadListener {

    private ProgressBar progressBar;
    private Button button;
    private TextView size;
    private File mApk;
    private Button button_continue;

    private OnErrorListener mListener;

    public UpdateDownloadListener(Object tag, ProgressBar progressBar, Button button, Button button_continue, TextView size) {
        super(tag);
        this.progressBar = progressBar;
        this.button = button;
        this.size = size;
    }

    @Override
    public void onStart(Progress progress) {

    }

    @Override
    public void onProgress(Progress progress) {
        if (progress == null) {
            return;
        }

        // fraction is the completed share of the download, scaled to the bar's own max. For
        // example, fraction 0.25 on a bar with max 100 sets progress 25.
        if (progressBar != null) {
            int max = progressBar.getMax();
            progressBar.setProgress((int) (progress.fraction * max));
        }

        if (size != null) {
            size.setVisibility(View.VISIBLE);
            long currentSize = progress.currentSize;
            long totalSize = progress.totalSize;

            String currentText = Formatter.formatFileSize(size.getContext(), progress.currentSize);
            String totalText = Formatter.formatFileSize(size.getContext(), progress.totalSize);

            // A negative size is shown as 0MB rather than formatted.
            if (currentSize < 0) {
                currentText = "0MB";
            }
            if (totalSize < 0) {
                totalText = "0MB";
            }

            size.setText(currentText + "/" + totalText);
        }
    }

    @Override
    public void onError(Progress progress) {

        // An error with no exception, or with no listener registered, goes nowhere.
        if (progress != null) {
            Throwable throwable = progress.exception;
            if (throwable != null && mListener != null) {
                mListener.onError(throwable);
            }
        }


    }

    @Override
    public void onFinish(File file, Progress progress) {

        if (button != null) {
            button.setVisibility(View.VISIBLE);
            // Kept in a field so the button can retry installing the same file later. If the file
            // is gone, a toast asks for a new download instead.
            mApk = file;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApk != null) {
                        if (mApk.exists()) {
                            ApkUtils.install(App.getInstance(), mApk);
                        } else {
                            ToastUtil.showToast("安装包可能被删除了，请重新下载");
                        }
                    }
                }
            });
        }

        // Installation also starts at once on finish, whether or not a button was supplied.
        if (file != null) {
            if (file.exists()) {
                ApkUtils.install(App.getInstance(), file);
            } else {
                ToastUtil.showToast("安装包可能被删除了，请重新下载");
            }
        }

    }

    @Override
    public void onRemove(Progress progress) {

    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnErrorListener(OnErrorListener listener) {
        this.mListener = listener;
    }

    public interface OnErrorListener {
        void onError(Throwable throwable);
    }
}
