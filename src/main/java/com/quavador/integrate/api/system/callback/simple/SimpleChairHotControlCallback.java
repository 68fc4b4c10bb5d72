/*
 * Dispatches a seat-heating temperature request to one of five abstract hooks chosen by its
 * setType string, and passes the seat location through to every hook so a subclass can act on the
 * right chair.
 */
package com.quavador.integrate.api.system.callback.simple;

import android.text.TextUtils;

import com.quavador.integrate.api.system.callback.ChairHotControlCallback;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.lyra.ailog.AILog;

public abstract class SimpleChairHotControlCallback extends ChairHotControlCallback {

    private static final String TAG = "SimpleChairHotControlCa";

    public abstract ControlResponse onTemperatureLower(String location, int value);

    public abstract ControlResponse onTemperatureRaise(String location, int value);

    public abstract ControlResponse onTemperatureSet(String location, int value);

    public abstract ControlResponse onTemperatureMaximum(String location);

    public abstract ControlResponse onTemperatureMinimum(String location);

    @Override
    public ControlResponse onChairHotTemperatureSet(String setType, int temperature, String location) {
        AILog.d(TAG, "onChairHotTemperatureSet with: setType = " + setType + ", temperature = " + temperature + ", chairLocation = " + location);
        // This uses the same case-sensitive keyword table as the air-conditioner callback, and a
        // null or unknown setType returns NONSUPPORT. The temperature reaches only the lower,
        // raise and set hooks, and location is forwarded without any check. The hooks take
        // location first, the reverse of this method's argument order, so keep the two straight
        // when adding a keyword.
        if (TextUtils.equals("LESS", setType)) {
            return onTemperatureLower(location, temperature);
        } else if (TextUtils.equals("PLUS", setType)) {
            return onTemperatureRaise(location, temperature);
        } else if (TextUtils.equals("SET", setType)) {
            return onTemperatureSet(location, temperature);
        } else if (TextUtils.equals("max", setType)) {
            return onTemperatureMaximum(location);
        } else if (TextUtils.equals("min", setType)) {
            return onTemperatureMinimum(location);
        }
        return ControlResponse.NONSUPPORT;
    }
}
