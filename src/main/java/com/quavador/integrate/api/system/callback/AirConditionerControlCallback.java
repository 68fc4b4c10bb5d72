package com.quavador.integrate.api.system.callback;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Air conditioner commands. Wind and temperature come with the kind of change ("raise", "lower", "set", "max", "min" and the like) and its amount.
 */
public abstract class AirConditionerControlCallback {

    public abstract ControlResponse onAirConditionerOpen();

    public abstract ControlResponse onAirConditionerClose();

    public abstract ControlResponse onAirConditionerWindSet(String setType, int wind);

    public abstract ControlResponse onAirConditionerTemperatureSet(String setType, int temperature);

    public abstract ControlResponse onAirConditionerModeSet(String mode);
}
