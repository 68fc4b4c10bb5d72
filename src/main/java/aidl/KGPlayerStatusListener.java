/*
 * Delivers player status reports across processes. A client passes a KGPlayerStatusListenerStub
 * subclass to registerPlayStatusListener, and the service calls onPlayStatus on whatever
 * asInterface gave it, which is a Proxy when the client is in another process. The Proxy writes
 * the token, the status int and the song, and the stub's onTransact reads them back in that order.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.mellator.kugou.bean.Music;

/**
 * KuGou service's player status reports, written by hand in the shape aidl gives. status is the
 * ordinal of PlayStatus; music is the song it concerns, or null.
 */
public interface KGPlayerStatusListener extends IInterface {
    void onPlayStatus(int status, Music music) throws RemoteException;

    /**
     * Hears nothing by itself: a client overrides onPlayStatus to hear the reports.
     */
    class KGPlayerStatusListenerStub extends Binder implements KGPlayerStatusListener {
        private static final String DESCRIPTOR = "cn.mellator.kugou.KGPlayerStatusListener";
        /**
         * The only call of this interface; the peer must use this same code and DESCRIPTOR.
         */
        static final int TRANSACTION_onPlayStatus = IBinder.FIRST_CALL_TRANSACTION;

        public KGPlayerStatusListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static KGPlayerStatusListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Finds the stub itself when the binder was created in this process, because the
            // constructor attached it under DESCRIPTOR.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof KGPlayerStatusListener) {
                return (KGPlayerStatusListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public void onPlayStatus(int status, Music music) throws RemoteException {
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
                case TRANSACTION_onPlayStatus:
                    data.enforceInterface(DESCRIPTOR);
                    // Status is read before the song, mirroring the Proxy. readTypedObject returns
                    // null when the marker says no Music was sent.
                    onPlayStatus(data.readInt(), data.readTypedObject(Music.CREATOR));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements KGPlayerStatusListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPlayStatus(int status, Music music) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    // Flag 0 because Music here is an argument, not a return value.
                    // writeTypedObject writes a null marker when music is null.
                    data.writeTypedObject(music, 0);
                    remote.transact(TRANSACTION_onPlayStatus, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled on every path, including when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
