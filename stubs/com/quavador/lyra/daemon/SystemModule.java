// Stand-in for the voice daemon (app com.quavador.lyra.daemon), which cannot be had here.
package com.quavador.lyra.daemon;

import android.os.RemoteException;

import com.quavador.integrate.api.system.UnpreparedSystemServer;
import com.quavador.integrate.contract.system.SystemCallbackInterface;

/**
 * Part of the stand-in for the voice daemon: its "system" module. It keeps the callbacks per
 * channel ("system.volume", "system.app"...), which a caller takes to play the daemon, e.g.
 * {@code callbacks.last("system.volume").onVolumeSet("raise", 2)}, and the ACC and reverse-gear
 * flags the app reports. Each call the app makes to tell it something is logged,
 * as by UnpreparedSystemServer; those it keeps are kept as well.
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
    public void setAccState(boolean accOn) throws RemoteException {
        super.setAccState(accOn);
        this.accOn = accOn;
    }

    @Override
    public boolean isAccOn() {
        return accOn;
    }

    @Override
    public void setBackCarState(boolean backCarOn) throws RemoteException {
        super.setBackCarState(backCarOn);
        this.backCarOn = backCarOn;
    }
}
