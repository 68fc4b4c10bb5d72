package com.quavador.integrate.api.system.callback;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Window commands, with the full window name ("window..." from the daemon).
 */
public abstract class CarWindowControlCallback {

    public abstract ControlResponse onWindowOpen(String window);

    public abstract ControlResponse onWindowClose(String window);
}
