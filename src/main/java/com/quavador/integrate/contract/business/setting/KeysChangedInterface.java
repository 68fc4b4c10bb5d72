/*
 * Binder contract with one call, onKeyChanged, carrying a key with its old and new string values.
 * Stub is the receiving side: it checks the interface token and then passes the three strings to
 * onKeyChanged. Proxy is the sending side, returned by asInterface for a binder in another
 * process. It writes the token and the strings in the order the Stub reads them, so that order and
 * the code number must change on both sides together.
 */
package com.quavador.integrate.contract.business.setting;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told by the daemon's "setting" module when a subscribed key changes value.
 */
public interface KeysChangedInterface extends IInterface {

    void onKeyChanged(String key, String oldValue, String newValue) throws RemoteException;

    public static abstract class Stub extends Binder implements KeysChangedInterface {
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.business.setting.KeysChangedInterface";

        /**
         * Stub's switch and Proxy.onKeyChanged both use this constant, so a process using another
         * value would no longer reach onKeyChanged.
         */
        static final int TRANSACTION_onKeyChanged = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static KeysChangedInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder in this same process returns its own object here, so calls skip parcels;
            // any other binder gets wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof KeysChangedInterface) {
                return (KeysChangedInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onKeyChanged: {
                    // Throws before any argument is read if the parcel does not start with this
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order key, old value, new value, which is the Proxy's write
                    // order; a null written there comes back as null.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    this.onKeyChanged(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements KeysChangedInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onKeyChanged(String key, String oldValue, String newValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(oldValue);
                    _data.writeString(newValue);
                    mRemote.transact(Stub.TRANSACTION_onKeyChanged, _data, _reply, 0);
                    // Rethrows here any exception the receiving side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even if transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
