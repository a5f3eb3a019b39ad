package com.book.forum;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.book.forum.server.StubServer;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in once and points the app at it; runs the main looper while waiting. */
public final class TestSupport {
    private static StubServer server;
    private static okhttp3.OkHttpClient lastClient;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = new StubServer();
            try {
                server.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("book.server.url", server.getBaseUrl());
        }
        return server;
    }

    /**
     * Starts each test as a new process on a new server would: calls still running from the last
     * test are let finish first; screens left open by earlier tests stay registered on the default
     * EventBus, so a fresh bus is made; static flags are cleared; Glide, which keeps the folders
     * of the test that made it, is let go.
     */
    public static synchronized void start() {
        if (lastClient != null) {
            waitFor(() -> lastClient.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (server != null) {
            server.stop();
            server = null;
        }
        server();
        lastClient = com.lzy.okgo.OkGo.getInstance().getOkHttpClient();
        clear(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        clear(com.book.forum.util.ToastUtil.class, "toast");
        clear(com.book.forum.util.ToastUtil.class, "oldMsg");
        com.book.forum.module.start.MainFragment.hasClickCollect = false;
        com.bumptech.glide.Glide.tearDown();
    }

    private static void clear(Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the condition while the clock moves on, so delayed posts run too. */
    public static void until(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Taps a view; idling lets ButterKnife's one-click-at-a-time guard take taps again. */
    public static void tap(android.view.View view) {
        if (!view.performClick()) {
            throw new AssertionError("not clickable");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Holds each call to the API named until the gate opens, then fails it as a server that is
     * down would; returns how many calls are held so far.
     */
    public static java.util.concurrent.atomic.AtomicInteger failOnceOpen(String api, java.util.concurrent.CountDownLatch gate) {
        java.util.concurrent.atomic.AtomicInteger held = new java.util.concurrent.atomic.AtomicInteger();
        com.lzy.okgo.OkGo okGo = com.lzy.okgo.OkGo.getInstance();
        okGo.setOkHttpClient(okGo.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith(api)) {
                try {
                    held.incrementAndGet();
                    gate.await();
                } catch (InterruptedException e) {
                    throw new java.io.InterruptedIOException();
                }
                throw new java.io.IOException(api + " down");
            }
            return chain.proceed(chain.request());
        }).build());
        return held;
    }
}
