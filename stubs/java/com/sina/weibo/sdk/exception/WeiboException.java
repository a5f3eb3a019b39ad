// Stand-in for the Weibo SDK WeiboException (not served by any registry here).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
