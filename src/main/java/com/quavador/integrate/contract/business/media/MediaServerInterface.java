/*
 * Defines a cross-process binder contract for registering and unregistering media callbacks and
 * for requesting control. Servers extend Stub, and clients use the nested Proxy. A client gets an
 * implementation through Stub.asInterface and calls a method on the Proxy, which writes the
 * interface token and the arguments into a Parcel and calls transact with a fixed code. The Stub's
 * onTransact checks the token, reads the arguments in the same order, calls the server's
 * implementation and writes the reply. Both sides share the descriptor string and the transaction
 * codes, so changing either on one side alone breaks every call.
 */
package com.quavador.integrate.contract.business.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MediaServerInterface extends IInterface {
    public abstract void registerCallback(final String packageName, final String type, final MediaCallbackInterface callback) throws RemoteException;
    public abstract void unregisterCallback(final String packageName, final String type, final MediaCallbackInterface callback) throws RemoteException;
    public abstract boolean gainControl(final boolean op) throws RemoteException;

    /**
     * Server-side base: subclasses implement the three contract methods, and incoming transactions
     * reach them only through onTransact.
     */
    public static abstract class Stub extends Binder implements MediaServerInterface {
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.business.media.MediaServerInterface";
        /**
         * These codes are part of the wire contract; the proxy passes the same codes to transact.
         */
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;
        static final int TRANSACTION_gainControl = 3;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface can hand back this very instance when caller and server share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the binder's own local object when it is a
         * MediaServerInterface in this process. Otherwise it returns a new Proxy that forwards
         * each call over transact.
         */
        public static MediaServerInterface asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && queryLocalInterface instanceof MediaServerInterface) {
                return (MediaServerInterface)queryLocalInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // The default label sits first, but Java matches case labels regardless of their
            // position, so only unknown codes fall through to the base onTransact.
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                // Replies with the descriptor so a caller can ask which interface this binder
                // serves, and reads no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    // enforceInterface reads and checks the token the proxy wrote first. After it,
                    // the two strings and the binder are read in exactly the order
                    // registerCallback writes them.
                    data.enforceInterface(DESCRIPTOR);
                    this.registerCallback(data.readString(), data.readString(), MediaCallbackInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterCallback(data.readString(), data.readString(), MediaCallbackInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_gainControl: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int: any nonzero value reads as true, and the
                    // result goes back as 1 or 0.
                    final int result = gainControl(data.readInt() != 0) ? 1 : 0;
                    // The status header goes before the result int because the proxy calls
                    // readException and then readInt in that order.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
        }

        private static class Proxy implements MediaServerInterface {
            /**
             * Remote binder that every call is sent to; asBinder returns it rather than the proxy
             * itself.
             */
            private IBinder mRemote;

            Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerCallback(final String packageName, final String type, final MediaCallbackInterface callback) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(type);
                    // A null callback is sent as a null binder instead of failing here on
                    // asBinder.
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // Flags of 0 make this a blocking two-way call, so the reply parcel holds the
                    // server's status once transact returns.
                    this.mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    // Rethrows an exception the server recorded in the reply, so server-side
                    // failures reach the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(final String packageName, final String type, final MediaCallbackInterface callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(type);
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // Same parcel layout as registerCallback; only the transaction code differs,
                    // and the server picks the method from that code alone.
                    this.mRemote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean gainControl(final boolean op) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(op ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_gainControl, data, reply, 0);
                    reply.readException();
                    // Decodes the 1 or 0 the stub wrote; any nonzero value means true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
