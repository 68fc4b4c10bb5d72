/*
 * Binder contract for the daemon's system module, holding both ends of the wire. Callers turn a
 * raw IBinder into this interface with Stub.asInterface, and each Proxy method writes the
 * interface token and its arguments into a Parcel, transacts with a fixed code and reads back any
 * exception and result. On the serving side, a subclass of Stub implements the nine declared
 * methods, and onTransact reads the same arguments in the same order, calls the method and writes
 * an exception header before any result. The two sides share only DESCRIPTOR, the transaction
 * codes and the argument order, so all three must change together.
 */
package com.quavador.integrate.contract.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy;

/**
 * Binder contract of the daemon's "system" module: ACC and reverse-gear flags, recorder, key events.
 * Callbacks are registered per channel name and package name.
 */
public interface SystemServerInterface extends IInterface {

    /**
     * Registration is keyed by a channel name and a package name as well as the callback; across
     * processes the callback travels as its binder and arrives wrapped again on the serving side.
     */
    void registerCallback(String moduleName, String packageName, SystemCallbackInterface cb) throws RemoteException;

    void unregisterCallback(String moduleName, String packageName, SystemCallbackInterface cb) throws RemoteException;

    /**
     * Booleans travel as an int, 1 for true and 0 for false, and the stub treats any non-zero
     * value as true.
     */
    void setAccState(boolean accOn) throws RemoteException;

    boolean isAccOn() throws RemoteException;

    void startRecorder() throws RemoteException;

    void stopRecorder() throws RemoteException;

    void setKeyEventStrategy(KeyEventStrategy strategy, String packageName) throws RemoteException;

    void sendKeyEvent(KeyEventInfo keyEventInfo) throws RemoteException;

    void setBackCarState(boolean backCarOn) throws RemoteException;

    /**
     * Base class for the serving object: it is itself the Binder, so asBinder returns this, and a
     * subclass supplies the methods that onTransact calls.
     */
    public static abstract class Stub extends Binder implements SystemServerInterface {
        /**
         * Interface token written first into every request and checked by enforceInterface on
         * arrival; a request carrying a different token gets a SecurityException instead of a
         * dispatched call.
         */
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.system.SystemServerInterface";

        /**
         * Each code identifies one method on the wire; Proxy and onTransact must use the same
         * number for each method, and callers built with different numbers reach the wrong case.
         */
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;
        static final int TRANSACTION_setAccState = 3;
        static final int TRANSACTION_isAccOn = 4;
        static final int TRANSACTION_startRecorder = 5;
        static final int TRANSACTION_stopRecorder = 6;
        static final int TRANSACTION_setKeyEventStrategy = 7;
        static final int TRANSACTION_sendKeyEvent = 8;
        static final int TRANSACTION_setBackCarState = 9;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is what
         * makes asInterface skip the Proxy for a caller in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object itself when the binder lives in this
         * process, and otherwise a new Proxy that marshals every call through transact.
         */
        public static SystemServerInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SystemServerInterface) {
                return (SystemServerInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads arguments in the order the matching Proxy method wrote
         * them, calls the method and writes an exception header.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR, without an interface
                // token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // The callback arrives as a binder and is wrapped by
                    // SystemCallbackInterface.Stub.asInterface; the null binder the proxy writes
                    // for a null callback yields null here.
                    SystemCallbackInterface _arg2 = SystemCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1, _arg2);
                    // The exception header goes before any result because the proxy calls
                    // readException before it reads a value.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    SystemCallbackInterface _arg2 = SystemCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAccState: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    this.setAccState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isAccOn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isAccOn();
                    reply.writeNoException();
                    // isAccOn is the only method here with a result; it follows the header as 1 or
                    // 0, and the proxy turns any non-zero value back into true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startRecorder: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startRecorder();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopRecorder: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopRecorder();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setKeyEventStrategy: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int says whether a KeyEventStrategy body follows: 0 yields null
                    // and skips the body, so packageName is read from the very next slot; this
                    // mirrors the proxy's write order.
                    KeyEventStrategy _arg0 = data.readInt() != 0 ? KeyEventStrategy.CREATOR.createFromParcel(data) : null;
                    String _arg1 = data.readString();
                    this.setKeyEventStrategy(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendKeyEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same presence flag: non-zero means a KeyEventInfo body follows, and 0
                    // delivers null to sendKeyEvent.
                    KeyEventInfo _arg0 = data.readInt() != 0 ? KeyEventInfo.CREATOR.createFromParcel(data) : null;
                    this.sendKeyEvent(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBackCarState: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    this.setBackCarState(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements SystemServerInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallback(String moduleName, String packageName, SystemCallbackInterface cb) throws RemoteException {
                // Both parcels come from the pool and go back in finally, so they are recycled
                // even when transact or readException throws; reply is recycled first, data
                // second.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because onTransact's enforceInterface reads it before
                    // any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    // A null callback is sent as a null binder instead of failing on asBinder.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    // Rethrows here any exception the serving side wrote into the reply; with none
                    // written, the call simply returns.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(String moduleName, String packageName, SystemCallbackInterface cb) throws RemoteException {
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
            public void setAccState(boolean accOn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(accOn ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setAccState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isAccOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isAccOn, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after readException, matching the stub's
                    // header-then-value order.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startRecorder() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startRecorder, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopRecorder() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopRecorder, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setKeyEventStrategy(KeyEventStrategy strategy, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the strategy body, or a lone 0 for null, which is the flag
                    // the stub checks before calling KeyEventStrategy.CREATOR.
                    if (strategy != null) {
                        _data.writeInt(1);
                        strategy.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // packageName must come after the strategy, because the stub reads the
                    // strategy first and expects the string right behind it.
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_setKeyEventStrategy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendKeyEvent(KeyEventInfo keyEventInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (keyEventInfo != null) {
                        _data.writeInt(1);
                        keyEventInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendKeyEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBackCarState(boolean backCarOn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(backCarOn ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setBackCarState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
