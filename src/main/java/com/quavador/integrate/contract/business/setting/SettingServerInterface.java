/*
 * Binder contract for a settings service with five calls. Callers register and unregister a
 * SettingCallbackInterface under a module and package name, write and read string values by key,
 * and subscribe a KeysChangedInterface listener to a list of keys. Proxy writes the interface
 * token and then the arguments in declaration order, sends them under a code, and reads back an
 * exception marker and, for getKey, a string. Stub.onTransact reads them back the same way and
 * calls the implementation. Argument order and codes must change on both sides at once.
 */
package com.quavador.integrate.contract.business.setting;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract of the daemon's "setting" module: string settings by key, and subscriptions to
 * changes of given keys.
 */
public interface SettingServerInterface extends IInterface {

    void registerCallback(String module, String packageName, SettingCallbackInterface cb) throws RemoteException;

    void unregisterCallback(String module, String packageName, SettingCallbackInterface cb) throws RemoteException;

    void setKey(String key, String value) throws RemoteException;

    /**
     * The Proxy returns the service's reply string as it is; defValue is only sent across, and the
     * serving side picks between it and any stored value.
     */
    String getKey(String key, String defValue) throws RemoteException;

    /**
     * keys crosses as a parcelled string list, so the receiving side works on a list it read from
     * the parcel, not on the caller's object.
     */
    void subscribeKeyChange(KeysChangedInterface listener, List<String> keys) throws RemoteException;

    public static abstract class Stub extends Binder implements SettingServerInterface {
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.business.setting.SettingServerInterface";

        /**
         * Codes 1 to 5 follow the order the methods are declared in; both the switch below and the
         * Proxy use these constants.
         */
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;
        static final int TRANSACTION_setKey = 3;
        static final int TRANSACTION_getKey = 4;
        static final int TRANSACTION_subscribeKeyChange = 5;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SettingServerInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Same-process callers get the implementing object itself, so calls skip parcels; a
            // binder from another process gets a new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SettingServerInterface) {
                return (SettingServerInterface) iin;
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
                case TRANSACTION_registerCallback: {
                    // Throws before any argument is read if the parcel does not start with this
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // A null binder gives a null callback through asInterface, so registerCallback
                    // can receive null when the caller passed none.
                    SettingCallbackInterface _arg2 = SettingCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // For a binder from another process asInterface makes a new Proxy on each
                    // call, so matching this callback to an earlier registration means comparing
                    // asBinder() results, not the wrapper objects.
                    SettingCallbackInterface _arg2 = SettingCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.setKey(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _result = this.getKey(_arg0, _arg1);
                    // The no-exception marker goes before the result because the Proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_subscribeKeyChange: {
                    data.enforceInterface(DESCRIPTOR);
                    KeysChangedInterface _arg0 = KeysChangedInterface.Stub.asInterface(data.readStrongBinder());
                    // A list the caller wrote as null comes back as null here, so
                    // subscribeKeyChange can receive null keys.
                    List<String> _arg1 = data.createStringArrayList();
                    this.subscribeKeyChange(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements SettingServerInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallback(String module, String packageName, SettingCallbackInterface cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(module);
                    _data.writeString(packageName);
                    // A null callback is written as a null binder instead of failing on asBinder.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(String module, String packageName, SettingCallbackInterface cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(module);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setKey(String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(value);
                    mRemote.transact(Stub.TRANSACTION_setKey, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getKey(String key, String defValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(defValue);
                    mRemote.transact(Stub.TRANSACTION_getKey, _data, _reply, 0);
                    // The reply starts with the exception marker, so it must be read before the
                    // string; reading the string first would read the wrong field.
                    _reply.readException();
                    // Returning inside try still runs finally, so both parcels are recycled after
                    // the string has been read.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void subscribeKeyChange(KeysChangedInterface listener, List<String> keys) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener crosses as a null binder, which the Stub turns back into
                    // null.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Keys follow the listener binder, the same order in which the Stub reads
                    // them.
                    _data.writeStringList(keys);
                    mRemote.transact(Stub.TRANSACTION_subscribeKeyChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
