package com.quavador.integrate.api.system.callback;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Commands that open or close an application.
 */
public abstract class AppControlCallback {

    public abstract ControlResponse onAppOpen(String appName, String packageName);

    public abstract ControlResponse onAppClose(String appName, String packageName);
}
