package com.quavador.integrate.contract.business.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for a media server: callers register and unregister callbacks keyed by package
 * name and type, and request control. Every method can throw RemoteException when the call crosses
 * processes and the remote side fails or dies.
 */
public interface MediaServerInterface extends IInterface {
    public abstract void registerCallback(final String packageName, final String type, final MediaCallbackInterface MediaCallbackInterface) throws RemoteException;
    public abstract void unregisterCallback(final String packageName, final String type, final MediaCallbackInterface MediaCallbackInterface) throws RemoteException;
    public abstract boolean gainControl(final boolean op) throws RemoteException;

    public static abstract class Stub extends Binder implements MediaServerInterface {
        /**
         * Written as the interface token by every proxy call and checked by enforceInterface in
         * onTransact. Both sides must use the same string, or each call is rejected.
         */
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.business.media.MediaServerInterface";
        /**
         * These codes are part of the wire contract. The proxy passes the literals 1, 2 and 3 to
         * transact, so renumbering here needs the same change there.
         */
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;
        static final int TRANSACTION_gainControl = 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. In the same process, queryLocalInterface returns the Stub
         * itself, so calls run directly with no parceling. Otherwise a Proxy marshals them.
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
        public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
            switch (n) {
                default: {
                    return super.onTransact(n, parcel, parcel2, n2);
                }
                // This is IBinder.INTERFACE_TRANSACTION. It replies with the descriptor so a
                // caller can ask which interface this binder serves, and reads no token.
                case 1598968902: {
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    parcel.enforceInterface(DESCRIPTOR);
                    // Reads in the order the proxy writes: package name, type, then the callback
                    // binder. A null binder yields a null callback.
                    this.registerCallback(parcel.readString(), parcel.readString(), MediaCallbackInterface.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    parcel.enforceInterface(DESCRIPTOR);
                    this.unregisterCallback(parcel.readString(), parcel.readString(), MediaCallbackInterface.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                }
                case TRANSACTION_gainControl: {
                    parcel.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints. Any nonzero value reads as true, and the result
                    // goes back as 1 or 0.
                    final int n3 = gainControl(parcel.readInt() != 0) ? 1 : 0;
                    // The no-exception header must come before the result, because the proxy calls
                    // readException before readInt.
                    parcel2.writeNoException();
                    parcel2.writeInt(n3);
                    return true;
                }
            }
        }

        private static class Proxy implements MediaServerInterface {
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
            public void registerCallback(final String s, final String s2, final MediaCallbackInterface mediaCallbackInterface) throws RemoteException {
                // Both parcels are recycled in finally, so they go back to the pool even when
                // transact or readException throws.
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(s);
                    obtain.writeString(s2);
                    // A null callback is sent as a null binder instead of failing on the caller's
                    // side.
                    obtain.writeStrongBinder((mediaCallbackInterface != null) ? mediaCallbackInterface.asBinder() : null);
                    // Flag 0 makes this a blocking two-way call that waits for the server's reply.
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    // Rethrows on this side any exception the server wrote into the reply.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void unregisterCallback(final String s, final String s2, final MediaCallbackInterface mediaCallbackInterface) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(s);
                    obtain.writeString(s2);
                    obtain.writeStrongBinder((mediaCallbackInterface != null) ? mediaCallbackInterface.asBinder() : null);
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean gainControl(final boolean b) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(b ? 1 : 0);
                    this.mRemote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
