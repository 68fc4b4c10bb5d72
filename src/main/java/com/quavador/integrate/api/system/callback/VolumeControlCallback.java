/*
 * Each method handles one volume command and answers with a ControlResponse.
 */
package com.quavador.integrate.api.system.callback;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Volume commands from the daemon's system channel.
 */
public abstract class VolumeControlCallback {

    public abstract ControlResponse onVolumeRaise(int value);

    public abstract ControlResponse onVolumeLower(int value);

    public abstract ControlResponse onVolumeMaximum();

    public abstract ControlResponse onVolumeMinimum();

    /**
     * Mute and unmute take no value, unlike raise, lower and set, which take an int.
     */
    public abstract ControlResponse onVolumeMute();

    public abstract ControlResponse onVolumeUnMute();

    public abstract ControlResponse onVolumeSet(int value);
}
