/*
 * Service side of IInfoService: a Binder that receives transactions and dispatches each one to the
 * subclass's implementation of the matching method. The constructor attaches the object under
 * DESCRIPTOR, so that queryLocalInterface in the same process returns it directly, and asInterface
 * then skips the proxy. For remote callers, onTransact checks the interface token, reads any int
 * argument, calls the abstract method, and writes the no-exception marker followed by the String
 * result. The transaction codes and DESCRIPTOR are shared with InfoServiceProxy, so both ends must
 * agree on them.
 */
package com.netease.mobsecurity.poly;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InfoServiceStub extends Binder implements
        IInfoService {

    private static String descriptorSeed = "";

    /**
     * Computed once, at class initialisation, from descriptorSeed through
     * ServiceInfoReader.xorDecode. The attach, the lookup, the token check and the proxy all use
     * this one value.
     */
    static String DESCRIPTOR = ServiceInfoReader.xorDecode(descriptorSeed, "");

    /**
     * Codes are FIRST_CALL_TRANSACTION plus non-consecutive offsets (0, 1, 2, 3, 6, 8, 10, 12).
     * Only these eight are dispatched, and the proxy must send the same constants.
     */
    public static final int TRANSACTION_getInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
    public static final int TRANSACTION_getInfoOf = (IBinder.FIRST_CALL_TRANSACTION + 1);
    public static final int TRANSACTION_getSigHashOf = (IBinder.FIRST_CALL_TRANSACTION + 2);
    public static final int TRANSACTION_getSecHashOf = (IBinder.FIRST_CALL_TRANSACTION + 3);
    public static final int TRANSACTION_getSigHash = (IBinder.FIRST_CALL_TRANSACTION + 6);
    public static final int TRANSACTION_getSecHash = (IBinder.FIRST_CALL_TRANSACTION + 8);
    public static final int TRANSACTION_getUuid = (IBinder.FIRST_CALL_TRANSACTION + 10);
    public static final int TRANSACTION_getToken = (IBinder.FIRST_CALL_TRANSACTION + 12);

    public InfoServiceStub() {
        // Registers this object under DESCRIPTOR so queryLocalInterface can find it in the same
        // process.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder. It returns the object itself when the binder is local and
     * implements IInfoService, and otherwise wraps the binder in an InfoServiceProxy.
     */
    public static IInfoService asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof IInfoService))) {
            return ((IInfoService) iin);
        }
        return new InfoServiceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            // The descriptor query is answered without a token check, since it carries none.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            case TRANSACTION_getInfo: {
                // Throws SecurityException when the caller's token differs from DESCRIPTOR, before
                // the implementation runs.
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getInfo();
                // The no-exception marker must come before the result, because the proxy calls
                // readException before readString.
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }

            case TRANSACTION_getInfoOf: {
                data.enforceInterface(DESCRIPTOR);
                // Reads the int the proxy wrote after the token.
                String _result = this.getInfoOf(data.readInt());
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }

            case TRANSACTION_getSigHashOf: {
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getSigHashOf(data.readInt());
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }

            case TRANSACTION_getSecHashOf: {
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getSecHashOf(data.readInt());
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }

            case TRANSACTION_getSigHash: {
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getSigHash();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }

            case TRANSACTION_getSecHash: {
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getSecHash();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }

            case TRANSACTION_getUuid: {
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getUuid();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }

            case TRANSACTION_getToken: {
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getToken();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }

        }
        // Codes not listed here go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
