/*
 * Carries the app's requests to the daemon over Binder, using the same stub and proxy layout as
 * SpeechCallbackInterface. Callers get a Proxy from Stub.asInterface, and each method becomes one
 * blocking transaction; the daemon extends Stub and implements the methods. registerCallback is
 * where the two interfaces meet: the proxy sends the callback's binder, and the stub turns it back
 * into a SpeechCallbackInterface that the implementation can call later. Booleans travel as ints,
 * lists as typed lists and nullable parcelables behind a presence flag, and every result is read
 * only after the exception status.
 */
package com.quavador.integrate.contract.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract of the daemon's "speech" module: wake-up words, command words, interaction, TTS
 * and notifications. Callbacks are registered per event key and package name.
 */
public interface SpeechServerInterface extends IInterface {

    /**
     * The callback crosses as a binder, so on the receiving side it is a proxy to an object that
     * stays in the caller's process; unregisterCallback sends the same three values in the same
     * order.
     */
    void registerCallback(String moduleName, String packageName, SpeechCallbackInterface cb) throws RemoteException;

    void unregisterCallback(String moduleName, String packageName, SpeechCallbackInterface cb) throws RemoteException;

    /**
     * Crosses as an int, 1 for true and 0 for false.
     */
    void setVoiceWakeUpEnable(boolean enable) throws RemoteException;

    String getTtsResource() throws RemoteException;

    void setTtsResource(String resourceName) throws RemoteException;

    float getTtsSpeed() throws RemoteException;

    void setTtsSpeed(float newSpeed) throws RemoteException;

    /**
     * The notification is passed as one string, and the boolean result is whatever the
     * implementation returns, sent back as an int.
     */
    boolean reportNotification(String notification) throws RemoteException;

    boolean cancelNotification(String id) throws RemoteException;

    /**
     * Returns the list rebuilt from the reply; a null list written on the other side comes back as
     * null and not as an empty list.
     */
    List<GeneralWakeUp> getMajorWakeUpWord() throws RemoteException;

    boolean setMajorWakeUpWord(List<GeneralWakeUp> majorWakeUpWords) throws RemoteException;

    /**
     * Takes a single wake-up word, while the matching getter returns a list.
     */
    boolean setMinorWakeUpWord(GeneralWakeUp minorWakeUpWord) throws RemoteException;

    List<GeneralWakeUp> getMinorWakeUpWord() throws RemoteException;

    void startInteraction() throws RemoteException;

    void stopInteraction(String reason) throws RemoteException;

    void toggleInteraction(String reason) throws RemoteException;

    /**
     * Only the SpeakInfo's id and text reach the other side, and its listener stays in this
     * process. The returned string is read straight from the reply and may be null.
     */
    String speak(SpeakInfo speakInfo, boolean requiredCb) throws RemoteException;

    void shutUp(String ttsId) throws RemoteException;

    boolean addCommandWord(String token, List<CommandWord> commandWords) throws RemoteException;

    boolean removeCommandWord(List<CommandWord> commandWords) throws RemoteException;

    boolean addCommandWakeUp(String token, List<CommandWakeUp> commandWakeUps) throws RemoteException;

    /**
     * Takes plain words as a string array, while removeCommandWord takes CommandWord objects.
     */
    boolean removeCommandWakeUp(String[] words) throws RemoteException;

    /**
     * The five coefficients are positional floats; swapping two arguments would still compile, and
     * nothing here checks their order or range.
     */
    boolean setThresholdCoefficient(float major, float minor, float shortCut, float command, float customize) throws RemoteException;

    public static abstract class Stub extends Binder implements SpeechServerInterface {
        /**
         * Token written first into every request and checked by enforceInterface; a caller using a
         * different string would have every call fail that check.
         */
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.speech.SpeechServerInterface";

        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1, and follow the declaration order.
         * Changing or inserting one shifts what the proxy sends, so both sides must be built from
         * the same table.
         */
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;
        static final int TRANSACTION_setVoiceWakeUpEnable = 3;
        static final int TRANSACTION_getTtsResource = 4;
        static final int TRANSACTION_setTtsResource = 5;
        static final int TRANSACTION_getTtsSpeed = 6;
        static final int TRANSACTION_setTtsSpeed = 7;
        static final int TRANSACTION_reportNotification = 8;
        static final int TRANSACTION_cancelNotification = 9;
        static final int TRANSACTION_getMajorWakeUpWord = 10;
        static final int TRANSACTION_setMajorWakeUpWord = 11;
        static final int TRANSACTION_setMinorWakeUpWord = 12;
        static final int TRANSACTION_getMinorWakeUpWord = 13;
        static final int TRANSACTION_startInteraction = 14;
        static final int TRANSACTION_stopInteraction = 15;
        static final int TRANSACTION_toggleInteraction = 16;
        static final int TRANSACTION_speak = 17;
        static final int TRANSACTION_shutUp = 18;
        static final int TRANSACTION_addCommandWord = 19;
        static final int TRANSACTION_removeCommandWord = 20;
        static final int TRANSACTION_addCommandWakeUp = 21;
        static final int TRANSACTION_removeCommandWakeUp = 22;
        static final int TRANSACTION_setThresholdCoefficient = 23;

        /**
         * Attaching under the descriptor lets asInterface hand back this object directly when the
         * caller is in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null, a local binder gives the local implementation, and any other binder is
         * wrapped in a Proxy that marshals each call.
         */
        public static SpeechServerInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SpeechServerInterface) {
                return (SpeechServerInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads the arguments in the proxy's write order and calls the
         * method. It then writes writeNoException before any result, which is the order the proxy
         * reads them back in.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // readStrongBinder yields the caller's callback binder. asInterface wraps it
                    // in a SpeechCallbackInterface proxy, returns the local object when the
                    // callback lives in this same process, or yields null when null was sent.
                    SpeechCallbackInterface _arg2 = SpeechCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    SpeechCallbackInterface _arg2 = SpeechCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVoiceWakeUpEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int reads as true, matching the proxy's 1 or 0.
                    boolean _arg0 = data.readInt() != 0;
                    this.setVoiceWakeUpEnable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTtsResource: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getTtsResource();
                    reply.writeNoException();
                    // The string result follows the status marker, and readString on the proxy
                    // side keeps a null as null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setTtsResource: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setTtsResource(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTtsSpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    float _result = this.getTtsSpeed();
                    reply.writeNoException();
                    // The float result follows the status and is read back with readFloat.
                    reply.writeFloat(_result);
                    return true;
                }
                case TRANSACTION_setTtsSpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    this.setTtsSpeed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.reportNotification(_arg0);
                    reply.writeNoException();
                    // The boolean result is sent as 1 or 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cancelNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.cancelNotification(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getMajorWakeUpWord: {
                    data.enforceInterface(DESCRIPTOR);
                    List<GeneralWakeUp> _result = this.getMajorWakeUpWord();
                    reply.writeNoException();
                    // writeTypedList writes a length and then each element, and a null list is
                    // written so that the proxy's createTypedArrayList returns null.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_setMajorWakeUpWord: {
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList rebuilds each element through GeneralWakeUp.CREATOR; a
                    // list sent as null arrives as null.
                    List<GeneralWakeUp> _arg0 = data.createTypedArrayList(GeneralWakeUp.CREATOR);
                    boolean _result = this.setMajorWakeUpWord(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setMinorWakeUpWord: {
                    data.enforceInterface(DESCRIPTOR);
                    // Zero in the presence flag means the proxy sent null, and no GeneralWakeUp is
                    // read.
                    GeneralWakeUp _arg0 = data.readInt() != 0 ? GeneralWakeUp.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.setMinorWakeUpWord(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getMinorWakeUpWord: {
                    data.enforceInterface(DESCRIPTOR);
                    List<GeneralWakeUp> _result = this.getMinorWakeUpWord();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_startInteraction: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startInteraction();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopInteraction: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.stopInteraction(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_toggleInteraction: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.toggleInteraction(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_speak: {
                    data.enforceInterface(DESCRIPTOR);
                    // A SpeakInfo rebuilt here has its id and text but a null listener, because
                    // only those two fields are parcelled.
                    SpeakInfo _arg0 = data.readInt() != 0 ? SpeakInfo.CREATOR.createFromParcel(data) : null;
                    // requiredCb is written after the SpeakInfo's fields, so it can only be read
                    // once those fields have been consumed.
                    boolean _arg1 = data.readInt() != 0;
                    String _result = this.speak(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_shutUp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.shutUp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addCommandWord: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The token is read before the list because the proxy writes it first.
                    List<CommandWord> _arg1 = data.createTypedArrayList(CommandWord.CREATOR);
                    boolean _result = this.addCommandWord(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeCommandWord: {
                    data.enforceInterface(DESCRIPTOR);
                    List<CommandWord> _arg0 = data.createTypedArrayList(CommandWord.CREATOR);
                    boolean _result = this.removeCommandWord(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addCommandWakeUp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    List<CommandWakeUp> _arg1 = data.createTypedArrayList(CommandWakeUp.CREATOR);
                    boolean _result = this.addCommandWakeUp(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeCommandWakeUp: {
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArray reads the length-prefixed array the proxy wrote; a null
                    // array comes back as null.
                    String[] _arg0 = data.createStringArray();
                    boolean _result = this.removeCommandWakeUp(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setThresholdCoefficient: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the proxy's write order: major, minor, shortCut, command, customize.
                    float _arg0 = data.readFloat();
                    float _arg1 = data.readFloat();
                    float _arg2 = data.readFloat();
                    float _arg3 = data.readFloat();
                    float _arg4 = data.readFloat();
                    boolean _result = this.setThresholdCoefficient(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling and reach none of the interface
            // methods.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending-side wrapper: each method obtains two Parcels, makes one blocking transact on
         * mRemote and recycles both in finally, so they are returned even when the call throws.
         */
        private static class Proxy implements SpeechServerInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallback(String moduleName, String packageName, SpeechCallbackInterface cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    // A null callback is sent as a null binder, which avoids calling asBinder on
                    // null.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    // Rethrows here an exception that the implementation reported in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(String moduleName, String packageName, SpeechCallbackInterface cb) throws RemoteException {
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
            public void setVoiceWakeUpEnable(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Booleans are sent as 1 or 0 because the stub reads an int.
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setVoiceWakeUpEnable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getTtsResource() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTtsResource, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, so a remote failure raises before any value
                    // is returned.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTtsResource(String resourceName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(resourceName);
                    mRemote.transact(Stub.TRANSACTION_setTtsResource, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public float getTtsSpeed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTtsSpeed, _data, _reply, 0);
                    _reply.readException();
                    // The float is read back with readFloat right after the status.
                    return _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTtsSpeed(float newSpeed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeFloat(newSpeed);
                    mRemote.transact(Stub.TRANSACTION_setTtsSpeed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean reportNotification(String notification) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(notification);
                    mRemote.transact(Stub.TRANSACTION_reportNotification, _data, _reply, 0);
                    _reply.readException();
                    // A nonzero int means true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean cancelNotification(String id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    mRemote.transact(Stub.TRANSACTION_cancelNotification, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<GeneralWakeUp> getMajorWakeUpWord() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMajorWakeUpWord, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilds the list with GeneralWakeUp.CREATOR; a null list from the
                    // implementation returns null.
                    return _reply.createTypedArrayList(GeneralWakeUp.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setMajorWakeUpWord(List<GeneralWakeUp> majorWakeUpWords) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null list is written as a length of -1, which the stub's
                    // createTypedArrayList turns back into null.
                    _data.writeTypedList(majorWakeUpWords);
                    mRemote.transact(Stub.TRANSACTION_setMajorWakeUpWord, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setMinorWakeUpWord(GeneralWakeUp minorWakeUpWord) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the object, or a single 0 for null, matching the flag
                    // the stub reads first.
                    if (minorWakeUpWord != null) {
                        _data.writeInt(1);
                        // Flags are 0 because this object is an argument and not a return value.
                        minorWakeUpWord.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setMinorWakeUpWord, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<GeneralWakeUp> getMinorWakeUpWord() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMinorWakeUpWord, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(GeneralWakeUp.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startInteraction() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startInteraction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopInteraction(String reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(reason);
                    mRemote.transact(Stub.TRANSACTION_stopInteraction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void toggleInteraction(String reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(reason);
                    mRemote.transact(Stub.TRANSACTION_toggleInteraction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String speak(SpeakInfo speakInfo, boolean requiredCb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (speakInfo != null) {
                        _data.writeInt(1);
                        // writeToParcel writes only the id and the text, so the listener never
                        // leaves this process.
                        speakInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Written after the SpeakInfo, matching the stub's read order.
                    _data.writeInt(requiredCb ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_speak, _data, _reply, 0);
                    _reply.readException();
                    // Returns the string the implementation wrote after the status, or null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void shutUp(String ttsId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ttsId);
                    mRemote.transact(Stub.TRANSACTION_shutUp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean addCommandWord(String token, List<CommandWord> commandWords) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    // The token precedes the list, matching the stub's readString and then
                    // createTypedArrayList.
                    _data.writeTypedList(commandWords);
                    mRemote.transact(Stub.TRANSACTION_addCommandWord, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean removeCommandWord(List<CommandWord> commandWords) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(commandWords);
                    mRemote.transact(Stub.TRANSACTION_removeCommandWord, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean addCommandWakeUp(String token, List<CommandWakeUp> commandWakeUps) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeTypedList(commandWakeUps);
                    mRemote.transact(Stub.TRANSACTION_addCommandWakeUp, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean removeCommandWakeUp(String[] words) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the array length and then each string; the stub rebuilds it with
                    // createStringArray.
                    _data.writeStringArray(words);
                    mRemote.transact(Stub.TRANSACTION_removeCommandWakeUp, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setThresholdCoefficient(float major, float minor, float shortCut, float command, float customize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Order here is the only thing that ties each value to its name on the stub
                    // side.
                    _data.writeFloat(major);
                    _data.writeFloat(minor);
                    _data.writeFloat(shortCut);
                    _data.writeFloat(command);
                    _data.writeFloat(customize);
                    mRemote.transact(Stub.TRANSACTION_setThresholdCoefficient, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
