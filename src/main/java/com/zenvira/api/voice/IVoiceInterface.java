/*
 * Declares a Binder interface with two calls. onVoiceCmdSend carries a key type and an optional
 * Bundle, and addSystemCmdListener hands the other side a listener binder that it can call back
 * through ISystemCmdListener. Stub dispatches transactions by code to the abstract methods, and
 * Proxy packs the same fields in the same order and sends them through the remote IBinder.
 * asInterface returns the local object when the binder was attached in this process, and a Proxy
 * otherwise. Transaction codes count up from FIRST_CALL_TRANSACTION in declaration order, so
 * reordering or inserting a method changes the codes on both ends.
 */
package com.zenvira.api.voice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Zenvira voice service's interface (package com.zenvira.voiceservice, action
 * com.zenvira.voice_service): commands go out with onVoiceCmdSend, and the service calls each
 * added ISystemCmdListener back. Written by hand in the shape aidl generates.
 */
public interface IVoiceInterface extends IInterface {

    void onVoiceCmdSend(int keyType, Bundle bundle) throws RemoteException;

    void addSystemCmdListener(ISystemCmdListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IVoiceInterface {
        static final String DESCRIPTOR = "com.zenvira.api.voice.IVoiceInterface";
        static final int TRANSACTION_onVoiceCmdSend = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * These codes must match the ones the other process uses; the second method takes the code
         * right after the first.
         */
        static final int TRANSACTION_addSystemCmdListener = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds an object only when this binder was attached with this
            // descriptor in this process, so a call to oneself is not parceled.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IVoiceInterface) {
                return (IVoiceInterface) local;
            }
            return new Proxy(obj);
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
                case TRANSACTION_onVoiceCmdSend: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyType = data.readInt();
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onVoiceCmdSend(keyType, bundle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addSystemCmdListener:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder and is wrapped by ISystemCmdListener's
                    // asInterface. A null binder becomes a null listener, and a binder from
                    // another process becomes its Proxy.
                    addSystemCmdListener(ISystemCmdListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IVoiceInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onVoiceCmdSend(int keyType, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(keyType);
                    if (bundle != null) {
                        data.writeInt(1);
                        // The flag 1 comes first, then the Bundle's own fields; Stub reads the
                        // flag to decide whether to build a Bundle at all.
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onVoiceCmdSend, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addSystemCmdListener(ISystemCmdListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The listener's binder is sent rather than the object, so the service can
                    // call back into this process; a null listener is written as a null binder.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_addSystemCmdListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
