/*
 * Base event posted through EB; its int tag tells subscribers which event it is.
 */
package com.book.forum.util.eventbus;

/**
 * 事件基类，tag区分事件类型
 */
public class BaseEvent {

    public int tag;

    public BaseEvent(int tag) {
        this.tag = tag;
    }
}
