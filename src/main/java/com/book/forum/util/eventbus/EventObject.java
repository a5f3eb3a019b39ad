/*
 * Event that carries any object alongside its tag; subscribers cast result themselves.
 */
package com.book.forum.util.eventbus;

/**
 * 携带对象的事件
 */
public class EventObject extends BaseEvent {

    public Object result;

    public EventObject(int tag, Object result) {
        super(tag);
        this.result = result;
    }
}
