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
        private static final String DESCRIPTOR = "com.book.forum.IUserManager";
        static final int TRANSACTION_getUserId = 1;
        static final int TRANSACTION_getUserP = 2;

        public Stub() {
            this.attachInterface(this, "com.book.forum.IUserManager");
        }

        public static IUserManager asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.book.forum.IUserManager");
                return (IUserManager)(iin != null && iin instanceof IUserManager?(IUserManager)iin:new IUserManager.Stub.Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:{
                    data.enforceInterface("com.book.forum.IUserManager");
                    String _result = getUserId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;}
                case 2:{
                    data.enforceInterface("com.book.forum.IUserManager");
                    String _result2 = getUserP();
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;}
                case 1598968902:{
                    reply.writeString("com.book.forum.IUserManager");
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
                return "com.book.forum.IUserManager";
            }


            public String getUserId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.book.forum.IUserManager");
                    this.mRemote.transact(1, _data, _reply, 0);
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
                    _data.writeInterfaceToken("com.book.forum.IUserManager");
                    this.mRemote.transact(2, _data, _reply, 0);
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
