package com.quavador.integrate.api.system.callback;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Commands that switch a setting on or off (the function, not its page).
 */
public abstract class SettingControlCallback {

    public abstract ControlResponse onSettingOpen(String setting);

    public abstract ControlResponse onSettingClose(String setting);
}
