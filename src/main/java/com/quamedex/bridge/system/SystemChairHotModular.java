/*
 * Answers voice commands for seat heating with reply text, registering its callback in the private
 * constructor so it becomes active on the first getInstance call. Open and close share
 * onOpenCloseChairHot, which picks a seat-specific message from the chair key. The temperature
 * handler ignores the chair argument and builds its reply from the operation and amount. No seat
 * hardware is driven here; only the message text varies.
 */
package com.quamedex.bridge.system;

import android.text.TextUtils;
import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.system.callback.ChairHotControlCallback;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quamedex.bridge.contract.AbsContextModular;

public class SystemChairHotModular extends AbsContextModular {

    public static SystemChairHotModular getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static SystemChairHotModular INSTANCE = new SystemChairHotModular();
    }

    private SystemChairHotModular() {
        AiLitContext.getSystemControlManager().setChairHotControlCallback(new ChairHotControlCallback() {
            @Override
            public ControlResponse onChairHotOpen(String chair) {
                // An unknown chair key still yields a normal response whose text says the function
                // is not supported, rather than ControlResponse.NONSUPPORT.
                return ControlResponse.response(onOpenCloseChairHot(chair, true));
            }

            @Override
            public ControlResponse onChairHotClose(String chair) {
                return ControlResponse.response(onOpenCloseChairHot(chair, false));
            }

            @Override
            public ControlResponse onChairHotTemperatureSet(String operation, int num, String chair) {
                // Uses the same operation keys as the other climate handlers: upper-case SET, PLUS
                // and LESS, and lower-case max and min. Anything else, including null, returns
                // NONSUPPORT.
                if (TextUtils.equals(operation, "SET")) {
                    return ControlResponse.response("准备将座椅温度设置为" + num);
                } else if (TextUtils.equals(operation, "PLUS")) {
                    // A zero num becomes a step of 5, so PLUS with 0 replies "raise by 5" and PLUS
                    // with 3 replies "raise by 3".
                    return ControlResponse.response("准备将座椅温度调高" + (num == 0 ? 5 : num));
                } else if (TextUtils.equals(operation, "LESS")) {
                    return ControlResponse.response("准备将座椅温度调低" + (num == 0 ? 5 : num));
                } else if (TextUtils.equals(operation, "max")) {
                    return ControlResponse.response("准备将座椅温度调到最大");
                } else if (TextUtils.equals(operation, "min")) {
                    return ControlResponse.response("准备将座椅温度调到最小");
                }
                return ControlResponse.NONSUPPORT;
            }
        });
    }

    /**
     * Maps a chair key to a reply naming the seat or row, with isOpen choosing the open or close
     * wording. Synonymous keys share a branch, so chair_hot_left_front and chair_hot_master_driver
     * both give the driver-seat message.
     */
    private String onOpenCloseChairHot(String chair, boolean isOpen) {
        // The plain chair_hot key addresses seat heating in general rather than one seat.
        if (TextUtils.equals(chair, "chair_hot")) {
            if (isOpen) {
                return "准备打开座椅加热";
            } else {
                return "准备关闭座椅加热";
            }
        } else if (TextUtils.equals(chair, "chair_hot_left_front") || TextUtils.equals(chair, "chair_hot_master_driver")) {
            if (isOpen) {
                return "准备打开驾驶位座椅加热";
            } else {
                return "准备关闭驾驶位座椅加热";
            }
        } else if (TextUtils.equals(chair, "chair_hot_left_rear")) {
            if (isOpen) {
                return "准备打开左后座椅加热";
            } else {
                return "准备关闭左后座椅加热";
            }
        } else if (TextUtils.equals(chair, "chair_hot_right_front") || TextUtils.equals(chair, "chair_hot_deputy_driver")) {
            if (isOpen) {
                return "准备打开副驾位座椅加热";
            } else {
                return "准备关闭副驾位座椅加热";
            }
        } else if (TextUtils.equals(chair, "chair_hot_right_rear")) {
            if (isOpen) {
                return "准备打开右后座椅加热";
            } else {
                return "准备关闭右后座椅加热";
            }
        } else if (TextUtils.equals(chair, "chair_hot_front_row")) {
            if (isOpen) {
                return "准备打开前排座椅加热";
            } else {
                return "准备关闭前排座椅加热";
            }
        } else if (TextUtils.equals(chair, "chair_hot_rear_row")) {
            if (isOpen) {
                return "准备打开后排座椅加热";
            } else {
                return "准备关闭后排座椅加热";
            }
        } else if (TextUtils.equals(chair, "chair_hot_third_row")) {
            if (isOpen) {
                return "准备打开第三排座椅加热";
            } else {
                return "准备关闭第三排座椅加热";
            }
        } else {
            return "暂不支持此功能";
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public String getModularName() {
        return "AiSystemControlManager - 座椅加热对接";
    }
}
