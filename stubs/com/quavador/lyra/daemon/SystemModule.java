// Stand-in for the voice daemon (app com.quavador.lyra.daemon), which cannot be had here.
package com.quavador.lyra.daemon;

import android.os.IInterface;

import com.quavador.integrate.api.system.UnpreparedSystemServer;
import com.quavador.integrate.contract.system.SystemCallbackInterface;
import com.quavador.integrate.contract.system.SystemServerInterface;

/**
 * Part of the stand-in for the voice daemon: its "system" module. It keeps the callbacks per
 * channel ("system.volume", "system.app"...); callbackFor finds the one the daemon calls for a
 * callback method, e.g. {@code callbackFor("onVolumeSet", "raise").onVolumeSet("raise", 2)}. It
 * keeps the ACC state the app reports: on, as the head unit runs, until the app says otherwise.
 */
public class SystemModule extends UnpreparedSystemServer {

    /** Channel by the start of the callback method's name, or of the module's name for onModule*. */
    private static final String[][] CHANNELS = {
            {"onVolume", "system.volume"}, {"onBrightness", "system.brightness"}, {"onSetting", "system.setting"},
            {"onApp", "system.app"}, {"onPictures", "system.drivingRecorder"}, {"onVideo", "system.drivingRecorder"},
            {"onRecorder", "system.drivingRecorder"}, {"onLogLevel", "system.preset"}, {"onKeyEvent", "system.key.event"},
            {"onAirConditioner", "system.airConditioner"}, {"onChair", "system.chairHot"}, {"onRadio", "system.radio"},
            {"onAudioFocus", "system.audio"}, {"air_conditioner", "system.airConditioner"}, {"radio", "system.radio"},
            {"window", "system.window"}, {"chair_hot", "system.chairHot"},
    };

    public final Callbacks<SystemCallbackInterface> callbacks = new Callbacks<>();
    private volatile boolean accOn = true;

    /**
     * The callback the daemon calls for this callback method (onModuleOpen and onModuleClose by
     * their module), the last registered on its channel, or null.
     */
    public SystemCallbackInterface callbackFor(String method, String module) {
        String name = method.startsWith("onModule") ? String.valueOf(module) : method;
        for (String[] channel : CHANNELS) {
            if (name.startsWith(channel[0])) {
                return callbacks.last(channel[1]);
            }
        }
        return null;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return VoiceDaemon.receiving(super.queryLocalInterface(descriptor), SystemServerInterface.class);
    }

    @Override
    public void registerCallback(String moduleName, String packageName, SystemCallbackInterface cb) {
        callbacks.add(moduleName, cb);
    }

    @Override
    public void unregisterCallback(String moduleName, String packageName, SystemCallbackInterface cb) {
        callbacks.remove(moduleName, cb);
    }

    @Override
    public void setAccState(boolean accOn) {
        this.accOn = accOn;
    }

    @Override
    public boolean isAccOn() {
        return accOn;
    }
}
