/*
 * Checked exception that holds a server error code alongside the message passed to Exception.
 */
package com.book.forum.network;

/**
 * 服务端返回的错误，code为服务端的错误码，message为错误信息
 */
public class APIException extends Exception {

    public String code;

    public APIException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
