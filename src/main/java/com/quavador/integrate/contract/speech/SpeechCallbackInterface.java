/*
 * Defines the callbacks as a Binder interface with the usual Android stub and proxy pair. The
 * receiving process extends Stub and implements the methods, and the sending process wraps the
 * remote IBinder in a Proxy obtained from Stub.asInterface. Each Proxy method writes the interface
 * token and its arguments into a Parcel, makes a blocking transact call with a numeric code, and
 * then reads back the exception status and any return value. Stub.onTransact checks the token,
 * reads the arguments in the same order, calls the matching method and writes the reply. The
 * transaction codes and the argument order of each method are the wire format, and both sides must
 * share it.
 */
package com.quavador.integrate.contract.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Calls from the daemon's "speech" module into the app: listening, recognition and interaction
 * states, TTS events, triggered command words and command wake-up words, notification feedback.
 */
public interface SpeechCallbackInterface extends IInterface {

    /**
     * The four listening and recognition events carry no arguments; the proxy sends only the
     * interface token and waits until the receiving side has returned.
     */
    void onListeningStart() throws RemoteException;

    void onListeningEnd() throws RemoteException;

    void onRecognitionStart() throws RemoteException;

    void onRecognitionEnd() throws RemoteException;

    /**
     * The context payloads cross as one opaque string each; this layer passes it through with
     * writeString and readString and parses nothing.
     */
    void onContextInput(String contextJson) throws RemoteException;

    void onContextRealTimeInput(String contextJson) throws RemoteException;

    void onContextOutput(String contextJson) throws RemoteException;

    void onInteractionStart(String reason) throws RemoteException;

    void onInteractionEnd(String reason) throws RemoteException;

    void onTtsBeginning(String id) throws RemoteException;

    /**
     * The reason travels as a plain int, so both sides must agree on what each value means;
     * nothing here checks its range.
     */
    void onTtsEnd(String id, int reason) throws RemoteException;

    void onTtsError(String id, String errorInfo) throws RemoteException;

    void onTtsResourceUpdated(String newTtsResourceName) throws RemoteException;

    /**
     * Returns a value to the caller as a nullable parcelable, so a null ControlResponse from the
     * implementation reaches the caller as null and does not fail the call.
     */
    ControlResponse onCommandTriggered(String token, String partial, CommandWord command) throws RemoteException;

    ControlResponse onCmdWakeUpTriggered(String id, String action, String pinyin) throws RemoteException;

    void onInitialize(String id) throws RemoteException;

    /**
     * onSelect and onFailed return a string to the caller; writeString and readString carry a null
     * result through as null.
     */
    String onSelect(String id, String action) throws RemoteException;

    void onInterrupted(String id, int code, String errInfo) throws RemoteException;

    String onFailed(String id, int errorCode, String errorInfo) throws RemoteException;

    /**
     * Base class for the receiving side: subclasses supply the interface methods, and this class
     * turns each incoming transaction into a call on them.
     */
    public static abstract class Stub extends Binder implements SpeechCallbackInterface {
        /**
         * Token written first into every request and checked by enforceInterface; if the two sides
         * used different strings, the check would throw and every call would fail.
         */
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.speech.SpeechCallbackInterface";

        /**
         * Codes start at 1, the value of FIRST_CALL_TRANSACTION, and follow the declaration order.
         * Renumbering a code or inserting a new one in the middle changes the code each proxy
         * sends, so a peer built with the other numbering would dispatch calls to the wrong
         * method.
         */
        static final int TRANSACTION_onListeningStart = 1;
        static final int TRANSACTION_onListeningEnd = 2;
        static final int TRANSACTION_onRecognitionStart = 3;
        static final int TRANSACTION_onRecognitionEnd = 4;
        static final int TRANSACTION_onContextInput = 5;
        static final int TRANSACTION_onContextRealTimeInput = 6;
        static final int TRANSACTION_onContextOutput = 7;
        static final int TRANSACTION_onInteractionStart = 8;
        static final int TRANSACTION_onInteractionEnd = 9;
        static final int TRANSACTION_onTtsBeginning = 10;
        static final int TRANSACTION_onTtsEnd = 11;
        static final int TRANSACTION_onTtsError = 12;
        static final int TRANSACTION_onTtsResourceUpdated = 13;
        static final int TRANSACTION_onCommandTriggered = 14;
        static final int TRANSACTION_onCmdWakeUpTriggered = 15;
        static final int TRANSACTION_onInitialize = 16;
        static final int TRANSACTION_onSelect = 17;
        static final int TRANSACTION_onInterrupted = 18;
        static final int TRANSACTION_onFailed = 19;

        /**
         * Registers this object under the descriptor, so queryLocalInterface on this binder
         * returns the object itself; asInterface relies on that to skip marshalling inside one
         * process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. If the binder lives in this process and was attached under the
         * same descriptor, the local object is returned and calls become direct method calls;
         * otherwise a new Proxy wraps the binder and marshals every call.
         */
        public static SpeechCallbackInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SpeechCallbackInterface) {
                return (SpeechCallbackInterface) iin;
            }
            return new Proxy(obj);
        }

        /**
         * A Stub is its own Binder, so it returns itself; Proxy returns the remote binder instead.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a Binder thread of the receiving process for each incoming call. Every case
         * checks the token, reads the arguments in the exact order the matching Proxy wrote them
         * and calls the method. It then writes writeNoException before any result, so the proxy's
         * readException finds the status first. Returning true marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is Binder's own descriptor query, and it is answered
                // without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onListeningStart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onListeningStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onListeningEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onListeningEnd();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRecognitionStart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onRecognitionStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRecognitionEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onRecognitionEnd();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onContextInput: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString returns null when the sender wrote null, so every string-taking
                    // method has to tolerate null arguments.
                    String _arg0 = data.readString();
                    this.onContextInput(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onContextRealTimeInput: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onContextRealTimeInput(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onContextOutput: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onContextOutput(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInteractionStart: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onInteractionStart(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInteractionEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onInteractionEnd(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTtsBeginning: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onTtsBeginning(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTtsEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    // The id is read before the reason because the proxy writes the string first
                    // and the int second.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.onTtsEnd(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTtsError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.onTtsError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTtsResourceUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onTtsResourceUpdated(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCommandTriggered: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // A leading int says whether a CommandWord follows. Zero means null and
                    // nothing more is read for it; any nonzero value makes CREATOR build the
                    // object from the bytes that follow.
                    CommandWord _arg2 = data.readInt() != 0 ? CommandWord.CREATOR.createFromParcel(data) : null;
                    ControlResponse _result = this.onCommandTriggered(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // The result follows the status and uses the same flag convention, 1 followed
                    // by the object or 0 for null. PARCELABLE_WRITE_RETURN_VALUE tells the object
                    // it is being written as a return value.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onCmdWakeUpTriggered: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    // Same reply layout as onCommandTriggered: status, then a presence flag, then
                    // the ControlResponse when it is not null.
                    ControlResponse _result = this.onCmdWakeUpTriggered(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onInitialize: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onInitialize(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSelect: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // The string result is written after the status; the proxy reads it with
                    // readString, so a null result stays null.
                    String _result = this.onSelect(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onInterrupted: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    this.onInterrupted(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The error code sits between the two strings, matching the proxy's write
                    // order of id, code, info.
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    String _result = this.onFailed(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Codes not listed above, such as those from a peer with a longer table, fall through
            // to Binder's default handling and are not dispatched to any method.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending-side wrapper that turns each method call into a blocking transaction on mRemote.
         * Each call takes a pair of Parcels from the pool and recycles them in finally, so they
         * are returned even when transact or readException throws.
         */
        private static class Proxy implements SpeechCallbackInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote binder, so the proxy can be passed on or written into another
             * parcel as the same remote object.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onListeningStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: it blocks until the receiving side has
                    // run the method and filled the reply.
                    mRemote.transact(Stub.TRANSACTION_onListeningStart, _data, _reply, 0);
                    // Rethrows on this side an exception that the receiving side wrote into the
                    // reply in place of writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onListeningEnd() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onListeningEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRecognitionStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRecognitionStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRecognitionEnd() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRecognitionEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onContextInput(String contextJson) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The argument goes right after the token, matching the single readString in
                    // the stub case.
                    _data.writeString(contextJson);
                    mRemote.transact(Stub.TRANSACTION_onContextInput, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onContextRealTimeInput(String contextJson) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(contextJson);
                    mRemote.transact(Stub.TRANSACTION_onContextRealTimeInput, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onContextOutput(String contextJson) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(contextJson);
                    mRemote.transact(Stub.TRANSACTION_onContextOutput, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInteractionStart(String reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(reason);
                    mRemote.transact(Stub.TRANSACTION_onInteractionStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInteractionEnd(String reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(reason);
                    mRemote.transact(Stub.TRANSACTION_onInteractionEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTtsBeginning(String id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    mRemote.transact(Stub.TRANSACTION_onTtsBeginning, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTtsEnd(String id, int reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    // Written after the id, matching the stub's readString followed by readInt.
                    _data.writeInt(reason);
                    mRemote.transact(Stub.TRANSACTION_onTtsEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTtsError(String id, String errorInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeString(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_onTtsError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTtsResourceUpdated(String newTtsResourceName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(newTtsResourceName);
                    mRemote.transact(Stub.TRANSACTION_onTtsResourceUpdated, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ControlResponse onCommandTriggered(String token, String partial, CommandWord command) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(partial);
                    // Null is encoded as a single 0, so the stub builds null and does not try to
                    // read a CommandWord that was never written.
                    if (command != null) {
                        _data.writeInt(1);
                        // Flags are 0 here because the CommandWord is an argument and not a return
                        // value.
                        command.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onCommandTriggered, _data, _reply, 0);
                    _reply.readException();
                    // Reads the flag int first and parses a ControlResponse from the rest of the
                    // reply only when it is nonzero; otherwise the result is null.
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ControlResponse onCmdWakeUpTriggered(String id, String action, String pinyin) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeString(action);
                    _data.writeString(pinyin);
                    mRemote.transact(Stub.TRANSACTION_onCmdWakeUpTriggered, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the result the same way as onCommandTriggered.
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInitialize(String id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    mRemote.transact(Stub.TRANSACTION_onInitialize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String onSelect(String id, String action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeString(action);
                    mRemote.transact(Stub.TRANSACTION_onSelect, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException; if the receiving side threw, readException
                    // raises and this line is never reached.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInterrupted(String id, int code, String errInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    // The int sits between two strings, so this write order must stay in step with
                    // the stub's readString, readInt, readString.
                    _data.writeInt(code);
                    _data.writeString(errInfo);
                    mRemote.transact(Stub.TRANSACTION_onInterrupted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String onFailed(String id, int errorCode, String errorInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeInt(errorCode);
                    _data.writeString(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
                    _reply.readException();
                    // Same as onSelect: the string result comes after the status and may be null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
