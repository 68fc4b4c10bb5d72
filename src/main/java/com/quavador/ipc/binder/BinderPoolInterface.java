/*
 * Both ends of the binder pool's wire. Stub.asInterface turns the pool binder into this interface,
 * each Proxy method writes the interface token and arguments and waits on transact, and a serving
 * subclass of Stub gets the same arguments back through onTransact. Ready callbacks and the login
 * token travel as binders, while acquireBinder's answer comes back as an optional AcquireResponse
 * parcel behind a presence flag.
 */
package com.quavador.ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.quavador.ipc.RemoteReadyInterface;

/**
 * Binder pool of the voice daemon, reached through the bind intent. It reports whether the speech
 * side is ready and hands out one binder per module name ("speech", "system", "phone", "media",
 * "setting"). Written in the AIDL layout: DESCRIPTOR and the transaction codes are the wire contract.
 */
public interface BinderPoolInterface extends IInterface {

    /**
     * Sends the package name and a raw token binder; unlike the callbacks, the token is not
     * wrapped in an interface at either end.
     */
    void login(String packageName, IBinder token) throws RemoteException;

    /**
     * Identifies the client only by the token binder, with no package name.
     */
    void logout(IBinder token) throws RemoteException;

    void registerRemoteReadyCallback(String packageName, RemoteReadyInterface cb) throws RemoteException;

    void unregisterRemoteReadyCallback(String packageName, RemoteReadyInterface cb) throws RemoteException;

    /**
     * The reply carries the answer as an int, and the proxy reads any non-zero value as true.
     */
    boolean isRemoteReady() throws RemoteException;

    /**
     * May return null: the stub then writes a 0 flag, and the proxy hands back null instead of
     * parsing a body.
     */
    AcquireResponse acquireBinder(String moduleName) throws RemoteException;

    public static abstract class Stub extends Binder implements BinderPoolInterface {
        /**
         * Checked by enforceInterface on every request except the descriptor query; it differs
         * from the system module's token, so asInterface on one binder never returns the other
         * interface's local object.
         */
        private static final String DESCRIPTOR = "com.quavador.ipc.binder.BinderPoolInterface";

        static final int TRANSACTION_login = 1;
        static final int TRANSACTION_logout = 2;
        static final int TRANSACTION_registerRemoteReadyCallback = 3;
        static final int TRANSACTION_unregisterRemoteReadyCallback = 4;
        static final int TRANSACTION_isRemoteReady = 5;
        /**
         * acquireBinder is the only call with a Parcelable result; isRemoteReady returns a plain
         * boolean.
         */
        static final int TRANSACTION_acquireBinder = 6;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * null for a null binder, the local Stub when it lives in this process, otherwise a Proxy
         * that marshals every call.
         */
        public static BinderPoolInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof BinderPoolInterface) {
                return (BinderPoolInterface) iin;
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
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The token is read with readStrongBinder and passed on as it is, with no
                    // interface wrapping.
                    IBinder _arg1 = data.readStrongBinder();
                    this.login(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _arg0 = data.readStrongBinder();
                    this.logout(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerRemoteReadyCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Wrapped through RemoteReadyInterface.Stub.asInterface; the null binder
                    // written for a null callback comes out as null.
                    RemoteReadyInterface _arg1 = RemoteReadyInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerRemoteReadyCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterRemoteReadyCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    RemoteReadyInterface _arg1 = RemoteReadyInterface.Stub.asInterface(data.readStrongBinder());
                    this.unregisterRemoteReadyCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isRemoteReady: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isRemoteReady();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_acquireBinder: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    AcquireResponse _result = this.acquireBinder(_arg0);
                    reply.writeNoException();
                    // A presence flag goes before the body: 1 and then the AcquireResponse, or a
                    // lone 0 when acquireBinder returned null.
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the parcelable it is being written
                        // as a return value, which implementations may use to release resources
                        // once written.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Unknown codes fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements BinderPoolInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void login(String packageName, IBinder token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // A null token is written as a null binder, with no check here.
                    _data.writeStrongBinder(token);
                    mRemote.transact(Stub.TRANSACTION_login, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logout(IBinder token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(token);
                    mRemote.transact(Stub.TRANSACTION_logout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerRemoteReadyCallback(String packageName, RemoteReadyInterface cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // A null callback becomes a null binder instead of a NullPointerException from
                    // asBinder.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerRemoteReadyCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterRemoteReadyCallback(String packageName, RemoteReadyInterface cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterRemoteReadyCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isRemoteReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isRemoteReady, _data, _reply, 0);
                    _reply.readException();
                    // readException runs first, so a remote failure is thrown before the int is
                    // read.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public AcquireResponse acquireBinder(String moduleName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    mRemote.transact(Stub.TRANSACTION_acquireBinder, _data, _reply, 0);
                    _reply.readException();
                    // Only a non-zero flag leads to AcquireResponse.CREATOR parsing the body, and
                    // the object is built before finally recycles the reply.
                    return _reply.readInt() != 0 ? AcquireResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
