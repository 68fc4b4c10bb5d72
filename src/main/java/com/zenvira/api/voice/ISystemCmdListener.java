/*
 * Declares a Binder interface with one call, onSystemCmdSend, and its two ends. Stub is extended
 * by the receiving object and unpacks incoming transactions into that call. Proxy packs a call
 * into a Parcel and sends it over an IBinder. asInterface picks between them, so a caller in the
 * same process reaches the object directly and one in another process goes through the proxy. Both
 * ends must agree on the descriptor, the transaction code and the field order: an int key type, an
 * int flag, then the Bundle only when the flag is non-zero.
 */
package com.zenvira.api.voice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback the Zenvira voice service calls with each system command (keyType plus a Bundle
 * of action, data, value, zone). Written by hand in the shape aidl generates.
 */
public interface ISystemCmdListener extends IInterface {

    void onSystemCmdSend(int keyType, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements ISystemCmdListener {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so a caller that sends a different token is rejected.
         */
        static final String DESCRIPTOR = "com.zenvira.api.voice.ISystemCmdListener";
        static final int TRANSACTION_onSystemCmdSend = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISystemCmdListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISystemCmdListener) {
                return (ISystemCmdListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onSystemCmdSend) {
                data.enforceInterface(DESCRIPTOR);
                int keyType = data.readInt();
                // A zero flag means the sender passed null, and any other value means a Bundle
                // follows; this matches the 1 or 0 that Proxy writes.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onSystemCmdSend(keyType, bundle);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISystemCmdListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSystemCmdSend(int keyType, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(keyType);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call: transact waits for the reply, and
                    // readException then rethrows any exception the other side wrote with it.
                    mRemote.transact(TRANSACTION_onSystemCmdSend, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
