/*
 * Posts events on the default EventBus, wrapping either a bare tag, a string or an object in the
 * matching event class.
 */
package com.book.forum.util.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus的简单封装
 */
public class EB {

    /**
     * 已注册的对象再次注册时忽略
     */
    public static void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so registration only happens if the
        // subscriber is not yet registered.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void postEmpty(int tag) {
        // With EventBus's default event inheritance, subscribers that take BaseEvent also receive
        // EventString and EventObject posts.
        EventBus.getDefault().post(new BaseEvent(tag));
    }

    public static void postString(int tag, String result) {
        EventBus.getDefault().post(new EventString(tag, result));
    }

    public static void postObject(int tag, Object result) {
        EventBus.getDefault().post(new EventObject(tag, result));
    }
}
