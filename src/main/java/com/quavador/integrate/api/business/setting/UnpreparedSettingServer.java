/*
 * An implementation of SettingServerInterface that AiSettingManager.getAidlServer uses while
 * remote calls cannot be made. Each method only writes its arguments to the error log, so writes,
 * callback registrations and subscriptions are dropped, and no key-change notification is sent.
 */
package com.quavador.integrate.api.business.setting;

import android.os.RemoteException;

import com.quavador.integrate.contract.business.setting.KeysChangedInterface;
import com.quavador.integrate.contract.business.setting.SettingCallbackInterface;
import com.quavador.integrate.contract.business.setting.SettingServerInterface;
import com.quavador.lyra.ailog.AILog;

import java.util.List;

public class UnpreparedSettingServer extends SettingServerInterface.Stub{
    private static final String TAG = "UnpreparedSettingServer";

    @Override
    public void registerCallback(String module, String appName, SettingCallbackInterface cb) throws RemoteException {
        AILog.e(TAG,"registerCallback with: moduleName = " + module
                + ", packageName = " + appName + ", cb = " + cb);
    }

    @Override
    public void unregisterCallback(String module, String appName, SettingCallbackInterface cb) throws RemoteException {
        AILog.e(TAG,"unregisterCallback with: moduleName = "
                + module +  ", packageName = " + appName + ", cb = " + cb);
    }

    @Override
    public void setKey(String key, String value) throws RemoteException {
        AILog.e(TAG,"setKey with: key = " + key + ", value = " + value);
    }

    @Override
    public String getKey(String key, String defValue) throws RemoteException {
        AILog.e(TAG,"getKey"+" with: key = " + key + ", defValue = " + defValue);
        // Returning the caller's default makes an unconnected read look like a missing key.
        // AiSettingManager's typed getters then parse that default and return the value they were
        // given.
        return defValue;
    }

    @Override
    public void subscribeKeyChange(KeysChangedInterface listener, List<String> keys) throws RemoteException {
        AILog.e(TAG,"subscribeKeyChange with: callback = " + listener + ", keys = " + keys);
    }


}
