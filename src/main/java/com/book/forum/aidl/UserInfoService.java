/*
 * Bound service that gives clients an IUserManager binder whose two calls return the user id and
 * the P value held by SPUtil.
 */
package com.book.forum.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.book.forum.IUserManager;
import com.book.forum.util.SPUtil;

/**
 * 获取用户的ID，P手机号
 */

public class UserInfoService extends Service{
    //向绑定方提供用户信息
    private IBinder mBinder = new IUserManager.Stub(){
        @Override
        public String getUserId() throws RemoteException {
            // Read at each call, so clients see the currently stored value.
            return SPUtil.getInstance().getUserId();
        }

        @Override
        public String getUserP() throws RemoteException {
            return SPUtil.getInstance().getUserP();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
