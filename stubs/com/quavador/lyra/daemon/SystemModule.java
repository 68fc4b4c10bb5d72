// Stand-in for the voice daemon (app com.quavador.lyra.daemon), which cannot be had here.
package com.quavador.lyra.daemon;

import com.quavador.integrate.api.system.UnpreparedSystemServer;
import com.quavador.integrate.contract.system.SystemCallbackInterface;

/**
 * Part of the stand-in for the voice daemon: its "system" module. It keeps the callbacks per
 * channel ("system.volume", "system.app"...), which a caller takes to play the daemon, e.g.
 * {@code callbacks.last("system.volume").onVolumeSet("raise", 2)}, and the ACC and reverse-gear
 * flags the app reports. Calls it does not keep are only logged, as by UnpreparedSystemServer.
 */
public class SystemModule extends UnpreparedSystemServer {

    public final Callbacks<SystemCallbackInterface> callbacks = new Callbacks<>();
    private volatile boolean accOn;
    private volatile boolean backCarOn;

    public boolean isBackCarOn() {
        return backCarOn;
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

    @Override
    public void setBackCarState(boolean backCarOn) {
        this.backCarOn = backCarOn;
    }
}
