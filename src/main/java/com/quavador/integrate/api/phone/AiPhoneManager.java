/*
 * Forwards phone events, Bluetooth state, contact lists and call records from this app to a remote
 * phone service over a binder, and routes the service's calls back to the app's listeners. Each
 * outgoing method goes through getAidlServer(), which returns the bound proxy only when
 * canInvokeRemoteCall() allows it. Otherwise it returns an UnpreparedPhoneServer that just logs,
 * so calls made before binding are dropped rather than failing. Listeners are kept in one shared
 * ListenerInfo, and a single PhoneCallbackImpl stub reads it whenever the service calls back.
 * After onServerBinder() has set phoneServer, registerCachedListener() sends the stored listeners'
 * registrations again.
 */
package com.quavador.integrate.api.phone;

import android.os.IInterface;
import android.os.RemoteException;

import com.quavador.integrate.api.phone.callback.DialUpCallback;
import com.quavador.integrate.contract.internal.binder.AbstractMaintainableManager;
import com.quavador.integrate.contract.internal.context.IntegrateContext;
import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.integrate.contract.phone.PhoneCallbackInterface;
import com.quavador.integrate.contract.phone.PhoneServerInterface;
import com.quavador.integrate.contract.phone.adapter.CallRecordsAdapter;
import com.quavador.integrate.contract.phone.adapter.ContactsInfoAdapter;
import com.quavador.ipc.binder.AbstractMaintainableBinderUser;
import com.quavador.ipc.binder.BinderDetector;
import com.quavador.ipc.callable.DelayCallable;
import com.quavador.lyra.ailog.AILog;

import java.util.List;

public class AiPhoneManager extends AbstractMaintainableManager {
    private static final String TAG = "AiPhoneManager";
    /**
     * Size limit that picks the contact upload path in syncContacts: 1000 contacts go as one JSON
     * string, and 1001 go as the raw list through syncBigContacts.
     */
    private static final long MAX_CONTACTS = 1000;
    private ContactsInfoAdapter contactsInfoAdapter = new ContactsInfoAdapter();
    private CallRecordsAdapter callRecordsAdapter = new CallRecordsAdapter();
    /**
     * Proxy to the remote service, assigned in onServerBinder only when the binder is alive.
     * Before that it can be null, so callers reach it only through getAidlServer().
     */
    protected PhoneServerInterface phoneServer;
    /**
     * One callback stub shared by the "phone.talk" and "phone.contacts" registrations. It is
     * recreated whenever BinderDetector reports it dead.
     */
    private PhoneCallbackInterface phoneCallback;
    /**
     * Created lazily by getListenerInfo(). Use that method rather than this field, which may still
     * be null.
     */
    private ListenerInfo listenerInfo;

    /**
     * @param protocolName 协议名称
     */
    protected AiPhoneManager(String protocolName) {
        super(protocolName);
    }

    /**
     * 私有的构造方法，客户无法随意实例化
     */
    private AiPhoneManager() {
        this(TAG);
    }

    /**
     * Holder idiom: the instance is built when getInstance() first loads this class, and JVM class
     * initialisation makes it happen once.
     */
    private static class SingletonHolder {
        private static final AiPhoneManager sInstance = new AiPhoneManager();
    }

    /**
     * 获取单例对象
     */
    public static AiPhoneManager getInstance() {
        return AiPhoneManager.SingletonHolder.sInstance;
    }


    /**
     * 监听蓝牙连接状态 开关和通讯录是否可用都需要调用,建议在onStart里面调用
     *
     * @param isConnected true:连接, false:断开
     */
    @Deprecated
    public void setBluetoothState(boolean isConnected) {
        // Delegates with an empty device id.
        setBluetoothState("", isConnected);
    }

    /**
     * 监听蓝牙连接状态 开关和通讯录是否可用都需要调用,建议在onStart里面调用
     *
     * @param deviceId    手机设备Id，一般为蓝牙mac
     * @param isConnected true:连接, false:断开
     */
    public void setBluetoothState(final String deviceId, final boolean isConnected) {
        AILog.d(TAG, "setBluetoothState with: deviceId = " + deviceId + ", isConnected = " + isConnected);
        try {
            getAidlServer().setBTDeviceState(deviceId, isConnected);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新同步状态
     *
     * @param status 同步状态 开始和结束
     */
    public void updateSyncState(final String status) {
        AILog.d(TAG, "updateSyncState with: syncState = " + status);
        try {
            getAidlServer().updateSyncState(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步联系人
     *
     * @param contacts 联系人列表
     */
    public void syncContacts(final List<ContactsInfo> contacts) {
        AILog.d(TAG, "syncContacts with: list = %s", contacts);
        // A null list sends nothing. An empty list still goes through the JSON path.
        if (contacts == null) {
            return;
        }
        try {
            // Lists larger than MAX_CONTACTS skip JSON conversion and are passed as a List to
            // syncBigContacts.
            if (contacts.size() > MAX_CONTACTS) {
                getAidlServer().syncBigContacts(contacts);
            } else {
                getAidlServer().syncContacts(contactsInfoAdapter.toJsonArrayString(contacts));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 清空联系人
     */
    public void clearContacts() {
        AILog.d(TAG, "cleanContacts");
        try {
            getAidlServer().clearContacts();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步通话记录
     *
     * @param callRecords 通话记录列表
     * @param isAdd       是否追加记录
     */
    public void syncCallRecords(final List<CallRecords> callRecords, final boolean isAdd) {
        AILog.d(TAG, "syncCallRecords with: lstOfRecords = " + callRecords + ", isAdd = " + isAdd);
        // A null list sends nothing. isAdd is passed through unchanged to tell the service whether
        // to append.
        if (callRecords == null) {
            return;
        }
        try {
            getAidlServer().syncCallRecords(callRecordsAdapter.toJsonArrayString(callRecords), isAdd);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空通话记录
     */
    public void clearCallRecords() {
        AILog.d(TAG, "cleanRecords");
        try {
            getAidlServer().clearCallRecords();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 来电接听到通话的时候调用
     *
     * @param name   如果联系人不存在，名字为电话号码
     * @param number 电话号码
     */
    public void incomingCallRing(String name, String number) {
        AILog.d(TAG, "incomingCallRing with: name = " + name + ", number = " + number);
        // A null number becomes "", and a null name falls back to the number. Example: (null,
        // "123") is sent as ("123", "123"), and (null, null) is sent as ("", "").
        if (number == null) {
            number = "";
        }

        try {
            getAidlServer().incomingCallRing(name == null ? number : name, number);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 语音拨打电话时候调用
     *
     * @param name   如果联系人不存在，名字为电话号码
     * @param number 电话号码
     */
    public void outgoingCallRing(String name, String number) {
        AILog.d(TAG, "outgoingCallRing with: name = " + name + ", number = " + number);
        // Same defaulting as incomingCallRing: a null number becomes "" and a null name is
        // replaced by the number.
        if (number == null) {
            number = "";
        }

        try {
            getAidlServer().outgoingCallRing(name == null ? number : name, number);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 电话接通时调用
     */
    public void callOffHook() {
        AILog.d(TAG, "callOffHook");
        try {
            getAidlServer().callOffHook();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通话挂断的时候调用
     */
    public void callEnd() {
        AILog.d(TAG, "callEnd");
        try {
            getAidlServer().callEnd();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 来电或者拨号失败调用
     *
     * @param name   如果联系人不存在，名字为电话号码
     * @param number 电话号码
     */
    public void callFailed(String name, String number) {
        AILog.d(TAG, "callFailed with: name = " + name + ", number = " + number);
        // Same null defaulting as the ring methods before calling the service.
        if (number == null) {
            number = "";
        }
        try {
            getAidlServer().callFailed(name == null ? number : name, number);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 电话界面首页调用,进入拨号界面
     */
    public void enterMainPage() {
        AILog.d(TAG, "enterMainPage");
        try {
            getAidlServer().enterMainPage();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置语音拨号监听
     *
     * @param callback DialUpCallback
     */
    public void setDialUpCallback(DialUpCallback callback) {
        AILog.d(TAG, "setDialUpCallback with: dialUpCallback = " + callback);
        // Registers the "phone.talk" module for a non-null callback and unregisters it for null,
        // then stores the callback. A null argument therefore also clears the stored listener, so
        // PhoneCallbackImpl falls back to its defaults.
        changeListener("phone.talk", callback != null);
        getListenerInfo().dialUpCallback = callback;
    }


    /**
     * OnContactsSyncListener
     *
     * @param listener OnContactsSyncListener
     */
    public void setOnContactsSyncListener(OnContactsSyncListener listener) {
        AILog.d(TAG, "setOnContactsSyncListener with: listener = " + listener);
        // Same register-then-store sequence as setDialUpCallback, for the "phone.contacts" module.
        changeListener("phone.contacts", listener != null);
        getListenerInfo().onContactsSyncListener = listener;
    }

    @Override
    protected IInterface getIInterface() {
        return phoneServer;
    }

    @Override
    protected boolean registerCachedListener() {
        // Replays each stored listener through its setter, which sends its registration again with
        // the current phoneCallback. Null entries are skipped. It returns true whatever the remote
        // calls did, because their failures are only printed.
        ListenerInfo listenerInfo = getListenerInfo();
        AILog.d(TAG, "registerCachedListener: %s", listenerInfo);
        if (listenerInfo.dialUpCallback != null) {
            setDialUpCallback(listenerInfo.dialUpCallback);
        }
        if (listenerInfo.onContactsSyncListener != null) {
            setOnContactsSyncListener(listenerInfo.onContactsSyncListener);
        }
        return true;
    }

    /**
     * 尝试获取远程回调并解析检测其可用性
     */
    @Override
    protected void onServerBinder() {
        // Reads the binder and response code from the inherited acquireResponse. If the binder is
        // not alive, phoneServer keeps its previous value.
        serviceBinder = acquireResponse.getBinder();
        isAssemble = isAssemble(acquireResponse.getResponseCode());
        try {
            if (BinderDetector.isBinderAlive(serviceBinder)) {
                // A death recipient is linked first, so losing the remote process is reported to
                // the inherited maintenance logic.
                serviceBinder.linkToDeath(new AbstractMaintainableBinderUser.MaintainDeathRecipient(TAG), 0);
                phoneServer = PhoneServerInterface.Stub.asInterface(serviceBinder);
                // A dead callback stub cannot be registered again, so a fresh one is created for
                // the next registration.
                if (BinderDetector.isBinderDied(phoneCallback)) {
                    phoneCallback = new PhoneCallbackImpl();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    private PhoneServerInterface getAidlServer() {
        // When no remote call is possible, a new UnpreparedPhoneServer is returned on each call.
        // Callers therefore never dereference a null phoneServer.
        if (canInvokeRemoteCall()) {
            return phoneServer;
        }
        return new UnpreparedPhoneServer();
    }

    private ListenerInfo getListenerInfo() {
        if (listenerInfo != null) {
            return listenerInfo;
        }
        listenerInfo = new ListenerInfo();
        return listenerInfo;
    }


    private void changeListener(final String moduleName, final boolean isAttach) {
        // Makes sure a live stub is registered. Registering and unregistering both pass this same
        // stub together with the module name and package name.
        if (BinderDetector.isBinderDied(phoneCallback)) {
            phoneCallback = new PhoneCallbackImpl();
        }
        try {
            if (isAttach) {
                getAidlServer().registerCallback(moduleName, IntegrateContext.getInstance().getPackageName(), phoneCallback);
            } else {
                getAidlServer().unregisterCallback(moduleName, IntegrateContext.getInstance().getPackageName(), phoneCallback);
            }
        } catch (RemoteException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * These overloads only delegate to the base class and leave its behaviour unchanged.
     */
    @Override
    protected boolean dealWithUnpreparedCase() {
        return super.dealWithUnpreparedCase();
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> callable) {
        return super.dealWithUnpreparedCase(callable);
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> callable, boolean retry) {
        return super.dealWithUnpreparedCase(callable, retry);
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> callable, boolean retry, boolean wait) {
        return super.dealWithUnpreparedCase(callable, retry, wait);
    }


    /**
     * Latest listeners set by the app. PhoneCallbackImpl reads them at each incoming call, so a
     * replaced listener takes effect without registering again.
     */
    private static class ListenerInfo {
        DialUpCallback dialUpCallback;
        OnContactsSyncListener onContactsSyncListener;

        @Override
        public String toString() {
            return "ListenerInfo{" +
                    "dialUpCallback=" + dialUpCallback +
                    ", onContactsSyncListener=" + onContactsSyncListener +
                    '}';
        }
    }

    /**
     * Binder stub that the service calls into. Each method reads the current dialUpCallback or
     * onContactsSyncListener and returns a default when it is null: "" for names, false for
     * Bluetooth state, and nothing for events.
     */
    private class PhoneCallbackImpl extends PhoneCallbackInterface.Stub {

        @Override
        public String onBluetoothNameGet() throws RemoteException {
            AILog.d(TAG, "onBluetoothNameGet");
            ListenerInfo localListenerInfo = getListenerInfo();
            // Without a dial-up callback, the service gets "" as the Bluetooth name.
            if (localListenerInfo.dialUpCallback != null) {
                return localListenerInfo.dialUpCallback.onBluetoothNameGet();
            } else {
                AILog.w(TAG, "onBluetoothNameGet: listener all null[%s]", localListenerInfo);
                return "";
            }
        }

        @Override
        public boolean onBluetoothStateGet() throws RemoteException {
            AILog.d(TAG, "onBluetoothStateGet");
            ListenerInfo localListenerInfo = getListenerInfo();
            // Without a dial-up callback, Bluetooth is reported as not connected.
            if (localListenerInfo.dialUpCallback != null) {
                return localListenerInfo.dialUpCallback.onBluetoothStateGet();
            } else {
                AILog.w(TAG, "onGetBluetoothStatus: listener all null[%s]", localListenerInfo);
                return false;
            }
        }

        @Override
        public void onIncomingCallAccept() throws RemoteException {
            AILog.d(TAG, "onIncomingCallAccept");
            ListenerInfo localListenerInfo = getListenerInfo();
            if (localListenerInfo.dialUpCallback != null) {
                localListenerInfo.dialUpCallback.onIncomingCallAccept();
            } else {
                AILog.w(TAG, "onIncomingCallAccept: listener all null[%s]", localListenerInfo);
            }

        }

        @Override
        public void onIncomingCallReject() throws RemoteException {
            AILog.d(TAG, "onIncomingCallReject");
            ListenerInfo localListenerInfo = getListenerInfo();
            if (localListenerInfo.dialUpCallback != null) {
                localListenerInfo.dialUpCallback.onIncomingCallReject();
            } else {
                AILog.w(TAG, "onIncomingCallReject: listener all null[%s]", localListenerInfo);
            }

        }

        @Override
        public void onHangup() throws RemoteException {
            AILog.d(TAG, "onHangup");
            ListenerInfo localListenerInfo = getListenerInfo();
            if (localListenerInfo.dialUpCallback != null) {
                localListenerInfo.dialUpCallback.onHangUp();
            } else {
                AILog.w(TAG, "onHangup: listener all null[%s]", localListenerInfo);
            }

        }

        @Override
        public void onDialing(String name, String number) throws RemoteException {
            AILog.d(TAG, "onDialing with: name = " + name + ", number = " + number);
            ListenerInfo localListenerInfo = getListenerInfo();
            if (localListenerInfo.dialUpCallback != null) {
                localListenerInfo.dialUpCallback.onDialing(name, number);
            } else {
                AILog.w(TAG, "onMakeCall: listener all null[%s]", localListenerInfo);
            }
        }

        @Override
        public void onDialCancel() throws RemoteException {
            AILog.d(TAG, "onDialCancel");
            ListenerInfo localListenerInfo = getListenerInfo();
            if (localListenerInfo.dialUpCallback != null) {
                localListenerInfo.dialUpCallback.onDialCancel();
            } else {
                AILog.w(TAG, "onMakeCall: listener all null[%s]", localListenerInfo);
            }
        }

        @Override
        public void onBluetoothSettingOpen() throws RemoteException {
            AILog.d(TAG, "onBluetoothSettingOpen");
            ListenerInfo localListenerInfo = getListenerInfo();
            if (localListenerInfo.dialUpCallback != null) {
                localListenerInfo.dialUpCallback.onBluetoothSettingOpen();
            } else {
                AILog.w(TAG, "onBluetoothSettingOpen: listener all null[%s]", localListenerInfo);
            }
        }

        @Override
        public String onContactsSynced(boolean success) throws RemoteException {
            AILog.d(TAG, "onContactsSynced with: isSuccess = " + success);
            // Starts as "" so the service gets an empty result when no contacts listener is set.
            String result = "";
            ListenerInfo localListenerInfo = getListenerInfo();
            if (localListenerInfo.onContactsSyncListener != null) {
                result = localListenerInfo.onContactsSyncListener.onContactsSynced(success);
            } else {
                AILog.w(TAG, "onSyncFinish: listener all null[%s]", localListenerInfo);
            }
            return result;
        }

    }

    /**
     * OnContactsSyncListener
     */
    public interface OnContactsSyncListener {
        /**
         * 同步联系人完毕时调用
         *
         * @param success true: 成功, false: 失败
         * @return 通知结果
         */
        String onContactsSynced(boolean success);

    }

    /**
     * Supplies the fixed name "phone" to the base class, separate from the protocol name given to
     * the constructor.
     */
    @Override
    protected String getBindProtocolName() {
        return "phone";
    }
}
