/*
 * Holds the server base address and logging switch in one eagerly created instance shared through
 * getInstance. init resets the address via setURL, getURL prefers the book.server.url system
 * property over the stored address, and log passes the flag to L.
 */
package com.book.forum.core;

import com.book.forum.util.StringUtils;
import com.book.forum.util.log.L;

public class DevConfig {

    public static final boolean DEBUG = false;

    private static DevConfig instance = new DevConfig();

    public static DevConfig getInstance() {
        return instance;
    }

    private String mCurrentUrl = "http://203.0.113.21:80/lecturer/classRoom/";

    private DevConfig() {
    }

    public DevConfig init() {
        setURL(false);
        return instance;
    }

    public String getURL() {
        // 设置 book.server.url 时连接本机的服务
        String local = System.getProperty("book.server.url");
        if (!StringUtils.isEmpty(local)) {
            return local;
        }
        // Restores the built-in address if mCurrentUrl was left empty, so this branch never
        // returns an empty string.
        if (StringUtils.isEmpty(mCurrentUrl)) {
            mCurrentUrl = "http://203.0.113.21:80/lecturer/classRoom/";
        }
        return mCurrentUrl;
    }

    public void setURL(boolean url) {
        if (url) {
            mCurrentUrl = "http://203.0.113.21:80/lecturer/classRoom/";
        } else {
            mCurrentUrl = "http://203.0.113.21:80/lecturer/classRoom/";
        }
    }

    public void log(boolean isLoggable) {
        L.init(isLoggable);
    }
}
