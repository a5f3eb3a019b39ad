/*
 * Holds the global HTTP and download setup for OkGo and OkDownload, plus static shortcuts to
 * OkDownload's task registry. App.onCreate calls initOkGo and then initOkDownload. initOkGo builds
 * the shared OkHttpClient with fixed timeouts and turns off caching and retries. initOkDownload
 * sets the download folder and the pool size. Download tasks are keyed by a tag the caller
 * chooses, which getTask, hasTask and removeTask then use to look them up.
 */
package com.book.forum.app;

import android.app.Application;
import android.os.Environment;

import com.book.forum.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGoHelper {


    /**
     * Timeouts are in milliseconds: 10 000 ms for reads and writes, and 5 000 ms to connect.
     */
    private static final long DEFAULT_READ_TIME = 10 * 1000L;
    private static final long DEFAULT_WRITE_TIME = 10 * 1000L;
    private static final long DEFAULT_CONNECT_TIME = 5 * 1000L;
    /**
     * Becomes the core size of OkDownload's thread pool in initOkDownload.
     */
    private static final int DEFAULT_DOWNLOAD_SIZE = 2;
    /**
     * Computed once at class load from the external storage root. It ends in download/book/ with a
     * trailing separator.
     */
    public static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "download" + File.separator + "book" + File.separator;
    private boolean showLog = false;
    private static OkGoHelper instance = null;

    private OkGoHelper() {
    }

    public static OkGoHelper getInstance() {
        if (instance == null) {
            synchronized (OkGoHelper.class) {
                if (instance == null) {
                    instance = new OkGoHelper();
                }
            }
        }
        return instance;
    }

    public static DownloadTask createDownTask(String tag, String url, String fileName, DownloadListener downloadListener) {
        Request.Builder builder = new Request.Builder();
        // Request.Builder.url throws IllegalArgumentException with an "unexpected url" message
        // when the address is malformed, so a bad link fails before any task is created.
        try {
            // 校验下载链接是否合法
            builder.url(url);
            // save() stores the task's progress record, then register attaches the listener. The
            // returned task has not been started.
            return OkDownload
                    .request(tag, OkGo.get(url))
                    .fileName(fileName)
                    .save()
                    .register(downloadListener);
        } catch (Exception e) {
            // Every exception returns null, but only the malformed-URL message shows a toast, so
            // callers must check for null.
            String message = e.getMessage();
            if (message != null && message.contains("unexpected url")) {
                ToastUtil.showToast("下载链接错误");
            }
            return null;
        }
    }

    public static DownloadTask getTask(String tag) {
        return OkDownload.getInstance().getTask(tag);
    }

    public static boolean hasTask(String tag) {
        return OkDownload.getInstance().hasTask(tag);
    }

    public static DownloadTask removeTask(String tag) {
        return OkDownload.getInstance().removeTask(tag);
    }

    public static void pauseAll() {
        OkDownload.getInstance().pauseAll();
    }

    public static List<DownloadTask> restore(List<Progress> tasks) {
        return OkDownload.restore(tasks);
    }

    public static DownloadTask request(String tag,
            com.lzy.okgo.request.base.Request<File, ? extends com.lzy.okgo.request.base.Request> request) {
        return OkDownload.request(tag, request);
    }

    void initOkGo(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //超时时间设置
        builder.readTimeout(DEFAULT_READ_TIME, TimeUnit.MILLISECONDS);            //全局的读取超时时间
        builder.writeTimeout(DEFAULT_WRITE_TIME, TimeUnit.MILLISECONDS);        //全局的写入超时时间
        builder.connectTimeout(DEFAULT_CONNECT_TIME, TimeUnit.MILLISECONDS);    //全局的连接超时时间
        //自定义的请求日志
        if (showLog) {
            // Runs only when showLog is true, and it is initialised to false. BODY level logs full
            // request and response bodies.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("market-logger");
            //log打印级别，决定了log显示的详细程度
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            //log颜色级别，决定了log在控制台显示的颜色
            loggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
        }
        // NO_CACHE with a cache time of -1 turns off OkGo response caching. A retry count of 0
        // means a failed request is not sent again.
        OkGo.getInstance().init(application)// 初始化OkGo
                .setOkHttpClient(builder.build())       //对Get/Put/Post/Patch...请求全局有效。
                .setCacheMode(CacheMode.NO_CACHE)       //缓存模式
                .setCacheTime(-1)//缓存时间
                .setRetryCount(0); //请求错误后尝试的次数
    }

    void initOkDownload() {
        OkDownload.getInstance().setFolder(DOWNLOAD_PATH);
        // Only the core size changes here; the other pool settings keep OkDownload's defaults.
        OkDownload.getInstance().getThreadPool().setCorePoolSize(DEFAULT_DOWNLOAD_SIZE);
    }


}
