/*
 * Caller side of IInfoService: each method marshals its call into a Parcel and sends it through
 * the remote IBinder. The flow is always the same: obtain two Parcels, write
 * InfoServiceStub.DESCRIPTOR as the interface token, optionally write one int, and transact with
 * the matching InfoServiceStub code. Then readException, read one String, and recycle both Parcels
 * in finally. What each method writes must match exactly what InfoServiceStub.onTransact reads for
 * the same code, and in the same order.
 */
package com.netease.mobsecurity.poly;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class InfoServiceProxy implements IInfoService {

    /**
     * Binder of the service end. It is set once in the constructor and used for every transact.
     */
    private IBinder remote;

    /**
     * Package-private, so instances come from InfoServiceStub.asInterface when the binder has no
     * local IInfoService.
     */
    InfoServiceProxy(IBinder remoteBinder) {
        remote = remoteBinder;
    }

    @Override
    public String getInfo() throws RemoteException {
        // Parcels come from a shared pool, which is why both are returned with recycle in finally.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The receiving side checks this token with enforceInterface before it reads any
            // argument.
            _data.writeInterfaceToken(InfoServiceStub.DESCRIPTOR);
            // Flags 0 make this a two-way call that blocks until the reply Parcel is filled.
            remote.transact(InfoServiceStub.TRANSACTION_getInfo, _data,
                    _reply, 0);
            // Rethrows an exception written by the service side. It returns normally when the stub
            // wrote writeNoException.
            _reply.readException();
            String _result = _reply.readString();
            return _result;
        } finally {
            // The finally block runs on every path, including a RemoteException from transact, so
            // neither Parcel leaks from the pool.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getInfoOf(int num) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(InfoServiceStub.DESCRIPTOR);
            // Written after the token, where the stub's data.readInt() expects it.
            _data.writeInt(num);
            remote.transact(InfoServiceStub.TRANSACTION_getInfoOf, _data,
                    _reply, 0);
            _reply.readException();
            String _result = _reply.readString();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Returns the wrapped remote binder, not this proxy.
     */
    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Uses TRANSACTION_getSigHash, which is FIRST_CALL_TRANSACTION + 6. With
     * FIRST_CALL_TRANSACTION equal to 1, that is code 7.
     */
    @Override
    public String getSigHash() throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(InfoServiceStub.DESCRIPTOR);
            remote.transact(InfoServiceStub.TRANSACTION_getSigHash,
                    _data, _reply, 0);
            _reply.readException();
            String _result = _reply.readString();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getSigHashOf(int num) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(InfoServiceStub.DESCRIPTOR);
            _data.writeInt(num);
            remote.transact(InfoServiceStub.TRANSACTION_getSigHashOf,
                    _data, _reply, 0);
            _reply.readException();
            String _result = _reply.readString();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getSecHash() throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(InfoServiceStub.DESCRIPTOR);
            remote.transact(InfoServiceStub.TRANSACTION_getSecHash,
                    _data, _reply, 0);
            _reply.readException();
            String _result = _reply.readString();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getSecHashOf(int num) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(InfoServiceStub.DESCRIPTOR);
            _data.writeInt(num);
            remote.transact(InfoServiceStub.TRANSACTION_getSecHashOf,
                    _data, _reply, 0);
            _reply.readException();
            String _result = _reply.readString();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getUuid() throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(InfoServiceStub.DESCRIPTOR);
            remote.transact(InfoServiceStub.TRANSACTION_getUuid,
                    _data, _reply, 0);
            _reply.readException();
            String _result = _reply.readString();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getToken() throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken(InfoServiceStub.DESCRIPTOR);
            remote.transact(InfoServiceStub.TRANSACTION_getToken,
                    _data, _reply, 0);
            _reply.readException();
            String _result = _reply.readString();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Returns the same descriptor that every call writes as its interface token.
     */
    public String getDescriptor() {
        return InfoServiceStub.DESCRIPTOR;
    }

}
