/*
 * Carries one int audio focus change across processes through Binder, in the pattern Android
 * generates for AIDL interfaces. The receiving side subclasses Stub and implements
 * onAudioFocusChange, which onTransact calls after unpacking the int from the parcel. The sending
 * side gets an object from asInterface: the implementation itself if the binder lives in the same
 * process, otherwise a Proxy that writes the int into a parcel and sends it. Both sides must agree
 * on DESCRIPTOR and the transaction code.
 */
package com.quavador.integrate.contract.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Audio focus listener of the daemon, passed with an audio focus request or abandon.
 */
public interface AudioFocusCallbackInterface extends IInterface {

    void onAudioFocusChange(int focusChange) throws RemoteException;

    public static abstract class Stub extends Binder implements AudioFocusCallbackInterface {
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.system.AudioFocusCallbackInterface";

        /**
         * Proxy sends this code and onTransact switches on it, so the two must stay equal.
         */
        static final int TRANSACTION_onAudioFocusChange = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AudioFocusCallbackInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process returns the implementation directly, so calls skip
            // parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AudioFocusCallbackInterface) {
                return (AudioFocusCallbackInterface) iin;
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
                // Answers the standard Binder query for the interface name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onAudioFocusChange: {
                    // Checks that the parcel's interface token matches DESCRIPTOR before the int
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onAudioFocusChange(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements AudioFocusCallbackInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onAudioFocusChange(int focusChange) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(focusChange);
                    // Flags 0 makes the call synchronous, so readException can rethrow any
                    // exception reported by the remote side.
                    mRemote.transact(Stub.TRANSACTION_onAudioFocusChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Runs even when transact throws, so both obtained parcels are always
                    // recycled.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
