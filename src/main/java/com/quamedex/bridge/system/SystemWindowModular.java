/*
 * Answers the platform's car window, sunroof and convertible commands with a spoken reply text. A
 * single lazily created instance registers the window callback in its constructor, so registration
 * happens on the first getInstance call. The open and close callbacks both pass the window name
 * and a direction flag into one mapping method, then wrap its text in a response. Nothing in this
 * file drives hardware; the reply is the whole result.
 */
package com.quamedex.bridge.system;

import android.text.TextUtils;
import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.system.callback.CarWindowControlCallback;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quamedex.bridge.contract.AbsContextModular;

public class SystemWindowModular extends AbsContextModular {

    private static class InstanceHolder {
        static SystemWindowModular INSTANCE = new SystemWindowModular();
    }

    public static SystemWindowModular getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SystemWindowModular() {

        // The constructor runs only when the holder class initializes, so this callback is
        // registered once per process.
        AiLitContext.getSystemControlManager().setCarWindowControlCallback(
                new CarWindowControlCallback() {

                    @Override
                    public ControlResponse onWindowOpen(String windowName) {

                        return ControlResponse.response(onOpenCloseWindow(windowName, true));
                    }

                    @Override
                    public ControlResponse onWindowClose(String windowName) {

                        return ControlResponse.response(onOpenCloseWindow(windowName, false));
                    }

                });
    }

    /**
     * The mapping is a pure string lookup: each known name selects a pair of texts, and the flag
     * picks one of them. For example, "window_rear_row" with false gives the rear-row closing
     * text.
     */
    private String onOpenCloseWindow(String windowName, boolean isOpen) {

        //天窗
        if (TextUtils.equals(windowName, "window_sunroof")) {
            if (isOpen)
                return "准备打开天窗";
            else
                return "准备关闭天窗";
        }
        //敞篷
        else if (TextUtils.equals(windowName, "window_convertible")) {
            if (isOpen)
                return "准备打开敞篷";
            else
                return "准备关闭敞篷";
        } else if (TextUtils.equals(windowName, "window")) {
            //所有车窗
            if (isOpen) {
                return "准备打开车窗";
            } else {
                return "准备关闭车窗";
            }
        } else if (TextUtils.equals(windowName, "window_left_front") ||
                TextUtils.equals(windowName, "window_master_driver")) {
            //左前车窗
            if (isOpen) {
                // "window_left_front" and "window_master_driver" both reach this driver-side pair.
                // The right-front and deputy-driver names share the passenger-side pair in the
                // same way.
                return "准备打开驾驶位车窗";
            } else {
                return "准备关闭驾驶位车窗";
            }
        } else if (TextUtils.equals(windowName, "window_left_rear")) {
            //左后车窗
            if (isOpen) {
                return "准备打开左后车窗";
            } else {
                return "准备关闭左后车窗";
            }
        } else if (TextUtils.equals(windowName, "window_right_front") ||
                TextUtils.equals(windowName, "window_deputy_driver")) {
            //右前车窗
            if (isOpen) {
                return "准备打开副驾位车窗";
            } else {
                return "准备关闭副驾位车窗";
            }
        } else if (TextUtils.equals(windowName, "window_right_rear")) {


            //右后车窗
            if (isOpen) {
                return "准备打开右后车窗";
            } else {
                return "准备关闭右后车窗";
            }
        } else if (TextUtils.equals(windowName, "window_front_row")) {
            //前排车窗
            if (isOpen) {
                return "准备打开前排车窗";
            } else {
                return "准备关闭前排车窗";
            }
        } else if (TextUtils.equals(windowName, "window_rear_row")) {
            //后排车窗
            if (isOpen) {
                return "准备打开后排车窗";
            } else {
                return "准备关闭后排车窗";
            }
        } else if (TextUtils.equals(windowName, "window_third_row")) {
            //第三排车窗
            if (isOpen) {
                return "准备打开第三排车窗";
            } else {
                return "准备关闭第三排车窗";
            }
        }

        // Any other name, including null, which TextUtils.equals treats as unequal, gets this
        // not-supported reply for both open and close.
        return "暂不支持此功能";
    }

    @Override
    public String getModularName() {
        return "AiSystemControlManager - 车窗-天窗-敞篷对接";
    }

    @Override
    public void onClick(View v) {

    }
}
