/*
 * Event that carries a string result alongside its tag.
 */
package com.book.forum.util.eventbus;

/**
 * 携带字符串的事件
 */
public class EventString extends BaseEvent {

    public String result;

    public EventString(int tag, String result) {
        super(tag);
        this.result = result;
    }
}
