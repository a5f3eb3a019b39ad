/*
 * Callbacks for login, which passes the login name, and for logout.
 */
package com.book.forum.listener;

public interface OnLoginStateChangeListener {
    void onLoginSuccess(String loginName);

    void onLogoutSuccess();
}
