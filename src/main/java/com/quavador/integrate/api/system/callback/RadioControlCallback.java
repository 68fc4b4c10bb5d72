/*
 * Each method handles one radio command and answers with a ControlResponse; all of them are
 * abstract.
 */
package com.quavador.integrate.api.system.callback;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Radio commands from the daemon's system channel.
 */
public abstract class RadioControlCallback {

    public abstract ControlResponse onRadioOpen();

    public abstract ControlResponse onRadioClose();

    public abstract ControlResponse onRadioPrevious();

    public abstract ControlResponse onRadioNext();

    /**
     * AM and FM frequencies are separate calls and come as float, so a fractional value such as
     * 98.5 passes unrounded.
     */
    public abstract ControlResponse onAmFrequencySet(float frequency);

    public abstract ControlResponse onFmFrequencySet(float frequency);

    public abstract ControlResponse onRadioCollection();

    public abstract ControlResponse onRadioUnCollection();
}
