/*
 * Hands out executors: either a fresh single-thread executor per call, which the caller must shut
 * down, or one shared single-thread scheduler created lazily.
 */
package com.book.forum.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolUtil {

    private static ScheduledExecutorService scheduledExecutor;

    /**
     * 新建一个单线程的线程池
     */
    public static ExecutorService newSinglePool() {
        return Executors.newSingleThreadExecutor();
    }

    /**
     * 共用的定时任务线程池
     */
    public static synchronized ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            // Every scheduled task shares this one thread, so a long-running task delays the ones
            // queued behind it.
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduledExecutor;
    }
}
