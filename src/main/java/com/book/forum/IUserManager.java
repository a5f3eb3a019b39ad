/*
 * Defines a Binder interface with two calls, each returning one string, and the two halves that
 * carry it across processes. The service side extends Stub, which reads a transaction code in
 * onTransact, runs the matching method and writes its result into the reply parcel. Clients call
 * asInterface, which returns the local object when caller and service share a process, or else a
 * Proxy. The Proxy writes the descriptor token, sends the call through transact and reads the
 * result back. Stub and Proxy rely on the same descriptor string and the same transaction numbers.
 */
package com.book.forum;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUserManager extends IInterface {


    public String getUserId() throws RemoteException;

    public String getUserP() throws RemoteException;

    public static abstract class Stub extends Binder implements IUserManager {
        /**
         * Written by Proxy as the interface token and checked by Stub, so both sides must use this
         * exact string.
         */
        private static final String DESCRIPTOR = "com.book.forum.IUserManager";
        /**
         * Codes 1 and 2 select the method in onTransact; a Proxy and a Stub that disagreed on them
         * would run the wrong method.
         */
        static final int TRANSACTION_getUserId = 1;
        static final int TRANSACTION_getUserP = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IUserManager asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A local object that implements this interface is called directly with no
                // parceling; any other binder is wrapped in a Proxy.
                return iin != null && iin instanceof IUserManager?(IUserManager)iin:new IUserManager.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case TRANSACTION_getUserId:{
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getUserId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;}
                case TRANSACTION_getUserP:{
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getUserP();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;}
                // Answers the framework's descriptor query without checking an interface token.
                case INTERFACE_TRANSACTION:{
                    reply.writeString(DESCRIPTOR);
                    return true;}
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IUserManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }


            public String getUserId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getUserId, _data, _reply, 0);
                    // Rethrows an exception that the remote side wrote in place of
                    // writeNoException, before the result string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public String getUserP() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getUserP, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
