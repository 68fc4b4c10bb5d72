package com.quavador.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface written in the AIDL layout. DESCRIPTOR and the transaction codes must match on
 * both sides of the process boundary.
 */
public interface RemoteReadyInterface extends IInterface {

    void onSpeechReady() throws RemoteException;

    void onSpeechRebooted() throws RemoteException;

    public static abstract class Stub extends Binder implements RemoteReadyInterface {
        private static final String DESCRIPTOR = "com.quavador.ipc.RemoteReadyInterface";

        /**
         * These values are the codes sent through transact. Changing them breaks peers built with
         * the old values.
         */
        static final int TRANSACTION_onSpeechReady = 1;
        static final int TRANSACTION_onSpeechRebooted = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static RemoteReadyInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the local object is returned directly, so calls skip parceling.
            // Otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof RemoteReadyInterface) {
                return (RemoteReadyInterface) iin;
            } else {
                return new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSpeechReady:
                    // Rejects a parcel whose interface token, written by the proxy, does not match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    this.onSpeechReady();
                    // Written after the call returns so that the proxy's readException sees
                    // success.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSpeechRebooted:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSpeechRebooted();
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements RemoteReadyInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSpeechReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call, so the caller blocks until the remote
                    // handler returns.
                    mRemote.transact(Stub.TRANSACTION_onSpeechReady, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSpeechRebooted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onSpeechRebooted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

}
