/*
 * Carries the result of one collect request across processes as a binder callback. The client
 * passes a CollectMusicCallbackStub subclass to collectMusic. The other process reaches it through
 * asInterface, which returns a Proxy when the binder lives elsewhere. Each Proxy call writes the
 * interface token and its arguments, sends one blocking transaction and rethrows any exception the
 * receiver reported. The receiving stub's onTransact checks the token, reads the arguments in the
 * same order and calls the overridden method.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * KuGou service's answer to one collect request, written by hand in the shape aidl gives.
 */
public interface CollectMusicCallback extends IInterface {
    void onSuccess() throws RemoteException;

    void onFailure(String err) throws RemoteException;

    /**
     * Answers nothing by itself: a client overrides the calls it wants to hear.
     */
    class CollectMusicCallbackStub extends Binder implements CollectMusicCallback {
        /**
         * Every proxy call writes this as the interface token and enforceInterface checks it, so
         * both processes must use this exact string.
         */
        private static final String DESCRIPTOR = "cn.mellator.kugou.CollectMusicCallback";
        /**
         * The peer must number onSuccess and onFailure the same way, or calls land on the wrong
         * method.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFailure = IBinder.FIRST_CALL_TRANSACTION + 1;

        public CollectMusicCallbackStub() {
            // Registers this object under DESCRIPTOR, which lets queryLocalInterface in
            // asInterface find it when caller and callback share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static CollectMusicCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface gives null for a binder from another process, so that case falls
            // through to a new Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CollectMusicCallback) {
                return (CollectMusicCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public void onSuccess() throws RemoteException {
        }

        @Override
        public void onFailure(String err) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    // Reached only when onSuccess returns normally; the Proxy's readException
                    // consumes this zero header.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailure:
                    data.enforceInterface(DESCRIPTOR);
                    onFailure(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements CollectMusicCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                send(TRANSACTION_onSuccess, data);
            }

            @Override
            public void onFailure(String err) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(err);
                send(TRANSACTION_onFailure, data);
            }

            private void send(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 makes the call synchronous: it blocks until the receiver's
                    // onTransact has written the reply.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool whether or not transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
