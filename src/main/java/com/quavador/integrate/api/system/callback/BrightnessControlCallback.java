/*
 * Each method handles one kind of brightness change and answers with a ControlResponse.
 */
package com.quavador.integrate.api.system.callback;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Screen brightness commands from the daemon's system channel.
 */
public abstract class BrightnessControlCallback {

    /**
     * Raise and lower take an amount, set takes a value, and maximum and minimum take none.
     */
    public abstract ControlResponse onBrightnessRaise(int value);

    public abstract ControlResponse onBrightnessLower(int value);

    public abstract ControlResponse onBrightnessMaximum();

    public abstract ControlResponse onBrightnessMinimum();

    public abstract ControlResponse onBrightnessSet(int value);
}
