package com.quavador.integrate.api.system.callback;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Seat heating commands, with the full seat name ("chair_hot..." from the daemon).
 */
public abstract class ChairHotControlCallback {

    public abstract ControlResponse onChairHotOpen(String chair);

    public abstract ControlResponse onChairHotClose(String chair);

    public abstract ControlResponse onChairHotTemperatureSet(String setType, int temperature, String chair);
}
