/*
 * Common envelope with device, token, signature, status and message fields, optional paging info
 * and a payload of type T in data.
 */
package com.book.forum.model;

public class BaseModel<T> {
    public String type;
    public String isRealMachine;
    public String token;
    public String deviceId;
    public String status;
    public String signature;
    public String message;
    public String mode;

    public PageModel page;

    public T data;
}
