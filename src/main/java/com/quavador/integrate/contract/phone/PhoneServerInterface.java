/*
 * Defines a Binder interface through which one process reports phone state to another: Bluetooth
 * and device connection state, sync status, contact and call-record data, and call progress from
 * ring through off-hook, end or failure. The nested Stub is the receiving side. A process that
 * implements it gets each call in onTransact, which checks the interface token, reads the
 * arguments in a fixed order and calls the matching abstract method. Stub.asInterface gives a
 * caller either that local object directly, or a Proxy that writes the same arguments into a
 * Parcel and sends them under a transaction code. Every Proxy call is two-way, so the calling
 * thread waits for the reply and sees any exception reported back through it.
 */
package com.quavador.integrate.contract.phone;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract of the daemon's "phone" module: Bluetooth state, contacts and call records, call
 * states. Callbacks are registered per channel name and package name.
 */
public interface PhoneServerInterface extends IInterface {

    /**
     * The callback crosses processes as a binder object, so the receiving side holds a reference
     * it can call back through; the two strings travel ahead of it as plain strings.
     */
    void registerCallback(String moduleName, String packageName, PhoneCallbackInterface cb) throws RemoteException;

    void unregisterCallback(String moduleName, String packageName, PhoneCallbackInterface cb) throws RemoteException;

    void setBluetoothState(boolean isConnected) throws RemoteException;

    void setBTDeviceState(String deviceId, boolean isConnected) throws RemoteException;

    void updateSyncState(String state) throws RemoteException;

    void syncContacts(String contactsJson) throws RemoteException;

    /**
     * Unlike syncContacts, which carries one JSON string, this sends each ContactsInfo as a
     * Parcelable, rebuilt on the receiving side through ContactsInfo.CREATOR.
     */
    void syncBigContacts(List<ContactsInfo> contacts) throws RemoteException;

    void clearContacts() throws RemoteException;

    void syncCallRecords(String callRecordsJson, boolean isAdd) throws RemoteException;

    void clearCallRecords() throws RemoteException;

    /**
     * incomingCallRing, outgoingCallRing and callFailed all send name then number as two untagged
     * strings, so the receiver tells them apart only by transaction code.
     */
    void incomingCallRing(String name, String number) throws RemoteException;

    void outgoingCallRing(String name, String number) throws RemoteException;

    /**
     * callOffHook, callEnd, clearContacts, clearCallRecords and enterMainPage carry no arguments;
     * their request holds only the interface token.
     */
    void callOffHook() throws RemoteException;

    void callEnd() throws RemoteException;

    void callFailed(String name, String number) throws RemoteException;

    void enterMainPage() throws RemoteException;

    /**
     * Receiving-side base class: a subclass supplies the sixteen abstract methods, and a Binder
     * handed to other processes routes their transactions into them through onTransact.
     */
    public static abstract class Stub extends Binder implements PhoneServerInterface {
        /**
         * Interface token that Proxy writes first into every request and that enforceInterface
         * checks in onTransact; both ends must use this exact string, and a request carrying a
         * different token is rejected with a SecurityException before any argument is read.
         */
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.phone.PhoneServerInterface";

        /**
         * Transaction codes identify the method on the wire; 1 equals
         * IBinder.FIRST_CALL_TRANSACTION and the rest follow in declaration order. Proxy and
         * onTransact must agree on each number, since a request is dispatched only by its code, so
         * a changed number sends calls to the wrong method or to super.onTransact.
         */
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;
        static final int TRANSACTION_setBluetoothState = 3;
        static final int TRANSACTION_setBTDeviceState = 4;
        static final int TRANSACTION_updateSyncState = 5;
        static final int TRANSACTION_syncContacts = 6;
        static final int TRANSACTION_syncBigContacts = 7;
        static final int TRANSACTION_clearContacts = 8;
        static final int TRANSACTION_syncCallRecords = 9;
        static final int TRANSACTION_clearCallRecords = 10;
        static final int TRANSACTION_incomingCallRing = 11;
        static final int TRANSACTION_outgoingCallRing = 12;
        static final int TRANSACTION_callOffHook = 13;
        static final int TRANSACTION_callEnd = 14;
        static final int TRANSACTION_callFailed = 15;
        static final int TRANSACTION_enterMainPage = 16;

        /**
         * attachInterface records this object under DESCRIPTOR, which is what lets
         * queryLocalInterface in asInterface find it when caller and implementation share a
         * process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a new Proxy; each call on a remote binder creates a fresh Proxy rather
         * than reusing one.
         */
        public static PhoneServerInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // With a local object, interface calls are plain Java calls: no Parcel is written and
            // arguments are passed as the same object references.
            if (iin instanceof PhoneServerInterface) {
                return (PhoneServerInterface) iin;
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
                // The interface query is answered with the descriptor alone, without a token
                // check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback: {
                    // enforceInterface consumes the token at the head of the parcel, so it must
                    // run before the first read; otherwise the first readString would start on the
                    // token instead of the module name.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // The callback arrives as a strong binder reference and is turned back into a
                    // PhoneCallbackInterface before being passed on.
                    PhoneCallbackInterface _arg2 = PhoneCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1, _arg2);
                    // Reached only if the implementation returns normally; readException in the
                    // caller reads this marker and returns without throwing.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    PhoneCallbackInterface _arg2 = PhoneCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBluetoothState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Proxy writes booleans as 1 or 0; here any nonzero int reads as true.
                    boolean _arg0 = data.readInt() != 0;
                    this.setBluetoothState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBTDeviceState: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _arg1 = data.readInt() != 0;
                    this.setBTDeviceState(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateSyncState: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.updateSyncState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncContacts: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.syncContacts(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncBigContacts: {
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList reads the element count written by writeTypedList and
                    // rebuilds each entry through ContactsInfo.CREATOR; a count of -1, which
                    // writeTypedList writes for a null list, yields null, so the implementation
                    // may receive null.
                    List<ContactsInfo> _arg0 = data.createTypedArrayList(ContactsInfo.CREATOR);
                    this.syncBigContacts(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearContacts: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearContacts();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncCallRecords: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // isAdd is read after the JSON string, the order in which
                    // Proxy.syncCallRecords writes them.
                    boolean _arg1 = data.readInt() != 0;
                    this.syncCallRecords(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearCallRecords: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearCallRecords();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_incomingCallRing: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.incomingCallRing(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_outgoingCallRing: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.outgoingCallRing(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_callOffHook: {
                    data.enforceInterface(DESCRIPTOR);
                    this.callOffHook();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_callEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    this.callEnd();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_callFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.callFailed(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enterMainPage: {
                    data.enforceInterface(DESCRIPTOR);
                    this.enterMainPage();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder.onTransact, which answers the framework's own
            // codes and returns false for any other, telling the caller the code was not
            // recognised.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation used when the binder belongs to another process: each method
         * packs its arguments into a Parcel and sends it over mRemote.
         */
        private static class Proxy implements PhoneServerInterface {
            /**
             * The remote binder; every transaction goes through it, and asBinder returns it so
             * callers can, for example, register death notifications on it.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallback(String moduleName, String packageName, PhoneCallbackInterface cb) throws RemoteException {
                // Both parcels come from a shared pool and go back through recycle in the finally
                // block, even when transact or readException throws; neither may be used after
                // recycle.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first, since enforceInterface in onTransact expects it at the
                    // head of the parcel.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    // A null callback is sent as a null binder, so readStrongBinder on the
                    // receiving side yields null.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // Flags 0 makes this a two-way call: the thread blocks until the remote
                    // onTransact returns, and if that process has died transact throws a
                    // RemoteException such as DeadObjectException.
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    // Reads the marker written by writeNoException; if an exception was reported
                    // instead, it is rethrown here in the caller's thread.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(String moduleName, String packageName, PhoneCallbackInterface cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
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
            public void setBluetoothState(boolean isConnected) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isConnected ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setBluetoothState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBTDeviceState(String deviceId, boolean isConnected) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    // deviceId first, then the flag: the same order in which case
                    // TRANSACTION_setBTDeviceState reads them.
                    _data.writeInt(isConnected ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setBTDeviceState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateSyncState(String state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null state is written as a null string and comes back as null from
                    // readString.
                    _data.writeString(state);
                    mRemote.transact(Stub.TRANSACTION_updateSyncState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void syncContacts(String contactsJson) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(contactsJson);
                    mRemote.transact(Stub.TRANSACTION_syncContacts, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void syncBigContacts(List<ContactsInfo> contacts) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the list size and then each element's Parcelable data;
                    // for a null list it writes -1, so null arrives as null rather than as an
                    // empty list.
                    _data.writeTypedList(contacts);
                    mRemote.transact(Stub.TRANSACTION_syncBigContacts, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearContacts() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is written; the receiving case reads nothing further.
                    mRemote.transact(Stub.TRANSACTION_clearContacts, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void syncCallRecords(String callRecordsJson, boolean isAdd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callRecordsJson);
                    // The string goes before the flag, matching the read order in case
                    // TRANSACTION_syncCallRecords.
                    _data.writeInt(isAdd ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_syncCallRecords, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearCallRecords() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearCallRecords, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void incomingCallRing(String name, String number) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(number);
                    // Name then number; both are untagged strings, so swapping these two writes
                    // would hand the number to the implementation as the name.
                    mRemote.transact(Stub.TRANSACTION_incomingCallRing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void outgoingCallRing(String name, String number) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(number);
                    mRemote.transact(Stub.TRANSACTION_outgoingCallRing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void callOffHook() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Like callEnd below, this blocks the caller until the remote side has handled
                    // the event, so a slow implementation delays the calling thread.
                    mRemote.transact(Stub.TRANSACTION_callOffHook, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void callEnd() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_callEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void callFailed(String name, String number) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(number);
                    // Same layout as incomingCallRing; only the transaction code, 15, tells the
                    // two apart on the receiving side.
                    mRemote.transact(Stub.TRANSACTION_callFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void enterMainPage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code 16 is the highest in use; a new method needs its own unused code, a
                    // matching case in onTransact and a Proxy method that writes the same argument
                    // order.
                    mRemote.transact(Stub.TRANSACTION_enterMainPage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
