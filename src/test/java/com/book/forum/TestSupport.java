package com.book.forum;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.book.forum.server.StubServer;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in once and points the app at it; runs the main looper while waiting. */
public final class TestSupport {
    private static StubServer server;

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
     * Starts each test as a new process would: screens left open by earlier tests in this JVM stay
     * registered on the default EventBus, so a fresh bus is made; static flags are cleared.
     */
    public static void start() {
        server();
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.book.forum.module.start.MainFragment.hasClickCollect = false;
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
}
