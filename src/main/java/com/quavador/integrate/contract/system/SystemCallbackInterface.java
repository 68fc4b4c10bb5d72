/*
 * Carries a fixed set of control calls (volume, brightness, settings, apps, camera, recorder,
 * running tasks, log level, key events, modules, climate, seats, radio, audio focus) between
 * processes over Android Binder. A caller in another process holds a Proxy that packs each call's
 * arguments into a Parcel and sends it to the remote Binder with a numeric transaction code. On
 * the receiving side, a concrete subclass of Stub gets that Parcel in onTransact, which unpacks
 * the arguments, calls the matching method and writes the result back for the Proxy to unpack.
 * Stub.asInterface decides whether a caller talks to a local object directly or through a Proxy.
 * Both sides share DESCRIPTOR and the TRANSACTION codes, and each Proxy method's write order must
 * match the read order of its case in onTransact.
 */
package com.quavador.integrate.contract.system;

import android.app.ActivityManager.RunningTaskInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;

import java.util.List;

/**
 * Every method may run in another process, so each one declares RemoteException. Methods that
 * return ControlResponse may return null: the reply carries a 0 flag instead of an object, and the
 * Proxy hands back null. Adding a method here also means adding a code, an onTransact case and a
 * Proxy method, or the class will not compile.
 */
public interface SystemCallbackInterface extends IInterface {
    // 音量调节
    public ControlResponse onVolumeSet(String adjustType, int value) throws RemoteException;

    // 亮度调节
    public ControlResponse onBrightnessSet(String adjustType, int value) throws RemoteException;

    // 打开设置项
    public ControlResponse onSettingOpen(String setting) throws RemoteException;

    // 关闭设置项
    public ControlResponse onSettingClose(String setting) throws RemoteException;

    // 启动应用
    public ControlResponse onAppOpen(String packageName, String className) throws RemoteException;

    // 关闭应用
    public ControlResponse onAppClose(String packageName, String className) throws RemoteException;

    // 拍照
    public ControlResponse onPicturesTaking(int count) throws RemoteException;

    // 录像
    public ControlResponse onVideoShoot(int time) throws RemoteException;

    // 录音打开
    public ControlResponse onRecorderOpen() throws RemoteException;

    // 录音关闭
    public ControlResponse onRecorderClose() throws RemoteException;

    // 获取运行中的任务列表
    public List<RunningTaskInfo> onRunningTasksGet(int num) throws RemoteException;

    // 日志级别更新
    public boolean onLogLevelUpdate(int logLevel) throws RemoteException;

    // 触发按键事件
    public boolean onKeyEventTrigger(KeyEventInfo eventInfo, String version) throws RemoteException;

    // 开启功能
    public ControlResponse onModuleOpen(String name) throws RemoteException;

    // 关闭功能
    public ControlResponse onModuleClose(String name) throws RemoteException;

    // 空调风量调节
    public ControlResponse onAirConditionerWindSet(String seat, String size) throws RemoteException;

    // 空调温度调节
    public ControlResponse onAirConditionerTemperatureSet(String seat, String option) throws RemoteException;

    // 空调模式调节
    public ControlResponse onAirConditionerModeSet(String option) throws RemoteException;

    // 座椅温度调节
    public ControlResponse onChairTemperatureSet(String seat, String option1, String option2) throws RemoteException;

    // 收音机前一频道
    public ControlResponse onRadioPrevious() throws RemoteException;

    // 收音机后一频道
    public ControlResponse onRadioNext() throws RemoteException;

    // 收音机频道调节
    public ControlResponse onRadioFrequencySet(String type, float frequency) throws RemoteException;

    // 收音机收藏调节
    public ControlResponse onRadioCollectionSet(boolean
                                                        isFavorite) throws RemoteException;

    // 申请音频焦点
    public int onAudioFocusRequest(AudioFocusCallbackInterface afi, int stream, int aifd) throws RemoteException;

    // 释放音频焦点
    public int onAudioFocusAbandon(AudioFocusCallbackInterface afi) throws RemoteException;

    /**
     * The receiving side of the contract; a concrete service extends this class and implements the
     * interface methods, and Binder delivers incoming calls to onTransact. Being abstract, it
     * supplies only the marshalling, never the behaviour of any call.
     */
    public static abstract class Stub extends Binder implements SystemCallbackInterface {
        /**
         * Serves three purposes: the Proxy writes it as the interface token at the head of every
         * request, enforceInterface checks that token before any arguments are read, and
         * queryLocalInterface uses it as the lookup key. Both processes must use the same string,
         * or every call fails the token check.
         */
        private static final String DESCRIPTOR =
                "com.quavador.integrate.contract.system.SystemCallbackInterface";

        /**
         * Codes sent with each transact call to select the method on the remote side; the first
         * value, 1, equals IBinder.FIRST_CALL_TRANSACTION. Both processes must agree on every
         * number, so renumbering or inserting a code in the middle makes an older peer run the
         * wrong method with wrongly read arguments.
         */
        static final int TRANSACTION_onVolumeSet = 1;
        static final int TRANSACTION_onBrightnessSet = 2;
        static final int TRANSACTION_onSettingOpen = 3;
        static final int TRANSACTION_onSettingClose = 4;
        static final int TRANSACTION_onAppOpen = 5;
        static final int TRANSACTION_onAppClose = 6;
        static final int TRANSACTION_onPicturesTaking = 7;
        static final int TRANSACTION_onVideoShoot = 8;
        static final int TRANSACTION_onRecorderOpen = 9;
        static final int TRANSACTION_onRecorderClose = 10;
        static final int TRANSACTION_onRunningTasksGet = 11;
        static final int TRANSACTION_onLogLevelUpdate = 12;
        static final int TRANSACTION_onKeyEventTrigger = 13;
        static final int TRANSACTION_onModuleOpen = 14;
        static final int TRANSACTION_onModuleClose = 15;
        static final int TRANSACTION_onAirConditionerWindSet = 16;
        static final int TRANSACTION_onAirConditionerTemperatureSet = 17;
        static final int TRANSACTION_onAirConditionerModeSet = 18;
        static final int TRANSACTION_onChairTemperatureSet = 19;
        static final int TRANSACTION_onRadioPrevious = 20;
        static final int TRANSACTION_onRadioNext = 21;
        static final int TRANSACTION_onRadioFrequencySet = 22;
        static final int TRANSACTION_onRadioCollectionSet = 23;
        /**
         * The last two codes differ from the rest: besides plain values, they carry a Binder
         * object (the focus listener) and return a bare int with no presence flag.
         */
        static final int TRANSACTION_onAudioFocusRequest = 24;
        static final int TRANSACTION_onAudioFocusAbandon = 25;

        /**
         * attachInterface records this object under DESCRIPTOR, which is what lets
         * queryLocalInterface in asInterface find it when caller and implementation share a
         * process. Without this call, even local callers would be wrapped in a Proxy and pay for
         * parcelling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw IBinder into a usable interface. A null binder gives null. If the binder is
         * a Stub in this process, queryLocalInterface returns it and calls become plain method
         * calls with no parcelling. Otherwise a new Proxy is built on each call, so two calls with
         * the same binder yield two different Proxy objects; compare asBinder() results rather
         * than the wrappers.
         */
        public static SystemCallbackInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // The instanceof test also excludes null, so the extra null check only makes the
                // intent explicit; a local interface of another type registered under the same
                // descriptor would fall through to a Proxy.
                return iin != null && iin instanceof SystemCallbackInterface ? (SystemCallbackInterface) iin : new Proxy(obj);
            }
        }

        /**
         * The Stub is itself the Binder, so handing this object to writeStrongBinder or to another
         * process hands over the receiving end of the calls.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs the requested method for one incoming transaction. Each handled case returns true;
         * codes not listed here go to the Binder base class. Arguments must be read in exactly the
         * order the Proxy wrote them, because a Parcel is read sequentially and has no field
         * names.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws
                RemoteException {
            switch (code) {
                // Answers a descriptor query from the framework, such as getInterfaceDescriptor on
                // a remote binder; such a request carries no token, so no enforceInterface call
                // comes first.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Every ControlResponse case follows this sequence: check the token, read the
                // arguments, call the implementation, write the "no exception" marker, then a
                // presence flag and the object. The marker must come first because the Proxy's
                // readException consumes it before reading any result. Example: a null result
                // writes only the marker and 0; the Proxy reads 0 and returns null without calling
                // CREATOR.
                case TRANSACTION_onVolumeSet: {
                    // enforceInterface throws if the request's token differs from DESCRIPTOR, so a
                    // Parcel built for another interface is never read as arguments for this one.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so readString runs before readInt,
                    // matching the Proxy's writeString then writeInt for adjustType and value.
                    ControlResponse _result = this.onVolumeSet(data.readString(), data.readInt());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value for its
                        // writeToParcel; the 1 written just before it tells the Proxy that an
                        // object follows.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onBrightnessSet: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as volume: a string then an int, read in that order.
                    ControlResponse _result = this.onBrightnessSet(data.readString(), data.readInt());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onSettingOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    // One string in, the same string the Proxy wrote with writeString; the close
                    // case below has the identical layout and differs only in its code.
                    ControlResponse _result = this.onSettingOpen(data.readString());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_onSettingClose: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onSettingClose(data.readString());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_onAppOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    // Two strings read by position: the first goes to packageName, the second to
                    // className. The Proxy names its parameters name and category, but only the
                    // order links them.
                    ControlResponse _result = this.onAppOpen(data.readString(), data.readString());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_onAppClose: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same two-string layout as the open case; only the transaction code tells
                    // them apart.
                    ControlResponse _result = this.onAppClose(data.readString(), data.readString());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_onPicturesTaking: {
                    data.enforceInterface(DESCRIPTOR);
                    // A single int is the only argument; any value the Proxy sent, including zero
                    // or a negative number, is passed on unchecked.
                    ControlResponse _result = this.onPicturesTaking(data.readInt());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onVideoShoot: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same single-int layout as picture taking, carrying the time value.
                    ControlResponse _result = this.onVideoShoot(data.readInt());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRecorderOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments: after the token check the request holds nothing more to read.
                    ControlResponse _result = this.onRecorderOpen();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRecorderClose: {
                    data.enforceInterface(DESCRIPTOR);
                    // Also argument-free; the open and close recorder cases differ only in their
                    // code.
                    ControlResponse _result = this.onRecorderClose();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRunningTasksGet: {
                    data.enforceInterface(DESCRIPTOR);
                    // Returns a list, not a ControlResponse, so there is no single presence flag.
                    List<RunningTaskInfo> _result = this.onRunningTasksGet(data.readInt());
                    reply.writeNoException();
                    // writeTypedList writes -1 for a null list, otherwise the count and then each
                    // element behind its own presence flag; the Proxy's createTypedArrayList
                    // reverses exactly that layout, so a null list stays null and an empty list
                    // stays empty.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_onLogLevelUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.onLogLevelUpdate(data.readInt());
                    reply.writeNoException();
                    // Booleans travel as ints: true becomes 1 and false 0, and the Proxy treats
                    // any non-zero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onKeyEventTrigger: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyEventInfo _arg0;
                    // The key event is optional: a leading non-zero int means a KeyEventInfo
                    // follows, and 0 means null is passed on. This flag and object must be read
                    // before the version string, because the Proxy writes them first.
                    if (0 != data.readInt()) {
                        _arg0 = KeyEventInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _result = this.onKeyEventTrigger(_arg0, data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onModuleOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    // Module open and close both take one name string and return a ControlResponse
                    // with the shared presence-flag layout.
                    ControlResponse _result = this.onModuleOpen(data.readString());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onModuleClose: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onModuleClose(data.readString());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onAirConditionerWindSet: {
                    data.enforceInterface(DESCRIPTOR);
                    // Seat is read before size; swapping the Proxy's writes would silently
                    // exchange the two values, since both are strings.
                    ControlResponse _result = this.onAirConditionerWindSet(data.readString(), data.readString());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onAirConditionerTemperatureSet: {
                    data.enforceInterface(DESCRIPTOR);
                    // Seat first, then option, both strings; the order is the only thing that
                    // separates them.
                    ControlResponse _result = this.onAirConditionerTemperatureSet(data.readString(), data.readString());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onAirConditionerModeSet: {
                    data.enforceInterface(DESCRIPTOR);
                    // One option string, unlike the other climate calls, which also carry a seat.
                    ControlResponse _result = this.onAirConditionerModeSet(data.readString());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onChairTemperatureSet: {
                    data.enforceInterface(DESCRIPTOR);
                    // Three strings read left to right into seat, option1 and option2; the Proxy
                    // writes seat, arg1, arg2 in that same order.
                    ControlResponse _result = this.onChairTemperatureSet(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRadioPrevious: {
                    data.enforceInterface(DESCRIPTOR);
                    // The previous and next radio cases carry no arguments and differ only in
                    // their codes.
                    ControlResponse _result = this.onRadioPrevious();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRadioNext: {
                    data.enforceInterface(DESCRIPTOR);
                    ControlResponse _result = this.onRadioNext();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRadioFrequencySet: {
                    data.enforceInterface(DESCRIPTOR);
                    // The frequency is read with readFloat to match the Proxy's writeFloat;
                    // reading it with readInt would yield the float's raw bits as an unrelated
                    // integer.
                    ControlResponse _result = this.onRadioFrequencySet(data.readString(), data.readFloat());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRadioCollectionSet: {
                    data.enforceInterface(DESCRIPTOR);
                    // The flag is read as an int and any non-zero value counts as true, so a peer
                    // that writes 1 for true and 0 for false works either way.
                    ControlResponse _result = this.onRadioCollectionSet(0 != data.readInt());
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onAudioFocusRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder returns the listener binder the caller sent, or null if it
                    // sent none; AudioFocusCallbackInterface.Stub.asInterface turns it into
                    // something callable, so the implementation can call back into the requesting
                    // process. Stream is read before the second int, mirroring the Proxy's write
                    // order.
                    int _result = this.onAudioFocusRequest(AudioFocusCallbackInterface.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readInt());
                    reply.writeNoException();
                    // The int result is written directly with no presence flag, and the Proxy
                    // reads it back the same way.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_onAudioFocusAbandon: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives again as a binder. To match it with the one from an
                    // earlier request, compare asBinder() values, since the wrapper object built
                    // here may not be the same instance as before.
                    int _result = this.onAudioFocusAbandon(AudioFocusCallbackInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // The base class deals with the remaining framework codes and returns false for codes
            // it does not recognize, which tells the calling side that the transaction went
            // unhandled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The calling side of the contract. Its only state is the remote binder; each method
         * builds a request Parcel, sends it synchronously and decodes the reply, so calls never
         * share a Parcel and hold no locks of their own.
         */
        private static class Proxy implements SystemCallbackInterface {
            /**
             * Set once in the constructor and never changed; every outgoing call goes through this
             * binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the remote binder rather than this wrapper, so passing the Proxy on to
             * another process forwards the original target.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Not part of the interface; it returns the same DESCRIPTOR that the Stub checks.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Every Proxy method follows this sequence: take two Parcels from the pool, write the
             * token and arguments, call transact with flags 0 (a blocking call that waits for the
             * reply), then rethrow any remote exception with readException and decode the result.
             * The finally block returns both Parcels to the pool even when transact or
             * readException throws; the result is fully decoded before that, so no data is read
             * from a recycled Parcel.
             */
            public ControlResponse onVolumeSet(String adjustType, int value) throws
                    RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    // The token has to come first, because enforceInterface on the receiving side
                    // reads it before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(adjustType);
                    data.writeInt(value);
                    // transact can throw RemoteException, for example when the remote process has
                    // died; it passes straight out to the caller once the finally block has run.
                    this.mRemote.transact(Stub.TRANSACTION_onVolumeSet, data, reply, 0);
                    reply.readException();
                    // Reads the presence flag the Stub wrote: 0 means the implementation returned
                    // null, and anything else means a ControlResponse follows and is rebuilt
                    // through its CREATOR.
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onBrightnessSet(String adjustType, int value) throws
                    RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(adjustType);
                    data.writeInt(value);
                    // Same layout as onVolumeSet; only the transaction code differs, so mixing up
                    // the two codes would route brightness changes to volume.
                    this.mRemote.transact(Stub.TRANSACTION_onBrightnessSet, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onSettingOpen(String setting) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(setting);
                    // A single string argument; the reply decoding is the shared presence-flag
                    // pattern.
                    this.mRemote.transact(Stub.TRANSACTION_onSettingOpen, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onSettingClose(String setting) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(setting);
                    // Same as opening a setting except for the code.
                    this.mRemote.transact(Stub.TRANSACTION_onSettingClose, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * The parameter names differ from the interface's packageName and className, but the
             * values are written in the same positions, and the Stub assigns them by position
             * alone.
             */
            public ControlResponse onAppOpen(String name, String category) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeString(category);
                    this.mRemote.transact(Stub.TRANSACTION_onAppOpen, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onAppClose(String name, String category) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeString(category);
                    // Mirrors the open call: the same two strings in the same order, with a
                    // different code.
                    this.mRemote.transact(Stub.TRANSACTION_onAppClose, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onPicturesTaking(int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(count);
                    // The count goes out as a plain int, with no check on range or sign before
                    // sending.
                    this.mRemote.transact(Stub.TRANSACTION_onPicturesTaking, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onVideoShoot(int time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(time);
                    // The time value is sent unchanged as an int.
                    this.mRemote.transact(Stub.TRANSACTION_onVideoShoot, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onRecorderOpen() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is written; the receiving case reads nothing else.
                    this.mRemote.transact(Stub.TRANSACTION_onRecorderOpen, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onRecorderClose() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same empty request as opening the recorder, with its own code.
                    this.mRemote.transact(Stub.TRANSACTION_onRecorderClose, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public List<RunningTaskInfo> onRunningTasksGet(int maxNum) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<RunningTaskInfo> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(maxNum);
                    // The parameter is named maxNum here but is sent as the single int the Stub
                    // passes as num.
                    this.mRemote.transact(Stub.TRANSACTION_onRunningTasksGet, data, reply, 0);
                    reply.readException();
                    // Rebuilds the list with RunningTaskInfo.CREATOR; a -1 count from the Stub
                    // yields null, so callers must handle a null list as well as an empty one.
                    _result = reply.createTypedArrayList(RunningTaskInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public boolean onLogLevelUpdate(int logLevel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(logLevel);
                    this.mRemote.transact(Stub.TRANSACTION_onLogLevelUpdate, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as true, matching the Stub's 1/0 encoding.
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public boolean onKeyEventTrigger(KeyEventInfo info, String ttsVersion) throws
                    RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a presence flag before the optional KeyEventInfo: 1 followed by its
                    // fields, or 0 alone for null. Flag 0 to writeToParcel marks it as an
                    // argument, not a return value.
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The version string goes after the key event, the order in which the Stub
                    // reads them.
                    data.writeString(ttsVersion);
                    this.mRemote.transact(Stub.TRANSACTION_onKeyEventTrigger, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onModuleOpen(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    // One name string out, with the shared ControlResponse decoding on the reply.
                    this.mRemote.transact(Stub.TRANSACTION_onModuleOpen, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onModuleClose(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    // Identical request layout to module open; only the code selects the close
                    // action.
                    this.mRemote.transact(Stub.TRANSACTION_onModuleClose, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onAirConditionerWindSet(String seat, String size) throws
                    RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(seat);
                    data.writeString(size);
                    // Seat and size go as two strings in this order; the Stub reads them back in
                    // the same order.
                    this.mRemote.transact(Stub.TRANSACTION_onAirConditionerWindSet, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onAirConditionerTemperatureSet(String seat, String option) throws
                    RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(seat);
                    data.writeString(option);
                    // Seat then option, both strings, matching the Stub's two reads.
                    this.mRemote.transact(Stub.TRANSACTION_onAirConditionerTemperatureSet, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onAirConditionerModeSet(String option) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(option);
                    // A single option string; no seat is sent for the mode call.
                    this.mRemote.transact(Stub.TRANSACTION_onAirConditionerModeSet, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onChairTemperatureSet(String seat, String arg1, String arg2) throws
                    RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(seat);
                    data.writeString(arg1);
                    data.writeString(arg2);
                    // The three strings follow the order seat, arg1, arg2, which the Stub passes
                    // on as seat, option1 and option2.
                    this.mRemote.transact(Stub.TRANSACTION_onChairTemperatureSet, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onRadioPrevious() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // An empty request apart from the token; the reply still carries the shared
                    // presence flag.
                    this.mRemote.transact(Stub.TRANSACTION_onRadioPrevious, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onRadioNext() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same as previous-station except for the code.
                    this.mRemote.transact(Stub.TRANSACTION_onRadioNext, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onRadioFrequencySet(String type, float frequency) throws
                    RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(type);
                    // The frequency is written as a float, so the Stub must read it with readFloat
                    // to get the same value back.
                    data.writeFloat(frequency);
                    this.mRemote.transact(Stub.TRANSACTION_onRadioFrequencySet, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public ControlResponse onRadioCollectionSet(boolean
                                                                isFavorite) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ControlResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is sent as 1 or 0, since the request is built from ints here.
                    data.writeInt(isFavorite ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_onRadioCollectionSet, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = ControlResponse.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int onAudioFocusRequest(AudioFocusCallbackInterface afi, int stream, int aifd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the listener's binder so the remote side can call back into it; a null
                    // listener sends a null binder, which the Stub turns back into null. If the
                    // listener is a Stub in this process, the receiving process gets a reference
                    // through which it calls back here.
                    data.writeStrongBinder((afi != null) ? (afi.asBinder()) : null);
                    data.writeInt(stream);
                    data.writeInt(aifd);
                    this.mRemote.transact(Stub.TRANSACTION_onAudioFocusRequest, data, reply, 0);
                    reply.readException();
                    // The result is a bare int with no presence flag, read exactly as the Stub
                    // wrote it.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int onAudioFocusAbandon(AudioFocusCallbackInterface afi) throws
                    RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the same listener binder as the request; the receiving side can pair
                    // it with its earlier focus request by comparing binders.
                    data.writeStrongBinder((afi != null) ? (afi.asBinder()) : null);
                    this.mRemote.transact(Stub.TRANSACTION_onAudioFocusAbandon, data, reply, 0);
                    reply.readException();
                    // As with the request call, the reply holds only the int status after the
                    // exception marker.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
