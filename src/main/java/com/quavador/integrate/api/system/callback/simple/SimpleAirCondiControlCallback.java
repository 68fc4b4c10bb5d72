/*
 * Turns the air conditioner's string-typed wind and temperature requests into a single call on
 * narrower abstract hooks, so a subclass implements one method per kind of adjustment instead of
 * parsing setType itself. Each entry point logs its arguments, compares setType against five fixed
 * keywords and returns whatever the chosen hook returns. An unmatched keyword yields
 * ControlResponse.NONSUPPORT without calling any hook.
 */
package com.quavador.integrate.api.system.callback.simple;

import android.text.TextUtils;

import com.quavador.integrate.api.system.callback.AirConditionerControlCallback;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.lyra.ailog.AILog;

public abstract class SimpleAirCondiControlCallback extends AirConditionerControlCallback {

    private static final String TAG = "SimpleAirCondiControlCa";

    /**
     * The int-taking hooks receive the request's value unchanged. The maximum and minimum hooks
     * take no argument, so the value is dropped for those kinds.
     */
    public abstract ControlResponse onWindLower(int value);
    public abstract ControlResponse onWindRaise(int value);
    public abstract ControlResponse onWindSet(int value);
    public abstract ControlResponse onWindMaximum();
    public abstract ControlResponse onWindMinimum();

    public abstract ControlResponse onTemperatureLower(int value);
    public abstract ControlResponse onTemperatureRaise(int value);
    public abstract ControlResponse onTemperatureSet(int value);
    public abstract ControlResponse onTemperatureMaximum();
    public abstract ControlResponse onTemperatureMinimum();

    @Override
    public ControlResponse onAirConditionerWindSet(String setType, int wind) {
        AILog.d(TAG, "onWindSet with: setType = " + setType + ", wind = " + wind);
        // Matching is exact and case-sensitive: LESS, PLUS and SET are upper case while max and
        // min are lower case, so "MAX" or "less" fall through to NONSUPPORT. TextUtils.equals also
        // accepts a null setType, which matches none of the keywords and ends in NONSUPPORT.
        if (TextUtils.equals("LESS", setType)) {
            return onWindLower(wind);
        } else if (TextUtils.equals("PLUS", setType)) {
            return onWindRaise(wind);
        } else if (TextUtils.equals("SET", setType)) {
            return onWindSet(wind);
        } else if (TextUtils.equals("max", setType)) {
            return onWindMaximum();
        } else if (TextUtils.equals("min", setType)) {
            return onWindMinimum();
        }
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onAirConditionerTemperatureSet(String setType, int temperature) {
        AILog.d(TAG, "onTemperatureSet with: setType = " + setType + ", temperature = " + temperature);
        if (TextUtils.equals("LESS", setType)) {
            return onTemperatureLower(temperature);
        } else if (TextUtils.equals("PLUS", setType)) {
            return onTemperatureRaise(temperature);
        } else if (TextUtils.equals("SET", setType)) {
            return onTemperatureSet(temperature);
        } else if (TextUtils.equals("max", setType)) {
            return onTemperatureMaximum();
        } else if (TextUtils.equals("min", setType)) {
            return onTemperatureMinimum();
        }
        return ControlResponse.NONSUPPORT;
    }
}
