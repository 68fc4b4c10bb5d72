/*
 * Binder contract with nine calls. Three return a value: the Bluetooth name, the Bluetooth on or
 * off state, and a string returned for a finished contacts sync. The other six are notifications
 * with no result: accept, reject, hang up, dial with a name and number, cancel the dial, open
 * Bluetooth settings. Stub.onTransact checks the interface token, reads any arguments, calls the
 * implementation and writes the result. Proxy writes the same fields in the same order, and both
 * sides share the code constants.
 */
package com.quavador.integrate.contract.phone;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls from the daemon's "phone" module into the app: voice dialling, answering, hanging up,
 * Bluetooth name and state, and the end of a contacts sync.
 */
public interface PhoneCallbackInterface extends IInterface {

    /**
     * The name crosses as a parcel string, so a null name returned by the implementation arrives
     * as null.
     */
    String onBluetoothNameGet() throws RemoteException;

    /**
     * Booleans cross as ints: the Stub writes 1 for true and 0 for false, and the Proxy reads any
     * non-zero value as true.
     */
    boolean onBluetoothStateGet() throws RemoteException;

    void onIncomingCallAccept() throws RemoteException;

    void onIncomingCallReject() throws RemoteException;

    void onHangup() throws RemoteException;

    void onDialing(String name, String number) throws RemoteException;

    void onDialCancel() throws RemoteException;

    void onBluetoothSettingOpen() throws RemoteException;

    /**
     * Takes a boolean and returns a string, so the caller waits for the implementation to answer
     * before it gets the result.
     */
    String onContactsSynced(boolean success) throws RemoteException;

    public static abstract class Stub extends Binder implements PhoneCallbackInterface {
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.phone.PhoneCallbackInterface";

        /**
         * Codes 1 to 9 follow the order the methods are declared in; the switch and every Proxy
         * method must use the same constants.
         */
        static final int TRANSACTION_onBluetoothNameGet = 1;
        static final int TRANSACTION_onBluetoothStateGet = 2;
        static final int TRANSACTION_onIncomingCallAccept = 3;
        static final int TRANSACTION_onIncomingCallReject = 4;
        static final int TRANSACTION_onHangup = 5;
        static final int TRANSACTION_onDialing = 6;
        static final int TRANSACTION_onDialCancel = 7;
        static final int TRANSACTION_onBluetoothSettingOpen = 8;
        static final int TRANSACTION_onContactsSynced = 9;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PhoneCallbackInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder in this process returns its own object, so calls skip parcels; any other
            // binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof PhoneCallbackInterface) {
                return (PhoneCallbackInterface) iin;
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
                case TRANSACTION_onBluetoothNameGet: {
                    // Calls without arguments still carry the interface token, so this check runs
                    // before the implementation is called.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.onBluetoothNameGet();
                    reply.writeNoException();
                    // The result goes after the no-exception marker, matching the Proxy, which
                    // reads the marker first.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onBluetoothStateGet: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.onBluetoothStateGet();
                    reply.writeNoException();
                    // For example true is written as 1 and false as 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onIncomingCallAccept: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onIncomingCallAccept();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onIncomingCallReject: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onIncomingCallReject();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onHangup: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onHangup();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDialing: {
                    data.enforceInterface(DESCRIPTOR);
                    // name is read before number, the order the Proxy writes them; both are
                    // strings, so swapping one side would swap the values without any error.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.onDialing(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDialCancel: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDialCancel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBluetoothSettingOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onBluetoothSettingOpen();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onContactsSynced: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int counts as true, matching the 1 or 0 the Proxy writes.
                    boolean _arg0 = data.readInt() != 0;
                    String _result = this.onContactsSynced(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Codes not listed go to Binder's own onTransact, which handles framework codes and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements PhoneCallbackInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String onBluetoothNameGet() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // flags 0 makes this a blocking two-way call, so it returns only after the
                    // other side has replied.
                    mRemote.transact(Stub.TRANSACTION_onBluetoothNameGet, _data, _reply, 0);
                    _reply.readException();
                    // The marker has been read, so the next field is the name the Stub wrote.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean onBluetoothStateGet() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onBluetoothStateGet, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int is true; the Stub writes 1 or 0.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onIncomingCallAccept() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onIncomingCallAccept, _data, _reply, 0);
                    // Calls with no result still wait for the reply and check it, so an exception
                    // written by the receiving side is rethrown here.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onIncomingCallReject() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onIncomingCallReject, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onHangup() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onHangup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDialing(String name, String number) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // name goes before number, the order in which the Stub reads them.
                    _data.writeString(name);
                    _data.writeString(number);
                    mRemote.transact(Stub.TRANSACTION_onDialing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDialCancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDialCancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBluetoothSettingOpen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onBluetoothSettingOpen, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String onContactsSynced(boolean success) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is written as 1 and false as 0; the Stub reads them back with readInt()
                    // != 0.
                    _data.writeInt(success ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onContactsSynced, _data, _reply, 0);
                    _reply.readException();
                    // The string is read only after readException has consumed the marker,
                    // matching the Stub's write order.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
