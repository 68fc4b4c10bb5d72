/*
 * Defines remote control of a music player service and the binder plumbing for it. A service
 * subclasses Stub, and a client turns the service's IBinder into an IKGAutoSdkAidlInterface with
 * Stub.asInterface. Calls from another process go through Proxy, which packs the arguments behind
 * the interface token, sends one blocking transaction and reads the result from the reply.
 * Stub.onTransact unpacks the same fields in the same order and calls the service's method.
 * Callbacks travel as binders, so the service can later call back into the client.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.mellator.kugou.bean.Music;

/**
 * Binder contract of the KuGou app's KGService (cn.mellator.kugou), written by hand in the shape
 * aidl gives. Play modes: cycle 1, single 2, random 3. Times are in milliseconds.
 */
public interface IKGAutoSdkAidlInterface extends IInterface {
    void play() throws RemoteException;

    void pause() throws RemoteException;

    void next() throws RemoteException;

    void previous() throws RemoteException;

    void setPlayMode(int playMode) throws RemoteException;

    void exitApp() throws RemoteException;

    void collectMusic(boolean collect, CollectMusicCallback callback) throws RemoteException;

    void requestLyric(String hash, LyricCallback callback) throws RemoteException;

    void registerPlayStatusListener(KGPlayerStatusListener listener) throws RemoteException;

    void unregisterPlayStatusListener(KGPlayerStatusListener listener) throws RemoteException;

    long getDuration() throws RemoteException;

    long getCurrentProgress() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isPaused() throws RemoteException;

    Music getCurrentPlayingMusic() throws RemoteException;

    abstract class Stub extends Binder implements IKGAutoSdkAidlInterface {
        private static final String DESCRIPTOR = "cn.mellator.kugou.IKGAutoSdkAidlInterface";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order. The range
         * check and the default branch in onTransact both rely on getCurrentPlayingMusic being
         * last, so a new method must take the next code and the bounds must be updated.
         */
        static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_next = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_previous = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setPlayMode = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_exitApp = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_collectMusic = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_requestLyric = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_registerPlayStatusListener = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_unregisterPlayStatusListener = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getCurrentProgress = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_isPlaying = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_isPaused = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getCurrentPlayingMusic = IBinder.FIRST_CALL_TRANSACTION + 14;

        public Stub() {
            // Lets queryLocalInterface find this object, so an in-process caller gets the service
            // directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder; the service itself when it lives in this process.
         */
        public static IKGAutoSdkAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IKGAutoSdkAidlInterface) {
                return (IKGAutoSdkAidlInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // A descriptor query carries no interface token, so it is answered before
            // enforceInterface.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside this interface's block go to Binder's own handling. Past this check,
            // every code is one of the fifteen below.
            if (code < TRANSACTION_play || code > TRANSACTION_getCurrentPlayingMusic) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws if the caller's parcel does not start with this DESCRIPTOR, so a mismatched
            // client never reaches the service methods.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_play:
                    play();
                    break;
                case TRANSACTION_pause:
                    pause();
                    break;
                case TRANSACTION_next:
                    next();
                    break;
                case TRANSACTION_previous:
                    previous();
                    break;
                case TRANSACTION_setPlayMode:
                    setPlayMode(data.readInt());
                    break;
                case TRANSACTION_exitApp:
                    exitApp();
                    break;
                case TRANSACTION_collectMusic:
                    // Arguments are read in the order Proxy.call wrote them: first the flag as an
                    // int, where any nonzero value means collect, then the callback binder. Java
                    // evaluates call arguments left to right, so readInt runs first.
                    collectMusic(data.readInt() != 0,
                            CollectMusicCallback.CollectMusicCallbackStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_requestLyric:
                    // The lyric hash is read before the callback binder, matching the argument
                    // order of requestLyric in Proxy.
                    requestLyric(data.readString(), LyricCallback.LyricCallbackStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_registerPlayStatusListener:
                    registerPlayStatusListener(
                            KGPlayerStatusListener.KGPlayerStatusListenerStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterPlayStatusListener:
                    unregisterPlayStatusListener(
                            KGPlayerStatusListener.KGPlayerStatusListenerStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_getDuration:
                    // Getters write the no-exception header and then the value; Proxy reads the
                    // header inside call and the value afterwards.
                    reply.writeNoException();
                    reply.writeLong(getDuration());
                    return true;
                case TRANSACTION_getCurrentProgress:
                    reply.writeNoException();
                    reply.writeLong(getCurrentProgress());
                    return true;
                case TRANSACTION_isPlaying:
                    reply.writeNoException();
                    // Booleans travel as 1 or 0 ints, and the Proxy treats any nonzero int as
                    // true.
                    reply.writeInt(isPlaying() ? 1 : 0);
                    return true;
                case TRANSACTION_isPaused:
                    reply.writeNoException();
                    reply.writeInt(isPaused() ? 1 : 0);
                    return true;
                default:
                    // After the range check, getCurrentPlayingMusic is the only code that can
                    // reach this branch.
                    reply.writeNoException();
                    // writeTypedObject writes a presence marker before the Music, so a null song
                    // arrives as null from readTypedObject. The return-value flag tells the
                    // Parcelable it is being written as a result.
                    reply.writeTypedObject(getCurrentPlayingMusic(), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
            }
            // Shared ending of the void calls: the header goes out only after the method returned,
            // so an exception it throws skips this line.
            reply.writeNoException();
            return true;
        }

        /**
         * Client side of a service in another process: each call is one transaction.
         */
        public static class Proxy implements IKGAutoSdkAidlInterface {
            /**
             * The service's binder; every call transacts on it.
             */
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends the call with its arguments (Boolean, Integer, String or a binder interface) and
             * returns the reply, past the exception header; the caller reads and recycles it.
             */
            private Parcel call(int code, Object... args) throws RemoteException {
                // data is recycled in finally on every path. reply goes to the caller on success
                // and is recycled here only when sending or readException fails.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Arguments are written in the order given, and each method below passes them
                    // in the order onTransact reads them.
                    for (Object arg : args) {
                        if (arg instanceof Boolean) {
                            // Booleans go as 1 or 0, so the stub's readInt() != 0 gets them back.
                            data.writeInt((Boolean) arg ? 1 : 0);
                        } else if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else if (arg instanceof IInterface) {
                            // A callback travels as its binder: a Stub sends itself, and a Proxy
                            // forwards the remote binder it wraps.
                            data.writeStrongBinder(((IInterface) arg).asBinder());
                        } else {
                            // Any other argument is cast to String and written as one, as the
                            // requestLyric hash is.
                            data.writeString((String) arg);
                        }
                    }
                    // Flags 0 makes the transaction synchronous, so this returns only after the
                    // service's onTransact finished.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception the service reported; otherwise it moves past the zero
                    // header so the result is next.
                    reply.readException();
                    return reply;
                } catch (Throwable e) {
                    reply.recycle();
                    // The try throws only RemoteException or unchecked exceptions, so Java's
                    // precise rethrow lets the caught Throwable pass this method's throws clause.
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void play() throws RemoteException {
                // Void calls have no result, so the reply goes straight back to the pool.
                call(TRANSACTION_play).recycle();
            }

            @Override
            public void pause() throws RemoteException {
                call(TRANSACTION_pause).recycle();
            }

            @Override
            public void next() throws RemoteException {
                call(TRANSACTION_next).recycle();
            }

            @Override
            public void previous() throws RemoteException {
                call(TRANSACTION_previous).recycle();
            }

            @Override
            public void setPlayMode(int playMode) throws RemoteException {
                // playMode is boxed to Integer and written with writeInt.
                call(TRANSACTION_setPlayMode, playMode).recycle();
            }

            @Override
            public void exitApp() throws RemoteException {
                call(TRANSACTION_exitApp).recycle();
            }

            @Override
            public void collectMusic(boolean collect, CollectMusicCallback callback) throws RemoteException {
                call(TRANSACTION_collectMusic, collect, callback).recycle();
            }

            @Override
            public void requestLyric(String hash, LyricCallback callback) throws RemoteException {
                call(TRANSACTION_requestLyric, hash, callback).recycle();
            }

            @Override
            public void registerPlayStatusListener(KGPlayerStatusListener listener) throws RemoteException {
                call(TRANSACTION_registerPlayStatusListener, listener).recycle();
            }

            @Override
            public void unregisterPlayStatusListener(KGPlayerStatusListener listener) throws RemoteException {
                call(TRANSACTION_unregisterPlayStatusListener, listener).recycle();
            }

            @Override
            public long getDuration() throws RemoteException {
                Parcel reply = call(TRANSACTION_getDuration);
                // The value must be read before recycle returns the parcel to the pool for reuse.
                long duration = reply.readLong();
                reply.recycle();
                return duration;
            }

            @Override
            public long getCurrentProgress() throws RemoteException {
                Parcel reply = call(TRANSACTION_getCurrentProgress);
                long progress = reply.readLong();
                reply.recycle();
                return progress;
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel reply = call(TRANSACTION_isPlaying);
                boolean playing = reply.readInt() != 0;
                reply.recycle();
                return playing;
            }

            @Override
            public boolean isPaused() throws RemoteException {
                Parcel reply = call(TRANSACTION_isPaused);
                boolean paused = reply.readInt() != 0;
                reply.recycle();
                return paused;
            }

            @Override
            public Music getCurrentPlayingMusic() throws RemoteException {
                Parcel reply = call(TRANSACTION_getCurrentPlayingMusic);
                // Reads the presence marker written by writeTypedObject and returns null when the
                // service had no song.
                Music music = reply.readTypedObject(Music.CREATOR);
                reply.recycle();
                return music;
            }
        }
    }
}
