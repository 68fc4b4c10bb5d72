/*
 * Client-side singleton for a remote key-value setting service reached over Binder. When the base
 * class has acquired the service, onServerBinder wraps its binder as settingServer. Every later
 * read, write or subscription goes through getAidlServer, which falls back to a fresh
 * UnpreparedSettingServer while canInvokeRemoteCall() is false, so calls then log and return
 * defaults instead of failing. All values travel as strings: the typed setters convert with
 * String.valueOf, and the typed getters parse the returned text, falling back to the caller's
 * default when it cannot be parsed.
 */
package com.quavador.integrate.api.business.setting;

import android.os.IInterface;
import android.os.RemoteException;

import com.quavador.integrate.api.business.setting.callback.OnKeyChangedListener;
import com.quavador.integrate.contract.business.setting.KeysChangedInterface;
import com.quavador.integrate.contract.business.setting.SettingServerInterface;
import com.quavador.integrate.contract.internal.binder.AbstractMaintainableManager;
import com.quavador.ipc.binder.AbstractMaintainableBinderUser;
import com.quavador.ipc.binder.BinderDetector;
import com.quavador.ipc.callable.DelayCallable;
import com.quavador.lyra.ailog.AILog;

import java.util.Arrays;

public class AiSettingManager extends AbstractMaintainableManager {
    private static final String TAG = "AiSettingManager";
    /**
     * Null until onServerBinder sees a live binder; read by getIInterface and getAidlServer.
     */
    private SettingServerInterface settingServer;


    private AiSettingManager() {
        super(TAG);
    }

    /**
     * The instance is built when getInstance first touches this holder class, and JVM class
     * initialisation makes that happen once.
     */
    private static class SingletonHolder {
        private static final AiSettingManager sInstance = new AiSettingManager();
    }

    public static AiSettingManager getInstance() {
        return SingletonHolder.sInstance;

    }

    @Override
    protected boolean registerCachedListener() {
        AILog.d(TAG, "registerCachedListener");
        // Re-registers nothing, so subscriptions made through subscribeKeyChange are not replayed
        // by this method.
        return false;
    }

    @Override
    protected void onServerBinder() {
        // Binder and response code come from the acquisition result held by the base class;
        // isAssemble is set even when the binder turns out to be dead.
        serviceBinder = acquireResponse.getBinder();
        isAssemble = isAssemble(acquireResponse.getResponseCode());
        try {
            // Linking a death recipient to a dead binder throws, so liveness is checked first; if
            // the binder is dead, settingServer keeps its previous value.
            if (BinderDetector.isBinderAlive(serviceBinder)) {
                serviceBinder.linkToDeath(new AbstractMaintainableBinderUser.MaintainDeathRecipient(TAG), 0);
                settingServer = SettingServerInterface.Stub.asInterface(serviceBinder);

            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected IInterface getIInterface() {
        return settingServer;
    }


    @Override
    protected boolean dealWithUnpreparedCase() {
        return super.dealWithUnpreparedCase();
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayCallable) {
        return super.dealWithUnpreparedCase(delayCallable);
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayCallable, boolean sync) {
        return super.dealWithUnpreparedCase(delayCallable, sync);
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayCallable, boolean sync, boolean enableEngine) {
        return super.dealWithUnpreparedCase(delayCallable, sync, enableEngine);
    }

    @Override
    protected String getBindProtocolName() {
        return "setting";
    }

    private SettingServerInterface getAidlServer(){
        // A new UnpreparedSettingServer on each call, with no state of its own, so writes are
        // dropped and reads return the caller's default.
        return canInvokeRemoteCall() ? settingServer : new UnpreparedSettingServer();
    }
    private void setKey(final String key, final String value) {
        AILog.d(TAG, "setKey with: key = " + key + ", value = " + value);
        try {
            getAidlServer().setKey(key,value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private String getKey(final String key, final String defValue) {
        AILog.d(TAG, "getKey with: key = " + key + ", defValue = " + defValue);
        try {
            return getAidlServer().getKey(key,defValue);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call reads as if the key had no stored value.
            return defValue ;
        }
    }


    public void subscribeKeyChange(final OnKeyChangedListener listener, String... keys) {
        AILog.d(TAG, "subscribeKeyChange with: listener = " + listener + ", keys = " + Arrays.toString(keys));
        try {
            // Each call wraps the listener in its own stub, and the server's onKeyChanged calls
            // reach the listener only through that wrapper; subscribing the same listener twice
            // creates two wrappers. While not connected the subscription is only logged and the
            // listener hears nothing.
            getAidlServer().subscribeKeyChange( new KeysChangedInterface.Stub(){

                @Override
                public void onKeyChanged(String key, String oldValue, String newValue) throws RemoteException {
                    AILog.d(TAG, "onKeyChanged with: changedKey = " + key + ", oldValue = " + oldValue + ", newValue = " + newValue);
                    listener.onKeyChanged(key, oldValue, newValue);
                }
            },Arrays.asList(keys));
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param value 根据key存储相应的String类型的value值
     */
    public void setString(String key, String value) {
        setKey(key, value);
    }




    /**
     * @param value 根据key存储相应的int类型的value值
     */
    public void setInt(String key, int value) {
        // Stored as decimal text: setInt("k", 7) stores "7", which getInt, getLong and getFloat
        // can all read back.
        setKey(key, String.valueOf(value));
    }

    /**
     * @param value 根据key存储相应的long类型的value值
     */
    public void setLong(String key, long value) {
        setKey(key, String.valueOf(value));
    }

    /**
     * @param value 根据key存储相应的float类型的value值
     */
    public void setFloat(String key, float value) {
        setKey(key, String.valueOf(value));
    }

    /**
     * @param value 根据key存储相应的boolean类型的value值
     */
    public void setBoolean(String key, boolean value) {
        // Stored as "true" or "false".
        setKey(key, String.valueOf(value));
    }


    /**
     * 根据key获取相应的String类型的value
     *
     * @return 获取成功则返回相应的String类型的value，否则返回默认值
     */
    public String getString(String key, String defaultValue) {
        AILog.d(TAG, "getString with: key = " + key + ", defValue = " + defaultValue);
        return getKey(key, defaultValue);
    }


    /**
     * 根据key获取相应的int类型的value
     *
     * @return 获取成功则返回相应的int类型的value，否则返回默认值
     */
    public int getInt(String key, int defaultValue) {
        AILog.d(TAG, "getInt with: key = " + key + ", defValue = " + defaultValue);
        // The default goes through the same text form. getInt("k", 3) with no stored value gets
        // "3" back and returns 3. Text that is not an int, such as "1.5" written by setFloat,
        // makes Integer.valueOf throw NumberFormatException, and the default is returned.
        try {
            return Integer.valueOf(getKey(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 根据key获取相应的Long类型的value
     *
     * @return 获取成功则返回相应的Long类型的value，否则返回默认值
     */
    public long getLong(String key, long defaultValue) {
        AILog.d(TAG, "getLong with: key = " + key + ", defValue = " + defaultValue);
        try {
            // Same text round trip as getInt; "1.5" or an out-of-range number such as
            // "9999999999999999999" throws and yields the default.
            return Long.valueOf(getKey(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 根据key获取相应的Float类型的value
     *
     * @return 获取成功则返回相应的Float类型的value，否则返回默认值
     */
    public float getFloat(String key, float defaultValue) {
        AILog.d(TAG, "getFloat with: key = " + key + ", defValue = " + defaultValue);
        try {
            // Accepts integer text too: "7" written by setInt reads back as 7.0.
            return Float.valueOf(getKey(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 根据key获取相应的Boolean类型的value
     *
     * @return 获取成功则返回相应的Boolean类型的value，否则返回默认值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        AILog.d(TAG, "getBoolean with: key = " + key + ", defValue = " + defaultValue);
        // No exception path here. Boolean.valueOf yields true only for "true" in any letter case,
        // so text such as "1" or "yes" reads as false, not as the default.
        return Boolean.valueOf(getKey(key, String.valueOf(defaultValue)));
    }


}
