/*
 * Answers voice-driven air-conditioner commands from the AiLit system control manager with
 * spoken-style reply text. The callback is registered in the private constructor, so it takes
 * effect the first time getInstance is called, which loads InstanceHolder and builds the single
 * instance. No handler here drives climate hardware; each returns a prepared message, or
 * ControlResponse.NONSUPPORT when the operation is not matched.
 */
package com.quamedex.bridge.system;

import android.text.TextUtils;
import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.system.callback.AirConditionerControlCallback;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quamedex.bridge.contract.AbsContextModular;

public class SystemAirConditionerModular extends AbsContextModular {

    /**
     * Lazy holder idiom: the JVM initialises InstanceHolder only on first access, so construction
     * and callback registration happen once and are thread-safe.
     */
    public static SystemAirConditionerModular getInstance() {
        return SystemAirConditionerModular.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static SystemAirConditionerModular INSTANCE = new SystemAirConditionerModular();
    }

    private SystemAirConditionerModular() {
        AiLitContext.getSystemControlManager().setAirConditionerControlCallback(new AirConditionerControlCallback() {
            @Override
            public ControlResponse onAirConditionerOpen() {
                return ControlResponse.response("准备打开空调");
            }

            @Override
            public ControlResponse onAirConditionerClose() {
                return ControlResponse.response("准备关闭空调");
            }

            @Override
            public ControlResponse onAirConditionerModeSet(String mode) {
                return ControlResponse.response("准备将空调模式设置为" + mode);
            }

            @Override
            public ControlResponse onAirConditionerWindSet(String operation, int num) {
                // Operation keys are compared case-sensitively with TextUtils.equals, which also
                // accepts null. SET, PLUS and LESS are upper case while max and min are lower
                // case, so "MAX" or a null operation falls through to NONSUPPORT.
                if (TextUtils.equals(operation, "SET")) {
                    return ControlResponse.response("准备将空调风力设置为" + num);
                } else if (TextUtils.equals(operation, "PLUS")) {
                    // A zero num is replaced by a default step of 5. For example, PLUS with num 0
                    // replies "raise by 5", and PLUS with num 2 replies "raise by 2".
                    return ControlResponse.response("准备将空调风力调高" + (num == 0 ? 5 : num));
                } else if (TextUtils.equals(operation, "LESS")) {
                    return ControlResponse.response("准备将空调风力调低" + (num == 0 ? 5 : num));
                } else if (TextUtils.equals(operation, "max")) {
                    return ControlResponse.response("准备将空调风力调到最高");
                } else if (TextUtils.equals(operation, "min")) {
                    return ControlResponse.response("准备将空调风力调到最小");
                }
                return ControlResponse.NONSUPPORT;
            }

            @Override
            public ControlResponse onAirConditionerTemperatureSet(String operation, int num) {
                // Uses the same dispatch as the fan-speed handler, including the default step of 5
                // for a zero num on PLUS and LESS; the SET value is inserted as given.
                if (TextUtils.equals(operation, "SET")) {
                    return ControlResponse.response("准备将空调温度设置为" + num);
                } else if (TextUtils.equals(operation, "PLUS")) {
                    return ControlResponse.response("准备将空调温度调高" + (num == 0 ? 5 : num));
                } else if (TextUtils.equals(operation, "LESS")) {
                    return ControlResponse.response("准备将空调温度调低" + (num == 0 ? 5 : num));
                } else if (TextUtils.equals(operation, "max")) {
                    return ControlResponse.response("准备将空调温度调到最高");
                } else if (TextUtils.equals(operation, "min")) {
                    return ControlResponse.response("准备将空调温度调到最低");
                }
                return ControlResponse.NONSUPPORT;
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public String getModularName() {
        return "AiSystemControlManager - 空调对接";
    }

}
