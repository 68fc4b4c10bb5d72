/*
 * Queries and controls a music player service over binder. A service subclasses AutoSdkStub, and a
 * client turns the service's IBinder into an AutoSdkInterface with asInterface. Every argument is
 * a string, and every result is an int, a boolean sent as an int, a string or a serialized Music,
 * so the Proxy funnels all calls through call and callInt. AutoSdkStub.onTransact reads the
 * strings in the order they were written, calls the service method and writes the result after the
 * no-exception header.
 */
package cn.zenrevik.autosdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.zenrevik.base.bean.Music;

/**
 * Binder contract of the KuWo app's AutoSdkService (cn.zenrevik.kwmusiccar), written by hand in
 * the shape aidl gives: the service extends AutoSdkStub, clients call through asInterface.
 */
public interface AutoSdkInterface extends IInterface {
    int getState() throws RemoteException;

    int getVolume() throws RemoteException;

    int getPosition() throws RemoteException;

    int getDuration() throws RemoteException;

    int getQueueSize() throws RemoteException;

    boolean checkAllowed(String packageName) throws RemoteException;

    boolean isFavorite(String rid) throws RemoteException;

    boolean playNext(String packageName) throws RemoteException;

    boolean playPrevious(String packageName) throws RemoteException;

    Music getCurrentMusic() throws RemoteException;

    boolean setAuthPair(String key, String value) throws RemoteException;

    void addToPlaylist(String rid) throws RemoteException;

    String getVersionName() throws RemoteException;

    abstract class AutoSdkStub extends Binder implements AutoSdkInterface {
        private static final String DESCRIPTOR = "cn.zenrevik.autosdk.AutoSdkInterface";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION. The range check and the default
         * branch in onTransact assume getVersionName stays last, so a new method takes the next
         * code and moves that bound.
         */
        static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getVolume = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPosition = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getQueueSize = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_checkAllowed = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isFavorite = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_playNext = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_playPrevious = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getCurrentMusic = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setAuthPair = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_addToPlaylist = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getVersionName = IBinder.FIRST_CALL_TRANSACTION + 12;

        public AutoSdkStub() {
            // Attaching under DESCRIPTOR lets asInterface give an in-process caller the service
            // itself.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder; the service itself when it lives in this process.
         */
        public static AutoSdkInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AutoSdkInterface) {
                return (AutoSdkInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // A descriptor query carries no token, so it is answered before enforceInterface.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Past this check, code is one of the thirteen transactions declared above.
            if (code < TRANSACTION_getState || code > TRANSACTION_getVersionName) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a parcel whose token is not this DESCRIPTOR before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getState:
                    reply.writeNoException();
                    reply.writeInt(getState());
                    break;
                case TRANSACTION_getVolume:
                    reply.writeNoException();
                    reply.writeInt(getVolume());
                    break;
                case TRANSACTION_getPosition:
                    reply.writeNoException();
                    reply.writeInt(getPosition());
                    break;
                case TRANSACTION_getDuration:
                    reply.writeNoException();
                    reply.writeInt(getDuration());
                    break;
                case TRANSACTION_getQueueSize:
                    reply.writeNoException();
                    reply.writeInt(getQueueSize());
                    break;
                case TRANSACTION_checkAllowed:
                    reply.writeNoException();
                    // Booleans are sent as 1 or 0, and the Proxy reads any nonzero int as true.
                    reply.writeInt(checkAllowed(data.readString()) ? 1 : 0);
                    break;
                case TRANSACTION_isFavorite:
                    reply.writeNoException();
                    reply.writeInt(isFavorite(data.readString()) ? 1 : 0);
                    break;
                case TRANSACTION_playNext:
                    reply.writeNoException();
                    reply.writeInt(playNext(data.readString()) ? 1 : 0);
                    break;
                case TRANSACTION_playPrevious:
                    reply.writeNoException();
                    reply.writeInt(playPrevious(data.readString()) ? 1 : 0);
                    break;
                case TRANSACTION_getCurrentMusic:
                    reply.writeNoException();
                    // Music crosses as a Serializable, so its class must be on both sides. A null
                    // Music is written as a null marker and read back as null.
                    reply.writeSerializable(getCurrentMusic());
                    break;
                case TRANSACTION_setAuthPair:
                    reply.writeNoException();
                    // Java evaluates arguments left to right, so key is read before value,
                    // matching the order Proxy.setAuthPair writes them.
                    reply.writeInt(setAuthPair(data.readString(), data.readString()) ? 1 : 0);
                    break;
                case TRANSACTION_addToPlaylist:
                    // The only void call: the header is written after the method returns, and no
                    // value follows it.
                    addToPlaylist(data.readString());
                    reply.writeNoException();
                    break;
                default:
                    // Only getVersionName reaches this branch, since the range check excluded
                    // every other code.
                    reply.writeNoException();
                    reply.writeString(getVersionName());
                    break;
            }
            // Every code in this interface's range is reported as handled.
            return true;
        }

        /**
         * Client side of a service in another process: each call is one transaction.
         */
        private static class Proxy implements AutoSdkInterface {
            /**
             * Binder of the service in the other process; all calls transact on it.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends the call with its string arguments and returns the reply, past the exception
             * header; the caller reads the result and recycles it.
             */
            private Parcel call(int code, String... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                // data is always recycled in finally. The reply goes to the caller on success and
                // is recycled here only if sending or readException fails.
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (String arg : args) {
                        data.writeString(arg);
                    }
                    // Flags 0 makes the call synchronous, so the reply is complete when transact
                    // returns.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception the service reported; otherwise it moves past the
                    // header so the result is the next value.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Used for every int and boolean result; finally recycles the reply even if readInt
             * throws.
             */
            private int callInt(int code, String... args) throws RemoteException {
                Parcel reply = call(code, args);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getState() throws RemoteException {
                return callInt(TRANSACTION_getState);
            }

            @Override
            public int getVolume() throws RemoteException {
                return callInt(TRANSACTION_getVolume);
            }

            @Override
            public int getPosition() throws RemoteException {
                return callInt(TRANSACTION_getPosition);
            }

            @Override
            public int getDuration() throws RemoteException {
                return callInt(TRANSACTION_getDuration);
            }

            @Override
            public int getQueueSize() throws RemoteException {
                return callInt(TRANSACTION_getQueueSize);
            }

            @Override
            public boolean checkAllowed(String packageName) throws RemoteException {
                // Nonzero under the stub's 1 or 0 encoding means the service answered true.
                return callInt(TRANSACTION_checkAllowed, packageName) != 0;
            }

            @Override
            public boolean isFavorite(String rid) throws RemoteException {
                return callInt(TRANSACTION_isFavorite, rid) != 0;
            }

            @Override
            public boolean playNext(String packageName) throws RemoteException {
                return callInt(TRANSACTION_playNext, packageName) != 0;
            }

            @Override
            public boolean playPrevious(String packageName) throws RemoteException {
                return callInt(TRANSACTION_playPrevious, packageName) != 0;
            }

            @Override
            public Music getCurrentMusic() throws RemoteException {
                Parcel reply = call(TRANSACTION_getCurrentMusic);
                try {
                    // Casts whatever readSerializable returns; a null Music comes back as null.
                    return (Music) reply.readSerializable();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean setAuthPair(String key, String value) throws RemoteException {
                // key is written first and value second, the order in which the stub reads them.
                return callInt(TRANSACTION_setAuthPair, key, value) != 0;
            }

            @Override
            public void addToPlaylist(String rid) throws RemoteException {
                // No result to read, so the reply is recycled at once.
                call(TRANSACTION_addToPlaylist, rid).recycle();
            }

            @Override
            public String getVersionName() throws RemoteException {
                Parcel reply = call(TRANSACTION_getVersionName);
                try {
                    // The string is read before the finally block recycles the reply.
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
