/*
 * Keeps a process-wide list of login-state listeners and passes login and logout events on to
 * them. Callers register through addLoginStateChangeListener. Whichever code completes a login or
 * logout calls onLogin or onLogout, and these invoke each registered listener in registration
 * order, skipping null entries.
 */
package com.book.forum.app;

import android.support.annotation.NonNull;

import com.book.forum.listener.OnLoginStateChangeListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 账号登录状态管理器
 */
public class AccountStateHelper {

    private AccountStateHelper() {
    }

    private ArrayList<OnLoginStateChangeListener> stateListeners = new ArrayList<>();

    public static AccountStateHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created on the first call to getInstance, and class
     * initialisation ensures that creation happens only once.
     */
    private static class InstanceHolder {
        static final AccountStateHelper INSTANCE = new AccountStateHelper();
    }

    /**
     * Null entries are pruned before the new one is added. Duplicates are not checked, so a
     * listener added twice is notified twice.
     */
    public void addLoginStateChangeListener(@NonNull OnLoginStateChangeListener loginStateChangeListener) {
        Iterator<OnLoginStateChangeListener> iterator = stateListeners.iterator();
        while (iterator.hasNext()) {
            OnLoginStateChangeListener next = iterator.next();
            if (next == null) {
                iterator.remove();
            }
        }
        stateListeners.add(loginStateChangeListener);
    }

    public void removeLoginStateChangeListener(OnLoginStateChangeListener loginStateChangeListener) {
        stateListeners.remove(loginStateChangeListener);
    }

    public void onLogin(String account) {
        for (OnLoginStateChangeListener stateListener : stateListeners) {
            if (stateListener == null) {
                continue;
            }
            stateListener.onLoginSuccess(account);
        }
    }

    public void onLogout() {
        for (OnLoginStateChangeListener stateListener : stateListeners) {
            if (stateListener == null) {
                continue;
            }
            stateListener.onLogoutSuccess();
        }
    }
}
