/*
 * Bridges an app to a remote system-control service over Binder. Outgoing calls (ACC and
 * reverse-camera state, injected key events, the key-event strategy) go through getAidlServer.
 * Incoming control requests arrive on one shared SystemCallbackImpl stub and are dispatched to the
 * app callbacks stored in ListenerInfo. Each setter stores its callback, then registers or
 * unregisters the shared stub with the service under a category name plus the app's package name.
 * When the binder is acquired, onServerBinder links a death recipient, wraps the proxy into
 * systemServer and registers "system.preset", and registerCachedListener replays the stored
 * callbacks.
 */
package com.quavador.integrate.api.system;

import android.app.ActivityManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.system.assist.SystemOperateUtil;
import com.quavador.integrate.api.system.callback.AirConditionerControlCallback;
import com.quavador.integrate.api.system.callback.AppControlCallback;
import com.quavador.integrate.api.system.callback.AudioFocusControlCallback;
import com.quavador.integrate.api.system.callback.BrightnessControlCallback;
import com.quavador.integrate.api.system.callback.CarWindowControlCallback;
import com.quavador.integrate.api.system.callback.ChairHotControlCallback;
import com.quavador.integrate.api.system.callback.DrivingRecorderCallback;
import com.quavador.integrate.api.system.callback.RadioControlCallback;
import com.quavador.integrate.api.system.callback.SettingControlCallback;
import com.quavador.integrate.api.system.callback.VolumeControlCallback;
import com.quavador.integrate.contract.internal.binder.AbstractMaintainableManager;
import com.quavador.integrate.contract.internal.context.IntegrateContext;
import com.quavador.integrate.contract.system.AudioFocusCallbackInterface;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.integrate.contract.system.SystemCallbackInterface;
import com.quavador.integrate.contract.system.SystemServerInterface;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy;
import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.integrate.contract.system.mmi.listener.OnKeyEventListener;
import com.quavador.ipc.binder.AbstractMaintainableBinderUser;
import com.quavador.ipc.binder.BinderDetector;
import com.quavador.ipc.callable.DelayCallable;
import com.quavador.lyra.ailog.AILog;

import java.util.List;

/**
 * 系统控制接口管理类
 * <ul>
 *      <li>音量设置,监听</li>
 *      <li>ACC触发标志位上报</li>
 *      <li>设置项打开(功能打开，非页面打开)</li>
 *      <li>APP打开</li>
 *      <li>口令触发按键信息</li>
 * </ul>
 *
 */
public class AiSystemControlManager extends AbstractMaintainableManager {

    private static final String TAG = "AiSystemControlManager";

    /**
     * 监听器信息
     */
    private ListenerInfo listenerInfo;

    /**
     * Remote proxy built in onServerBinder from the acquired binder; it stays null until the first
     * live binder arrives, and getIInterface exposes it to the base class.
     */
    private SystemServerInterface systemServer;

    /**
     * One stub instance serves every category registered through changeListener; it is rebuilt
     * whenever BinderDetector reports its binder as died, before the next registration uses it.
     */
    private SystemCallbackInterface systemCallback;

    /**
     * 当前按键事件策略，用于过滤按键回调
     */
    private KeyEventStrategy keyEventStrategy;

    /**
     * Private so that outside code reaches the shared instance through getInstance; the tag passed
     * up is the same string used for the death recipient in onServerBinder.
     */
    private AiSystemControlManager() {
        super("AiSystemControlManager");
    }

    /**
     * Lets a subclass supply its own tag to the base manager.
     */
    protected AiSystemControlManager(String tag) {
        super(tag);
    }

    /**
     * The holder class is initialised on first access, so the singleton is created lazily, and JVM
     * class initialisation makes that creation happen once even under concurrent callers.
     */
    public static AiSystemControlManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Runs the base initialisation first, then subscribes to the "system.preset" category so the
     * service can reach this process even before any app callback is set.
     */
    @Override protected boolean initializeWhenReady() {
        super.initializeWhenReady();

        // The same category is registered again in onServerBinder after a rebind, so both the
        // first start and a reconnection end up subscribed.
        changeListener("system.preset", true);

        return true;
    }

    private static class SingletonHolder {
        private static final AiSystemControlManager sInstance = new AiSystemControlManager();
    }

    /**
     * ACC触发标志位上报
     *
     * @param state true ACC开启,false ACC关闭
     */
    public void setAccState(final boolean state) {
        // Prefers the remote call; when systemServer is still null the state is delivered by
        // broadcast instead, and any exception from either path is printed and swallowed.
        AILog.d(TAG, "setAccState with: isAccOn = " + state);
        try {
            if (systemServer != null) {
                systemServer.setAccState(state);
            } else {
                AILog.e(TAG, "setAccState with: " + "isAccOn = " + state + ";" + "systemServer == null");
                sendAccState(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * systemServer为空时，使用广播的方式注入
     *
     * @see {@link #setAccState(boolean)}
     */
    private void sendAccState(boolean isAccOn) {
        // The broadcast carries key "acc" and status "on" or "off", so setAccState(true) sends
        // key=acc, status=on; without an application context nothing is sent and only an error is
        // logged.
        Intent intent = new Intent("com.quavador.lyra.action");
        intent.putExtra("key", "acc");
        intent.putExtra("status", isAccOn ? "on" : "off");
        if (AiLitContext.getContext() != null) {
            AiLitContext.getContext().sendBroadcast(intent);
        } else {
            AILog.e(TAG,
                    "sendAccState with: isAccOn = " + isAccOn + "; " + "context == null");
        }
    }

    /**
     * 获取ACC状态
     */
    public boolean isAccOn() throws RemoteException {
        // Goes through getAidlServer, so before the service is ready the answer comes from
        // UnpreparedSystemServer; a RemoteException is passed on to the caller, unlike the setters
        // here.
        AILog.d(TAG, "isAccOn");
        return getAidlServer().isAccOn();
    }

    /**
     * 倒车影像触发标志位上报
     *
     * @param isBackOn true 倒车开启,false 倒车关闭
     */
    public void setBackCarState(boolean isBackOn) {
        // Unlike setAccState there is no broadcast path here, so with systemServer null the call
        // only logs.
        AILog.d(TAG, "setBackCarState with: backCar = " + isBackOn);
        try {
            if (systemServer != null) {
                systemServer.setBackCarState(isBackOn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注入按键点击事件，依次发送按下和抬起事件
     *
     * @param keyEvent 事件信息
     * @see #sendKeyEvent(MmiKeyEvent)
     */
    public void sendKeyClickEvent(final MmiKeyEvent keyEvent) {
        // Sends a copy of the event with action 0 and then with action 1; onKeyEventTrigger treats
        // 0 as key down and 1 as key up, so the order gives a press followed by a release.
        AILog.d(TAG, "sendKeyClickEvent with: keyEvent = " + keyEvent);
        sendKeyEvent(MmiKeyEvent.changeAction(keyEvent, 0));
        sendKeyEvent(MmiKeyEvent.changeAction(keyEvent, 1));
    }

    /**
     * 注入按键事件
     *
     * @param keyEvent 需要传递的事件信息
     */
    public void sendKeyEvent(final MmiKeyEvent keyEvent) {

        AILog.d(TAG, "sendKeyEvent with: keyEvent = " + keyEvent);

        try {
            // The event is wrapped in KeyEventInfo for the Binder call; a RemoteException is
            // printed and the event is dropped.
            getAidlServer().sendKeyEvent(new KeyEventInfo(keyEvent));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置按键事件监听器
     *
     * @param l        监听器
     * @param strategy 按键事件策略
     */
    public void setOnKeyEventListener(OnKeyEventListener l, KeyEventStrategy strategy) {
        // The listener is stored before the category is registered, so a request arriving right
        // after registration already finds it; a null listener unregisters "system.key.event" and
        // disables the strategy.
        AILog.d(TAG, "setOnKeyEventListener with: listener = " + l + ", strategy = " + strategy);
        getListenerInfo().onKeyEventListener = l;
        changeListener("system.key.event", l != null);
        // strategy must not be null here, since it is dereferenced without a check; its enable
        // flag follows whether a listener is present.
        strategy.setEnable(l != null);
        // Sends the strategy under this app's own package name; the same object is kept in
        // keyEventStrategy for filtering in onKeyEventTrigger and for replay in
        // registerCachedListener.
        setKeyEventStrategy(strategy, IntegrateContext.getInstance().getPackageName());
    }

    /**
     * 设置按键事件策略
     */
    protected void setKeyEventStrategy(final KeyEventStrategy strategy, String packageName) {
        // Caches the strategy locally before the remote call, so local filtering uses it even if
        // the remote update fails with a RemoteException.
        AILog.d(TAG, "setKeyEventStrategy with: strategy = " + strategy + ", packageName = " + packageName);
        keyEventStrategy = strategy;
        try {
            getAidlServer().setKeyEventStrategy(strategy, packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null clears the stored callback and unregisters "system.volume"; a non-null callback
     * replaces any earlier one and registers the category again.
     */
    public void setVolumeControlCallback(VolumeControlCallback l) {
        AILog.d(TAG, "setVolumeControlCallback with: callback = " + l);
        getListenerInfo().volumeControlCallback = l;
        changeListener("system.volume", l != null);
    }

    /**
     * Same store-then-register pattern under "system.brightness"; incoming brightness requests
     * read the stored callback at call time.
     */
    public void setBrightnessControlCallback(BrightnessControlCallback l) {
        AILog.d(TAG, "setBrightnessControlCallback with: listener = " + l);
        getListenerInfo().brightnessControlCallback = l;
        changeListener("system.brightness", l != null);
    }

    public void setSettingControlCallback(SettingControlCallback l) {
        AILog.d(TAG, "setSettingControlCallback with: callback = " + l);
        getListenerInfo().settingControlCallback = l;
        changeListener("system.setting", l != null);
    }

    /**
     * With no app callback stored, onAppOpen and onAppClose fall back to SystemOperateUtil instead
     * of answering NONSUPPORT.
     */
    public void setAppControlCallback(AppControlCallback l) {
        AILog.d(TAG, "setAppControlCallback with: callback = " + l);
        getListenerInfo().appControlCallback = l;
        changeListener("system.app", l != null);
    }

    public void setDrivingRecorderCallback(DrivingRecorderCallback l) {
        AILog.d(TAG, "setDrivingRecorderCallback with: callback = " + l);
        getListenerInfo().drivingRecorderCallback = l;
        changeListener("system.drivingRecorder", l != null);
    }

    public void setAirConditionerControlCallback(AirConditionerControlCallback l) {
        AILog.d(TAG, "setAirConditionerControlCallback with: l = " + l);
        getListenerInfo().airConditionerControlCallback = l;
        changeListener("system.airConditioner", l != null);
    }

    /**
     * CarWindowControlCallback receives module names starting with "window" from onModuleOpen and
     * onModuleClose.
     */
    public void setCarWindowControlCallback(CarWindowControlCallback l) {
        AILog.d(TAG, "setCarWindowControlCallback with: l = " + l);
        getListenerInfo().carWindowControlCallback = l;
        changeListener("system.window", l != null);
    }

    /**
     * ChairHotControlCallback serves both module names starting with "chair_hot" and
     * onChairTemperatureSet.
     */
    public void setChairHotControlCallback(ChairHotControlCallback l) {
        AILog.d(TAG, "setChairHotControlCallback with: l = " + l);
        getListenerInfo().chairHotControlCallback = l;
        changeListener("system.chairHot", l != null);
    }

    public void setRadioControlCallback(RadioControlCallback l) {
        AILog.d(TAG, "setRadioControlCallback with: l = " + l);
        getListenerInfo().radioControlCallback = l;
        changeListener("system.radio", l != null);
    }

    /**
     * AudioFocusControlCallback answers onAudioFocusRequest and onAudioFocusAbandon; without it
     * both return 0.
     */
    public void setAudioFocusControlCallback(AudioFocusControlCallback l) {
        AILog.d(TAG, "setAudioFocusControlCallback with: callback = " + l);
        getListenerInfo().audioFocusControlCallback= l;
        changeListener("system.audio", l != null);
    }

    /**
     * Registers or unregisters the single shared stub for one category name, keyed by this app's
     * package name, so each category is switched on its own.
     */
    private void changeListener(String listenerName, boolean add) {
        // Refreshing a dead stub here means a registration after a service restart hands over a
        // live callback object.
        if (BinderDetector.isBinderDied(systemCallback)) {
            systemCallback = new SystemCallbackImpl();
        }
        // The call goes through getAidlServer, so when remote calls are not yet possible it lands
        // on an UnpreparedSystemServer instead of systemServer.
        try {
            if (add) {
                getAidlServer()
                        .registerCallback(listenerName, IntegrateContext.getInstance().getPackageName(),
                                systemCallback);
            } else {
                getAidlServer()
                        .unregisterCallback(listenerName, IntegrateContext.getInstance().getPackageName(),
                                systemCallback);
            }
        } catch (RemoteException | NullPointerException e) {
            // RemoteException and NullPointerException are both printed and swallowed, so a failed
            // registration leaves the stored callback in ListenerInfo for a later replay.
            e.printStackTrace();
        }
    }

    /**
     * Returns the live proxy only while canInvokeRemoteCall() is true; otherwise a new
     * UnpreparedSystemServer is built on each call.
     */
    private SystemServerInterface getAidlServer() {
        if (canInvokeRemoteCall()) {
            return systemServer;
        }
        return new UnpreparedSystemServer();
    }

    /**
     * The base class reads the current proxy through this; it is null before the first bind.
     */
    @Override protected IInterface getIInterface() {
        return systemServer;
    }

    /**
     * Creates the holder lazily on first use, so callers never see a null ListenerInfo.
     */
    private ListenerInfo getListenerInfo() {
        return listenerInfo != null ? listenerInfo : (listenerInfo = new ListenerInfo());
    }

    /**
     * Replays each stored callback through its setter, which re-registers its category with the
     * current stub and proxy; null entries are skipped, so only categories the app asked for are
     * restored.
     */
    @Override protected boolean registerCachedListener() {
        ListenerInfo info = getListenerInfo();
        AILog.d(TAG, "registerCachedListener: %s", info);
        if (info.volumeControlCallback != null) {
            setVolumeControlCallback(info.volumeControlCallback);
        }
        if (info.brightnessControlCallback != null) {
            setBrightnessControlCallback(info.brightnessControlCallback);
        }
        if (info.settingControlCallback != null) {
            setSettingControlCallback(info.settingControlCallback);
        }
        if (info.appControlCallback != null) {
            setAppControlCallback(info.appControlCallback);
        }
        if (info.drivingRecorderCallback != null) {
            setDrivingRecorderCallback(info.drivingRecorderCallback);
        }
        if (info.airConditionerControlCallback != null) {
            setAirConditionerControlCallback(info.airConditionerControlCallback);
        }
        if (info.carWindowControlCallback != null) {
            setCarWindowControlCallback(info.carWindowControlCallback);
        }
        if (info.radioControlCallback != null) {
            setRadioControlCallback(info.radioControlCallback);
        }
        if (info.chairHotControlCallback != null) {
            setChairHotControlCallback(info.chairHotControlCallback);
        }
        if (info.audioFocusControlCallback != null) {
            setAudioFocusControlCallback(info.audioFocusControlCallback);
        }
        // The key listener is replayed only when a strategy was saved too, since
        // setOnKeyEventListener needs a non-null strategy to call setEnable.
        if (info.onKeyEventListener != null && keyEventStrategy != null) {
            setOnKeyEventListener(info.onKeyEventListener, keyEventStrategy);
        }
        // Always reports success; registration failures inside changeListener are already
        // swallowed.
        return true;
    }

    /**
     * acquireResponse, serviceBinder and isAssemble come from the base class; the binder and its
     * assemble flag are read from the response before any use.
     */
    @Override protected void onServerBinder() {
        serviceBinder = acquireResponse.getBinder();
        isAssemble = isAssemble(acquireResponse.getResponseCode());
        try {
            // When the binder is not alive nothing else runs, and systemServer keeps whatever
            // value it had before.
            if (BinderDetector.isBinderAlive(serviceBinder)) {
                // The death recipient is linked before the proxy is stored, so a later death of
                // this binder is reported under the tag "AiSystemControlManager".
                serviceBinder.linkToDeath(
                        new AbstractMaintainableBinderUser.MaintainDeathRecipient("AiSystemControlManager"),
                        0);
                // asInterface wraps the raw binder, returning a local object when it is in the
                // same process and a proxy otherwise.
                systemServer = SystemServerInterface.Stub.asInterface(serviceBinder);
                // A stub whose binder died is replaced before registering, so the service receives
                // a live callback.
                if (BinderDetector.isBinderDied(systemCallback)) {
                    systemCallback = new SystemCallbackImpl();
                }
                // Re-subscribes the preset category on every successful bind; other categories are
                // restored by registerCachedListener.
                changeListener("system.preset", true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * These overrides only forward to the base implementation with the same arguments.
     */
    @Override
    protected boolean dealWithUnpreparedCase() {
        return super.dealWithUnpreparedCase();
    }

    @Override protected <T> T dealWithUnpreparedCase(DelayCallable<T> callable) {
        return super.dealWithUnpreparedCase(callable);
    }

    @Override protected <T> T dealWithUnpreparedCase(DelayCallable<T> callable,
            boolean autoHandle) {
        return super.dealWithUnpreparedCase(callable, autoHandle);
    }

    @Override protected <T> T dealWithUnpreparedCase(DelayCallable<T> callable,
            boolean autoHandle, boolean isNeedResult) {
        return super.dealWithUnpreparedCase(callable, autoHandle, isNeedResult);
    }

    /**
     * Protocol name "system" identifies which remote service this manager binds to.
     */
    @Override protected String getBindProtocolName() {
        return "system";
    }

    /**
     * Receives requests from the service on a Binder thread and turns each into a call on the
     * matching stored callback, reading ListenerInfo at call time so callback changes take effect
     * at once.
     */
    private class SystemCallbackImpl extends SystemCallbackInterface.Stub {

        @Override
        public ControlResponse onVolumeSet(String typeMode, int modifyVolume)
                throws RemoteException {

            AILog.d(TAG, "onVolumeSet with: changeType = " + typeMode + ", volume = " + modifyVolume);

            // The default is NONSUPPORT, which is returned when no volume callback is stored.
            ControlResponse response = ControlResponse.NONSUPPORT;
            if (getListenerInfo().volumeControlCallback != null) {
                VolumeControlCallback callback = getListenerInfo().volumeControlCallback;

                // Dispatches by exact typeMode string: "raise" with 3 calls onVolumeRaise(3),
                // while "max", "min", "mute" and "unmute" ignore modifyVolume; an unknown typeMode
                // leaves NONSUPPORT and still goes through parseResponse.
                if (TextUtils.equals("raise", typeMode)) {
                    response = callback.onVolumeRaise(modifyVolume);

                } else if (TextUtils.equals("lower", typeMode)) {
                    response = callback.onVolumeLower(modifyVolume);

                } else if (TextUtils.equals("max", typeMode)) {
                    response = callback.onVolumeMaximum();

                } else if (TextUtils.equals("min", typeMode)) {
                    response = callback.onVolumeMinimum();

                } else if (TextUtils.equals("mute", typeMode)) {
                    response = callback.onVolumeMute();

                } else if (TextUtils.equals("unmute", typeMode)) {
                    response = callback.onVolumeUnMute();

                } else if (TextUtils.equals("set", typeMode)) {
                    response = callback.onVolumeSet(modifyVolume);

                }

                // parseResponse turns a null answer from the app callback into NONSUPPORT so the
                // service never receives null.
                return parseResponse(response);

            } else {
                AILog.w(TAG, "onSetVolume: listener is null");
            }
            return response;
        }

        @Override
        public ControlResponse onBrightnessSet(String typeMode, int modifyBrightness)
                throws RemoteException {

            AILog.d(TAG, "onBrightnessSet with: changeType = " + typeMode + ", brightness = "
                    + modifyBrightness);

            // Same dispatch as volume but with no mute or unmute modes, so those strings answer
            // NONSUPPORT here.
            ControlResponse response = ControlResponse.NONSUPPORT;
            if (getListenerInfo().brightnessControlCallback != null) {

                BrightnessControlCallback callback = getListenerInfo().brightnessControlCallback;

                if (TextUtils.equals("raise", typeMode)) {
                    response = callback.onBrightnessRaise(modifyBrightness);

                } else if (TextUtils.equals("lower", typeMode)) {
                    response = callback.onBrightnessLower(modifyBrightness);

                } else if (TextUtils.equals("max", typeMode)) {
                    response = callback.onBrightnessMaximum();

                } else if (TextUtils.equals("min", typeMode)) {
                    response = callback.onBrightnessMinimum();

                } else if (TextUtils.equals("set", typeMode)) {
                    response = callback.onBrightnessSet(modifyBrightness);
                }
                return parseResponse(response);
            } else {
                AILog.w(TAG, "onSetBrightness: listener is null");
            }
            return response;
        }

        @Override
        public ControlResponse onSettingOpen(String name) throws RemoteException {

            AILog.d(TAG, "onOpenSetting with: settingName = " + name);

            // The setting name is passed through unchanged; a missing callback answers NONSUPPORT.
            if (getListenerInfo().settingControlCallback != null) {
                return parseResponse(getListenerInfo().settingControlCallback.onSettingOpen(name));
            } else {
                AILog.w(TAG, "onOpenSetting: listener is null");
                return ControlResponse.NONSUPPORT;
            }
        }

        @Override
        public ControlResponse onSettingClose(String name) throws RemoteException {
            AILog.d(TAG, "onCloseSetting with: settingName = " + name);
            if (getListenerInfo().settingControlCallback != null) {
                return parseResponse(getListenerInfo().settingControlCallback.onSettingClose(name));
            } else {
                AILog.w(TAG, "onCloseSetting: listener is null");
                return ControlResponse.NONSUPPORT;
            }
        }

        @Override
        public ControlResponse onAppOpen(String appName, String packageName)
                throws RemoteException {

            AILog.d(TAG, "onOpenApp with: appName = " + appName + ", packageName = " + packageName);

            if (getListenerInfo().appControlCallback != null) {
                return parseResponse(getListenerInfo().appControlCallback.onAppOpen(appName, packageName));
            } else {
                // Fallback when no app callback is set: SystemOperateUtil opens by package name
                // only, appName is not used, and its result is converted with
                // ControlResponse.response.
                return ControlResponse.response(SystemOperateUtil.openApplication(packageName));
            }
        }

        @Override
        public ControlResponse onAppClose(String appName, String packageName)
                throws RemoteException {

            AILog.d(TAG, "onCloseApp with: appName = "+ appName+", packageName = "+ packageName);

            if (getListenerInfo().appControlCallback != null) {
                return parseResponse(
                        getListenerInfo().appControlCallback.onAppClose(appName, packageName));
            } else {
                // Same fallback for closing, again by packageName alone.
                return ControlResponse.response(SystemOperateUtil.closeApplication(packageName));
            }
        }

        @Override
        public ControlResponse onPicturesTaking(int positional) throws RemoteException {

            AILog.d(TAG, "onPicturesTaking with: position = "+ positional);

            // All four recorder requests use drivingRecorderCallback and answer NONSUPPORT without
            // it.
            ListenerInfo info = getListenerInfo();
            if (info.drivingRecorderCallback != null) {
                return parseResponse(info.drivingRecorderCallback.onPicturesTaking(positional));
            }
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onVideoShoot(int position) throws RemoteException {

            AILog.d(TAG,"onVideoShoot with: position = "+position);

            ListenerInfo info = getListenerInfo();
            if (info.drivingRecorderCallback != null) {
                return parseResponse(info.drivingRecorderCallback.onVideoShoot(position));
            }
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onRecorderOpen() throws RemoteException {

            AILog.d(TAG,"onRecorderOpen");

            ListenerInfo info = getListenerInfo();
            if (info.drivingRecorderCallback != null) {
                return parseResponse(info.drivingRecorderCallback.onRecorderOpen());
            }
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onRecorderClose() throws RemoteException {
            AILog.d(TAG,"onRecorderClose");
            ListenerInfo info = getListenerInfo();
            if (info.drivingRecorderCallback != null) {
                return parseResponse(info.drivingRecorderCallback.onRecorderClose());
            }
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public List<ActivityManager.RunningTaskInfo> onRunningTasksGet(int num)
                throws RemoteException {
            AILog.d(TAG, "onGetRunningTasks with: size = " + num);
            // Never consults an app callback; the task list comes straight from SystemOperateUtil
            // with num passed as the requested size.
            return SystemOperateUtil.getRunningTasks(num);
        }

        @Override
        public boolean onLogLevelUpdate(int logLevel) throws RemoteException {
            AILog.d(TAG,"onLogLevelUpdate with: logLevel = "+ logLevel);
            // The service can change this process's log level remotely; the method reports true
            // whatever level is passed.
            AILog.updateLogLevel(logLevel);
            return true;
        }

        /**
         * @return true 表示事件已被监听器消耗
         */
        @Override
        public boolean onKeyEventTrigger(KeyEventInfo keyEvent, String topActivity)
                throws RemoteException {
            AILog.d(TAG, "onKeyEventTrigger with: keyEvent = " + keyEvent + ", topApplication = " + topActivity);

            // Returns false, meaning not consumed, when no key listener is stored.
            ListenerInfo info = getListenerInfo();

            if (info.onKeyEventListener == null) {
                return false;
            }

            // topActivity is compared with this app's package name, so the check is true only when
            // the service reports this package as the foreground one.
            String curPackageName = IntegrateContext.getInstance().getPackageName();
            boolean isContainThis = TextUtils.equals(curPackageName, topActivity);

            // Filtering needs a non-empty package name, a cached strategy and an event; if any is
            // missing a warning is logged and the event is not consumed.
            if (!TextUtils.isEmpty(curPackageName) && keyEventStrategy != null
                    && keyEvent != null) {
                MmiKeyEvent event = keyEvent.toMmiKeyEvent();
                // Delivery needs the strategy enabled and either background delivery allowed or
                // this app in the foreground; for example enabled with background off while
                // another package is on top returns false.
                if (keyEventStrategy.isEnable() && (
                        keyEventStrategy.isBackgroundEnable() || isContainThis)) {
                    int action = event.getAction();
                    // Action 0 maps to onKeyDown, 1 to onKeyUp and 2 to onKeyMultiple with the
                    // repeat count; the listener's return value tells the service whether the
                    // event was consumed.
                    if (action == 0) {
                        return info.onKeyEventListener.onKeyDown(event.getKeyCode(), event);
                    } else if (action == 1) {
                        return info.onKeyEventListener.onKeyUp(event.getKeyCode(), event);
                    } else if (action == 2) {
                        return info.onKeyEventListener.onKeyMultiple(event.getKeyCode(),
                                event.getRepeatCount(), event);
                    }
                }
            } else {
                AILog.w(TAG,
                        "onTriggerKeyEvent: keyEventStrategy is " + keyEventStrategy);
            }

            // Reached for any other action value or a filtered event, so the service treats the
            // event as not consumed.
            return false;
        }

        @Override
        public ControlResponse onModuleOpen(String module) throws RemoteException {
            AILog.d(TAG,"[onOpenModule] -> with: module = "+ module);
            // "air_conditioner" and "radio" must match exactly, while window and seat-heating
            // modules match by prefix and receive the full module string, so "window_front" goes
            // to onWindowOpen("window_front").
            if (TextUtils.equals(module, "air_conditioner")) {
                if (getListenerInfo().airConditionerControlCallback != null) {
                    return parseResponse(getListenerInfo().airConditionerControlCallback
                            .onAirConditionerOpen());
                }
            } else if (TextUtils.equals(module, "radio")) {
                if (getListenerInfo().radioControlCallback != null) {
                    return parseResponse(getListenerInfo().radioControlCallback.onRadioOpen());
                }
            } else if (module.startsWith("window")) {
                if (getListenerInfo().carWindowControlCallback != null) {
                    return parseResponse(
                            getListenerInfo().carWindowControlCallback.onWindowOpen(module));
                }
            } else if (module.startsWith("chair_hot")) {
                if (getListenerInfo().chairHotControlCallback != null) {
                    return parseResponse(
                            getListenerInfo().chairHotControlCallback.onChairHotOpen(module));
                }
            }
            // Also reached when the module matched a category whose callback is not stored.
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onModuleClose(String module) throws RemoteException {
            AILog.d(TAG,"[onCloseModule] -> with: module = "+ module);
            // Mirrors onModuleOpen with the same matching order, calling the close methods
            // instead.
            if (TextUtils.equals(module, "air_conditioner")) {
                if (getListenerInfo().airConditionerControlCallback != null) {
                    return parseResponse(getListenerInfo().airConditionerControlCallback
                            .onAirConditionerClose());
                }
            } else if (TextUtils.equals(module, "radio")) {
                if (getListenerInfo().radioControlCallback != null) {
                    return parseResponse(getListenerInfo().radioControlCallback.onRadioClose());
                }
            } else if (module.startsWith("window")) {
                if (getListenerInfo().carWindowControlCallback != null) {
                    return parseResponse(
                            getListenerInfo().carWindowControlCallback.onWindowClose(module));
                }
            } else if (module.startsWith("chair_hot")) {
                if (getListenerInfo().chairHotControlCallback != null) {
                    return parseResponse(
                            getListenerInfo().chairHotControlCallback.onChairHotClose(module));
                }
            }
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onAirConditionerWindSet(String modifyType, String wind)
                throws RemoteException {
            AILog.d(TAG,"[setAirConditionerWindVolume] -> with: setType = "+ modifyType +", wind = "+ wind);
            // wind arrives as text; digits are passed as a number, so ("raise", "3") becomes
            // ("raise", 3).
            if (getListenerInfo().airConditionerControlCallback != null) {
                // Non-digit text becomes 0: "max" or "MAX" also turns modifyType into "max", so
                // ("set", "MAX") becomes ("max", 0); any other non-digit text keeps modifyType and
                // sends 0.
                if (!TextUtils.isDigitsOnly(wind)) {
                    if ("max".equalsIgnoreCase(wind)) {
                        modifyType = "max";
                    } else if ("min".equalsIgnoreCase(wind)) {
                        modifyType = "min";
                    }
                    wind = "0";
                }
                // Integer.valueOf parses the digit string; after the rewrite above wind is either
                // the original digits or "0".
                return parseResponse(getListenerInfo().airConditionerControlCallback
                        .onAirConditionerWindSet(modifyType, Integer.valueOf(wind)));
            }
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onAirConditionerTemperatureSet(String modifyType,
                String temperature) throws RemoteException {
            AILog.d(TAG,"[setAirConditionerTemperature] -> with: setType = "
                    + modifyType + ", temperature = " + temperature);

            // Same text-to-number rule as the wind level: ("set", "min") becomes ("min", 0) and
            // ("set", "24") becomes ("set", 24).
            if (getListenerInfo().airConditionerControlCallback != null) {
                if (!TextUtils.isDigitsOnly(temperature)) {
                    if ("max".equalsIgnoreCase(temperature)) {
                        modifyType = "max";
                    } else if ("min".equalsIgnoreCase(temperature)) {
                        modifyType = "min";
                    }
                    temperature = "0";
                }
                return parseResponse(getListenerInfo().airConditionerControlCallback
                        .onAirConditionerTemperatureSet(modifyType, Integer.valueOf(temperature)));
            }
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onAirConditionerModeSet(String pattern) throws RemoteException {
            AILog.d(TAG,"[setAirConditionerMode] -> with: mode = "+ pattern);
            if (getListenerInfo().airConditionerControlCallback != null) {
                // The mode string is forwarded unchanged; no parsing happens here.
                return parseResponse(
                        getListenerInfo().airConditionerControlCallback.onAirConditionerModeSet(pattern));
            }
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onChairTemperatureSet(String modifyType, String temperature,
                String chairPosition) throws RemoteException {
            AILog.d(TAG,"[setChairTemperature] -> with: "
                    + "setType = " + modifyType + ", "
                    + "temperature = " + temperature + ", "
                    + "chairLocation = " + chairPosition);

            // Applies the same max/min rewrite to the seat temperature and passes chairPosition
            // through untouched to ChairHotControlCallback.
            if (getListenerInfo().chairHotControlCallback != null) {
                if (!TextUtils.isDigitsOnly(temperature)) {
                    if ("max".equalsIgnoreCase(temperature)) {
                        modifyType = "max";
                    } else if ("min".equalsIgnoreCase(temperature)) {
                        modifyType = "min";
                    }
                    temperature = "0";
                }
                return parseResponse(getListenerInfo().chairHotControlCallback
                        .onChairHotTemperatureSet(modifyType, Integer.valueOf(temperature), chairPosition));
            }
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onRadioPrevious() throws RemoteException {
            AILog.d(TAG, "[onRadioPrevious] ");
            // Previous and next stations need radioControlCallback and answer NONSUPPORT without
            // it.
            if (getListenerInfo().radioControlCallback != null) {
                return parseResponse(getListenerInfo().radioControlCallback.onRadioPrevious());
            }
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onRadioNext() throws RemoteException {
            AILog.d(TAG, "[onRadioNext] ");
            if (getListenerInfo().radioControlCallback != null) {
                return parseResponse(getListenerInfo().radioControlCallback.onRadioNext());
            }
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onRadioFrequencySet(String frequencyType, float frequency)
                throws RemoteException {
            AILog.d(TAG,"[setRadioFrequency] -> with: frequencyType = "+ frequencyType +", frequency = "+ frequency);
            if (getListenerInfo().radioControlCallback != null) {
                // Only an exact "am" selects the AM setter; any other frequencyType, including
                // null, is treated as FM.
                ControlResponse response = TextUtils.equals(frequencyType, "am")
                        ? getListenerInfo().radioControlCallback.onAmFrequencySet(frequency)
                        : getListenerInfo().radioControlCallback.onFmFrequencySet(frequency);
                return parseResponse(response);
            }
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onRadioCollectionSet(boolean collection) throws RemoteException {
            AILog.d(TAG,"[onRadioCollectionSet] -> with: isCollection = "+ collection);
            if (getListenerInfo().radioControlCallback != null) {
                // true maps to onRadioCollection and false to onRadioUnCollection.
                ControlResponse response = collection
                        ? getListenerInfo().radioControlCallback.onRadioCollection()
                        : getListenerInfo().radioControlCallback.onRadioUnCollection();
                return parseResponse(response);
            }
            return ControlResponse.NONSUPPORT;
        }

        @Override
        public int onAudioFocusRequest(final AudioFocusCallbackInterface listener, int streamType, int durationHint)
                throws RemoteException {

            AILog.d(TAG,"onAudioFocusRequest with: listener = "+ listener +", streamType = "+ streamType +", gainType = "+ durationHint);

            ListenerInfo info = getListenerInfo();
            if (info.audioFocusControlCallback != null) {
                // The remote focus listener is wrapped in a local
                // AudioManager.OnAudioFocusChangeListener that forwards each change over Binder; a
                // null remote listener becomes a null local one.
                return info.audioFocusControlCallback.onAudioFocusRequest(listener == null ? null : new AudioManager.OnAudioFocusChangeListener() {

                    @Override public void onAudioFocusChange(int focusChange) {
                        AILog.d(TAG,"onAudioFocusChange with: focusChange = "+ focusChange);
                        try {
                            // A RemoteException while forwarding a focus change is printed and
                            // dropped, so the app callback is not interrupted.
                            listener.onAudioFocusChange(focusChange);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                }, streamType, durationHint);
            }

            // 0 equals AudioManager.AUDIOFOCUS_REQUEST_FAILED, so a missing callback reads as a
            // refused request.
            return 0;
        }

        @Override
        public int onAudioFocusAbandon(final AudioFocusCallbackInterface listener) throws RemoteException {
            AILog.d(TAG,"onAudioFocusAbandon with: listener = "+ listener);

            ListenerInfo info = getListenerInfo();
            if (info.audioFocusControlCallback != null) {
                // A fresh wrapper is created on each call, so the object passed here is not the
                // same instance that onAudioFocusRequest passed for the same remote listener.
                return info.audioFocusControlCallback.onAudioFocusAbandon(listener == null ? null : new AudioManager.OnAudioFocusChangeListener() {

                    @Override public void onAudioFocusChange(int focusChange) {
                        AILog.d(TAG,"onAudioFocusChange with: focusChange = "+ focusChange);
                        try {
                            listener.onAudioFocusChange(focusChange);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
            // Returns 0 when no audio-focus callback is stored.
            return 0;
        }

        /**
         * 将{@code response}转化成非Null值
         */
        private ControlResponse parseResponse(ControlResponse response) {
            AILog.d(TAG,"parseResponse with: response = "+ response);
            // Every callback result goes through here, so null from any app callback becomes
            // NONSUPPORT.
            return response != null ? response : ControlResponse.NONSUPPORT;
        }
    }

    /**
     * 监听器信息
     */
    private static class ListenerInfo {

        /**
         * Package-private fields are read directly by the outer class and SystemCallbackImpl; each
         * holds at most one callback per category, and null means that category is not wanted.
         */
        SettingControlCallback settingControlCallback;

        AppControlCallback appControlCallback;

        VolumeControlCallback volumeControlCallback;

        BrightnessControlCallback brightnessControlCallback;

        DrivingRecorderCallback drivingRecorderCallback;

        AirConditionerControlCallback airConditionerControlCallback;

        ChairHotControlCallback chairHotControlCallback;

        CarWindowControlCallback carWindowControlCallback;

        RadioControlCallback radioControlCallback;

        AudioFocusControlCallback audioFocusControlCallback;

        OnKeyEventListener onKeyEventListener;

        /**
         * Used by the log line in registerCachedListener to show which callbacks will be replayed.
         */
        @Override public String toString() {
            return "ListenerInfo{"
                    + "settingControlCallback="
                    + settingControlCallback
                    + ", appControlCallback="
                    + appControlCallback
                    + ", volumeControlCallback="
                    + volumeControlCallback
                    + ", brightnessControlCallback="
                    + brightnessControlCallback
                    + ", drivingRecorderCallback="
                    + drivingRecorderCallback
                    + ", airConditionerControlCallback="
                    + airConditionerControlCallback
                    + ", chairHotControlCallback="
                    + chairHotControlCallback
                    + ", carWindowControlCallback="
                    + carWindowControlCallback
                    + ", radioControlCallback="
                    + radioControlCallback
                    + ", audioFocusControlCallback="
                    + audioFocusControlCallback
                    + ", onKeyEventListener="
                    + onKeyEventListener
                    + '}';
        }
    }

}
