/*
 * Defines the media calls one process makes into another, and the Binder plumbing that carries
 * them. Stub is the receiving side: it is abstract, so the receiving app subclasses it, and its
 * onTransact unpacks each incoming parcel by transaction code, calls the matching method and
 * writes the ControlResponse back. Proxy is the sending side: asInterface wraps a remote IBinder
 * in it, and each of its methods packs the arguments, calls transact and unpacks the reply. Both
 * processes must agree on DESCRIPTOR, on every code and on the order of the values in each parcel.
 */
package com.quavador.integrate.contract.business.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Calls from the daemon's "media" module into the app that holds media control. Music and radio
 * searches arrive as JSON text.
 */
public interface MediaCallbackInterface extends IInterface {

    /**
     * Sent as transaction 1 with no arguments; a null result reaches the caller as null, not as an
     * error.
     */
    ControlResponse onMusicOpen() throws RemoteException;

    /**
     * Transaction 2, with no arguments.
     */
    ControlResponse onMusicExit() throws RemoteException;

    /**
     * Transaction 3, with no arguments.
     */
    ControlResponse onNetFmOpen() throws RemoteException;

    /**
     * Transaction 4, with no arguments.
     */
    ControlResponse onNetFmExit() throws RemoteException;

    /**
     * Transaction 5; appName is written before action and must be read back in that same order.
     */
    ControlResponse onAppOpen(String appName, String action) throws RemoteException;

    /**
     * Transaction 6, with appName then action in the parcel.
     */
    ControlResponse onAppExit(String appName, String action) throws RemoteException;

    /**
     * Transaction 7, with no arguments.
     */
    ControlResponse onPlay() throws RemoteException;

    /**
     * Transaction 8, with no arguments.
     */
    ControlResponse onPause() throws RemoteException;

    /**
     * Transaction 9, with no arguments.
     */
    ControlResponse onPrevious() throws RemoteException;

    /**
     * Transaction 10, with no arguments.
     */
    ControlResponse onNext() throws RemoteException;

    /**
     * Transaction 11, with no arguments; it has its own code apart from onPlayModeRandom.
     */
    ControlResponse onRandom() throws RemoteException;

    /**
     * Transaction 12, with no arguments.
     */
    ControlResponse onCollect() throws RemoteException;

    /**
     * Transaction 13, with no arguments.
     */
    ControlResponse onUnCollect() throws RemoteException;

    /**
     * Transaction 14, with no arguments.
     */
    ControlResponse onPlayModeRandom() throws RemoteException;

    /**
     * Transaction 15; modeType is the only string in the parcel.
     */
    ControlResponse onPlayModeSet(String modeType) throws RemoteException;

    /**
     * Transaction 16; musicInfo travels as one string and is passed through without being parsed
     * here.
     */
    ControlResponse onMusicPlay(String musicInfo) throws RemoteException;

    /**
     * Transaction 17; radioInfo, like musicInfo, is carried as one unparsed string.
     */
    ControlResponse onNetFmPlay(String radioInfo) throws RemoteException;

    /**
     * Transaction 18; the path is passed on as a string and is not checked at this layer.
     */
    ControlResponse onLocalFilePlay(String filePath) throws RemoteException;

    /**
     * Transaction 19, with appName then listFlag in the parcel.
     */
    ControlResponse onListPlay(String appName, String listFlag) throws RemoteException;

    /**
     * Receiving side. Binder hands each incoming parcel to onTransact; a subclass must supply all
     * 19 media methods, since Stub implements none of them, only asBinder.
     */
    public static abstract class Stub extends Binder implements MediaCallbackInterface {
        /**
         * The interface token. Proxy writes it at the head of every request, onTransact checks it
         * with enforceInterface, and asInterface looks it up with queryLocalInterface, so both
         * processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.business.media.MediaCallbackInterface";

        /**
         * Wire codes for the calls, shared by onTransact and Proxy. They travel as plain ints, so
         * renumbering or reordering them breaks calls between two processes that hold different
         * numbering.
         */
        static final int TRANSACTION_onMusicOpen = 1;
        static final int TRANSACTION_onMusicExit = 2;
        static final int TRANSACTION_onNetFmOpen = 3;
        static final int TRANSACTION_onNetFmExit = 4;
        static final int TRANSACTION_onAppOpen = 5;
        static final int TRANSACTION_onAppExit = 6;
        static final int TRANSACTION_onPlay = 7;
        static final int TRANSACTION_onPause = 8;
        static final int TRANSACTION_onPrevious = 9;
        static final int TRANSACTION_onNext = 10;
        static final int TRANSACTION_onRandom = 11;
        static final int TRANSACTION_onCollect = 12;
        static final int TRANSACTION_onUnCollect = 13;
        static final int TRANSACTION_onPlayModeRandom = 14;
        static final int TRANSACTION_onPlayModeSet = 15;
        static final int TRANSACTION_onMusicPlay = 16;
        static final int TRANSACTION_onNetFmPlay = 17;
        static final int TRANSACTION_onLocalFilePlay = 18;
        static final int TRANSACTION_onListPlay = 19;

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface on it returns this same
         * object and a caller in the same process skips the parcels entirely.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns an IBinder received from elsewhere into a MediaCallbackInterface the caller can
         * use directly.
         */
        public static MediaCallbackInterface asInterface(IBinder obj) {
            // Null in gives null out, so callers must check the result before calling through it.
            if (obj == null) {
                return null;
            }
            // A Stub living in this process was attached under DESCRIPTOR in its constructor, so
            // it comes back as itself and calls run directly.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof MediaCallbackInterface) {
                return (MediaCallbackInterface) iin;
            }
            // Otherwise the binder is wrapped in a new Proxy, and each call becomes a transact to
            // the other process.
            return new Proxy(obj);
        }

        /**
         * The stub is its own binder, so passing it to another process hands over this object.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches on code. Each case reads the arguments in the order Proxy wrote them, calls
         * the subclass, then writes a reply of a no-exception marker, a 1 or 0 presence flag and,
         * after a 1, the ControlResponse fields. Returns true for every code it handles.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the system's query for the interface name with DESCRIPTOR; no token is
                // checked for this code.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // The pattern every case below follows: check the token, read any arguments, call,
                // write the reply.
                case TRANSACTION_onMusicOpen: {
                    // Throws SecurityException when the parcel's token is not DESCRIPTOR, so a
                    // parcel meant for another interface never reaches onMusicOpen.
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onMusicOpen();
                    // The no-exception marker must come first because Proxy calls readException
                    // before it reads anything else.
                    reply.writeNoException();
                    // A null result is sent as flag 0 alone; Proxy then returns null instead of
                    // building a ControlResponse.
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells ControlResponse it is being written
                        // as a return value.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Same reply layout as onMusicOpen, with no arguments to read.
                case TRANSACTION_onMusicExit: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onMusicExit();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // No arguments; the reply carries a flag and, when present, the ControlResponse.
                case TRANSACTION_onNetFmOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onNetFmOpen();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // No arguments, same flag-then-object reply.
                case TRANSACTION_onNetFmExit: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onNetFmExit();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Two strings, read in the order Proxy wrote them: appName, then action. Swapping
                // the reads would hand each value to the other parameter.
                case TRANSACTION_onAppOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    ControlResponse _result = this.onAppOpen(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Same two-string order as onAppOpen: appName, then action.
                case TRANSACTION_onAppExit: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    ControlResponse _result = this.onAppExit(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // No arguments; reply as in onMusicOpen.
                case TRANSACTION_onPlay: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onPlay();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // No arguments; reply as in onMusicOpen.
                case TRANSACTION_onPause: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onPause();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // No arguments; reply as in onMusicOpen.
                case TRANSACTION_onPrevious: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onPrevious();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // No arguments; reply as in onMusicOpen.
                case TRANSACTION_onNext: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onNext();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // No arguments; a separate code from onPlayModeRandom.
                case TRANSACTION_onRandom: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onRandom();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // No arguments; reply as in onMusicOpen.
                case TRANSACTION_onCollect: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onCollect();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // No arguments; reply as in onMusicOpen.
                case TRANSACTION_onUnCollect: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onUnCollect();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // No arguments; reply as in onMusicOpen.
                case TRANSACTION_onPlayModeRandom: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onPlayModeRandom();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // One string argument, the mode type, read straight after the token.
                case TRANSACTION_onPlayModeSet: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ControlResponse _result = this.onPlayModeSet(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // One string argument, the music info, handed over unparsed.
                case TRANSACTION_onMusicPlay: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ControlResponse _result = this.onMusicPlay(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // One string argument, the radio info, handed over unparsed.
                case TRANSACTION_onNetFmPlay: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ControlResponse _result = this.onNetFmPlay(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // One string argument, the file path.
                case TRANSACTION_onLocalFilePlay: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ControlResponse _result = this.onLocalFilePlay(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Two strings, appName then listFlag, in the order Proxy writes them.
                case TRANSACTION_onListPlay: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    ControlResponse _result = this.onListPlay(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Any other code, including the system's own, goes to Binder.onTransact, which handles
            // the codes it knows and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side, used when the binder lives in another process. Each method obtains two
         * Parcels, writes DESCRIPTOR and its arguments, calls transact on mRemote, reads the
         * reply, and recycles both parcels in finally even when the call throws.
         */
        private static class Proxy implements MediaCallbackInterface {
            /**
             * The remote binder every call is sent through; set once at construction.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote binder, not the proxy, so passing it on hands over the real
             * connection.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * The first call written out in full; the other methods below differ only in code and
             * arguments.
             */
            @Override
            public ControlResponse onMusicOpen() throws RemoteException {
                // Parcels come from a shared pool and must be handed back with recycle, which the
                // finally block does.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first, because enforceInterface on the other side reads
                    // it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make a two-way call: this thread blocks until the other process has
                    // run onMusicOpen and filled _reply. A dead process surfaces as
                    // RemoteException.
                    mRemote.transact(Stub.TRANSACTION_onMusicOpen, _data, _reply, 0);
                    // Rethrows an exception that the other side wrote into the reply, rather than
                    // misreading it as data.
                    _reply.readException();
                    // Flag 1 means a ControlResponse follows and is rebuilt through its CREATOR;
                    // flag 0 gives null.
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; only the token goes in the request.
             */
            @Override
            public ControlResponse onMusicExit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onMusicExit, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; the reply is read as in onMusicOpen.
             */
            @Override
            public ControlResponse onNetFmOpen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onNetFmOpen, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; the reply is read as in onMusicOpen.
             */
            @Override
            public ControlResponse onNetFmExit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onNetFmExit, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * appName is written before action, the order onTransact reads them.
             */
            @Override
            public ControlResponse onAppOpen(String appName, String action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appName);
                    _data.writeString(action);
                    mRemote.transact(Stub.TRANSACTION_onAppOpen, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * appName then action, matching the reads in the TRANSACTION_onAppExit case.
             */
            @Override
            public ControlResponse onAppExit(String appName, String action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appName);
                    _data.writeString(action);
                    mRemote.transact(Stub.TRANSACTION_onAppExit, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; blocks until the other side replies.
             */
            @Override
            public ControlResponse onPlay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onPlay, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; blocks until the other side replies.
             */
            @Override
            public ControlResponse onPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onPause, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; blocks until the other side replies.
             */
            @Override
            public ControlResponse onPrevious() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onPrevious, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; blocks until the other side replies.
             */
            @Override
            public ControlResponse onNext() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onNext, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; a different code from onPlayModeRandom.
             */
            @Override
            public ControlResponse onRandom() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRandom, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; blocks until the other side replies.
             */
            @Override
            public ControlResponse onCollect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onCollect, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; blocks until the other side replies.
             */
            @Override
            public ControlResponse onUnCollect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onUnCollect, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; blocks until the other side replies.
             */
            @Override
            public ControlResponse onPlayModeRandom() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onPlayModeRandom, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * modeType is the only value after the token.
             */
            @Override
            public ControlResponse onPlayModeSet(String modeType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(modeType);
                    mRemote.transact(Stub.TRANSACTION_onPlayModeSet, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * musicInfo goes across as one string, unchanged.
             */
            @Override
            public ControlResponse onMusicPlay(String musicInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(musicInfo);
                    mRemote.transact(Stub.TRANSACTION_onMusicPlay, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * radioInfo goes across as one string, unchanged.
             */
            @Override
            public ControlResponse onNetFmPlay(String radioInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(radioInfo);
                    mRemote.transact(Stub.TRANSACTION_onNetFmPlay, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * filePath goes across as one string, unchanged.
             */
            @Override
            public ControlResponse onLocalFilePlay(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(filePath);
                    mRemote.transact(Stub.TRANSACTION_onLocalFilePlay, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * appName is written before listFlag, the order onTransact reads them.
             */
            @Override
            public ControlResponse onListPlay(String appName, String listFlag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appName);
                    _data.writeString(listFlag);
                    mRemote.transact(Stub.TRANSACTION_onListPlay, _data, _reply, 0);
                    _reply.readException();
                    // As in every method here, a 0 flag from the other side returns null.
                    return _reply.readInt() != 0 ? ControlResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
