// Stand-in for the voice daemon (app com.quavador.lyra.daemon), which cannot be had here.
package com.quavador.lyra.daemon;

import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import com.quavador.integrate.api.business.setting.UnpreparedSettingServer;
import com.quavador.integrate.contract.business.setting.KeysChangedInterface;
import com.quavador.integrate.contract.business.setting.SettingServerInterface;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the voice daemon: its "setting" module, a string store by key. A value
 * that changes, whether the app or the daemon changes it, is told to the subscribers of its key.
 */
public class SettingModule extends UnpreparedSettingServer {

    private final Map<String, String> values = new ConcurrentHashMap<>();
    public final Callbacks<KeysChangedInterface> subscribers = new Callbacks<>();

    /**
     * Plays the daemon changing a setting, e.g. ("LLM_ERROR_ID", "60012").
     */
    public void change(String key, String value) throws RemoteException {
        String old = value == null ? values.remove(key) : values.put(key, value);
        if (!TextUtils.equals(old, value)) {
            for (KeysChangedInterface subscriber : subscribers.all(key)) {
                subscriber.onKeyChanged(key, old, value);
            }
        }
    }

    /**
     * The value kept under the key, or null.
     */
    public String get(String key) {
        return values.get(key);
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return VoiceDaemon.receiving(super.queryLocalInterface(descriptor), SettingServerInterface.class);
    }

    @Override
    public void setKey(String key, String value) throws RemoteException {
        change(key, value);
    }

    @Override
    public String getKey(String key, String defValue) {
        String value = values.get(key);
        return value != null ? value : defValue;
    }

    @Override
    public void subscribeKeyChange(KeysChangedInterface listener, List<String> keys) {
        for (String key : keys) {
            subscribers.add(key, listener);
        }
    }
}
