// Stand-in for OkServer 2.x (not served by any registry here): one download into folder/fileName, resumable with Range.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    private static final long POST_INTERVAL = 200;

    public final Progress progress;
    private final Request<File, ? extends Request> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object runLock = new Object();
    private volatile Call call;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
    }

    /** A task rebuilt from saved progress; one that was running when the app stopped is paused. */
    public DownloadTask(Progress progress) {
        this.progress = progress;
        // The restored task here is a plain GET for the saved url, so the headers and params of
        // the first request are lost. OkServer keeps the request itself in the saved progress and
        // reuses it.
        request = OkGo.get(progress.url);
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        updateFilePath();
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        updateFilePath();
        return this;
    }

    private void updateFilePath() {
        if (progress.folder != null && progress.fileName != null) {
            progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
        }
    }

    /** Saves the progress, so that DownloadManager lists it and OkDownload.restore can rebuild it. */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Keyed by the listener's tag: a listener with the same tag replaces the earlier one. */
    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    /**
     * This stub starts a task whether or not save() was called first. OkServer's start throws an
     * IllegalStateException when the task was not saved beforehand.
     */
    public void start() {
        synchronized (this) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                return;
            }
            if (progress.status == Progress.FINISH) {
                progress.currentSize = 0;
            }
            progress.status = Progress.WAITING;
            progress.exception = null;
            progress.speed = 0;
        }
        DownloadManager.getInstance().update(progress);
        post(listener -> {
            listener.onStart(progress);
            listener.onProgress(progress);
        });
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    /** Stops the download and keeps the partial file. */
    public void pause() {
        synchronized (this) {
            if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) {
                return;
            }
            progress.status = Progress.PAUSE;
            progress.speed = 0;
            stop();
        }
        DownloadManager.getInstance().update(progress);
        post(listener -> listener.onProgress(progress));
    }

    /** Stops the download, forgets the task and its saved progress, and optionally deletes the file. */
    public void remove(boolean deleteFile) {
        synchronized (this) {
            progress.status = Progress.NONE;
            progress.speed = 0;
            stop();
        }
        OkDownload.getInstance().removeTask(progress.tag);
        DownloadManager.getInstance().delete(progress.tag);
        if (deleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        post(listener -> listener.onRemove(progress));
    }

    private void stop() {
        OkDownload.getInstance().getThreadPool().remove(this);
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    @Override
    public void run() {
        // A resumed task waits here until an earlier run of it has stopped writing.
        synchronized (runLock) {
            synchronized (this) {
                if (progress.status != Progress.WAITING) {
                    return;
                }
                progress.status = Progress.LOADING;
            }
            try {
                download();
            } catch (Throwable e) {
                synchronized (this) {
                    if (progress.status != Progress.LOADING) {
                        return;
                    }
                    progress.status = Progress.ERROR;
                    progress.speed = 0;
                    progress.exception = e;
                }
                DownloadManager.getInstance().update(progress);
                post(listener -> {
                    listener.onProgress(progress);
                    listener.onError(progress);
                });
            } finally {
                call = null;
            }
        }
    }

    private void download() throws Exception {
        File folder = new File(progress.folder);
        folder.mkdirs();
        File file = new File(folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        long start = 0;
        if (progress.currentSize > 0) {
            if (!file.exists()) {
                throw new IllegalStateException("breakpoint file does not exist!");
            }
            start = file.length();
        }
        okhttp3.Request.Builder builder = request.generateRequest().newBuilder();
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        if (progress.status != Progress.LOADING) {
            call.cancel();
            return;
        }
        DownloadManager.getInstance().update(progress);
        post(listener -> listener.onProgress(progress));
        try (Response response = call.execute()) {
            int code = response.code();
            if (code == 404 || code >= 500) {
                throw new IllegalStateException("network error! http response code is 404 or 5xx!");
            }
            if (start > 0 && code == 416) {
                throw new IllegalStateException("breakpoint file has expired!");
            }
            if (!response.isSuccessful()) {
                throw new IllegalStateException("http response code is " + code);
            }
            if (code != 206) {
                // The server sent the whole file: start again from the first byte.
                start = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            progress.currentSize = start;
            progress.totalSize = length < 0 ? -1 : start + length;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, start > 0)) {
                byte[] buffer = new byte[8192];
                long lastTime = System.currentTimeMillis();
                long lastSize = start;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    if (progress.status != Progress.LOADING) {
                        return;
                    }
                    out.write(buffer, 0, len);
                    progress.currentSize += len;
                    updateFraction();
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= POST_INTERVAL) {
                        progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastTime);
                        lastTime = now;
                        lastSize = progress.currentSize;
                        DownloadManager.getInstance().update(progress);
                        post(listener -> listener.onProgress(progress));
                    }
                }
            }
        }
        synchronized (this) {
            if (progress.status != Progress.LOADING) {
                return;
            }
            if (progress.totalSize < 0) {
                progress.totalSize = progress.currentSize;
            }
            updateFraction();
            progress.speed = 0;
            progress.status = Progress.FINISH;
        }
        DownloadManager.getInstance().update(progress);
        post(listener -> {
            listener.onProgress(progress);
            listener.onFinish(file, progress);
        });
    }

    private void updateFraction() {
        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    private void post(Event event) {
        handler.post(() -> {
            List<DownloadListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners.values());
            }
            for (DownloadListener listener : copy) {
                event.send(listener);
            }
        });
    }
}
