/*
 * Handles voice command words for car and 360-view control by dispatching on the exact command
 * string each CommandWord carries. onTriggered logs every trigger, then compares the command with
 * fixed "/customize/..." paths. On a match it calls one method on the peripheral or car control
 * object and returns at once with success and the reply "好的" ("OK"). Commands that match no path
 * are checked for a brightness prefix. Every command not returned early is then passed to
 * TwPublicWakeUpWord's own onTriggered, so the parent handles every word this class does not
 * claim.
 */
package com.quamedex.bridge.speech

import com.quavador.integrate.api.speech.QuavaDorManager
import com.quavador.integrate.contract.speech.CommandWord
import com.quavador.integrate.contract.system.ControlResponse
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.util.StringUtil

/**
 * Private at top level, so this tag is visible only inside this file and cannot clash with other
 * TAG constants in the package.
 */
private const val TAG = "ZhWakeUpWord"
/**
 * The manager is kept as a property and also passed to the superclass constructor, so this class
 * and TwPublicWakeUpWord work with the same QuavaDorManager instance.
 */
class ZhWakeUpWord(val quavaDorManager: QuavaDorManager) : TwPublicWakeUpWord(quavaDorManager){

    /**
     * Each trigger gets a ControlResponse. A matched branch returns its own response, and only
     * unmatched commands go on to the brightness check and the superclass.
     */
    override fun onTriggered(action: String, commandWord: CommandWord): ControlResponse {
        // Logs the whole CommandWord through toString, under the label pinyin, before any
        // dispatch, so unmatched words are recorded as well.
        DFLog.d(TAG, "onTriggered action = %s, pinyin = %s", action, commandWord.toString())
        // This when is used as a statement, not an expression. Each test is exact, case-sensitive
        // string equality on command, and a branch ends the method only because it contains a
        // return. For example, "/customize/seat/heat/open" returns right after seatHeatOpen.
        // "/customize/seat/heat/open/" matches nothing, fails the brightness prefix test and goes
        // on to the superclass.
        when (commandWord.command) {
            "/customize/360/open" -> {
                // The 360-view commands go to mIPeripheralControl, and every other device command
                // in this when goes to mICarControl. As in every branch, success is returned as
                // soon as the call comes back, and no result from the call is used in the
                // response.
                mIPeripheralControl.open360()
                return ControlResponse.response(true, "好的")
            }
            "/customize/360/3d/open" -> {
                // The 3D commands are separate from opening or closing the 360 view itself, so a
                // 3D command does not also call open360 here.
                mIPeripheralControl.open3D()
                return ControlResponse.response(true, "好的")
            }
            "/customize/360/3d/close" -> {
                mIPeripheralControl.close3D()
                return ControlResponse.response(true, "好的")
            }
            "/customize/360/carview/open" -> {
                mIPeripheralControl.openCarView()
                return ControlResponse.response(true, "好的")
            }
            "/customize/360/carview/close" -> {
                mIPeripheralControl.closeCarView()
                return ControlResponse.response(true, "好的")
            }
            "/customize/360/allview/open" -> {
                mIPeripheralControl.openAllView()
                return ControlResponse.response(true, "好的")
            }
            "/customize/360/allview/close" -> {
                mIPeripheralControl.closeAllView()
                return ControlResponse.response(true, "好的")
            }
            "/customize/360/close" -> {
                // Closing the 360 view calls only close360. This branch makes no separate calls to
                // close the 3D, car view or all view sub-modes.
                mIPeripheralControl.close360()
                return ControlResponse.response(true, "好的")
            }

            //智能空调
            "/customize/aircondition/wind/speed/max" -> {
                // Each air-conditioning command maps to one method that takes no parameters, so no
                // speed, temperature or level is read from the command text.
                mICarControl.airConditionSpeedMax()
                return ControlResponse.response(true, "好的")
            }
            "/customize/aircondition/wind/speed/min" -> {
                mICarControl.airConditionSpeedMin()
                return ControlResponse.response(true, "好的")
            }
            "/customize/aircondition/intelligence" -> {
                mICarControl.airConditionIntelligence()
                return ControlResponse.response(true, "好的")
            }
            "/customize/aircondition/cool/max" -> {
                mICarControl.airConditionCoolMax()
                return ControlResponse.response(true, "好的")
            }
            "/customize/aircondition/heat/max" -> {
                mICarControl.airConditionHeatMax()
                return ControlResponse.response(true, "好的")
            }
            "/customize/aircondition/defrost/max/fronton" -> {
                mICarControl.airConditionDefrostFrontMaxOn()
                return ControlResponse.response(true, "好的")
            }

            //智能车窗
            "/customize/carwindow/front/half/open" -> {
                // The front and rear window commands call methods named for the window pair. The
                // per-window commands further down name a single position in the path.
                mICarControl.carWindowFrontHalfOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/front/close" -> {
                mICarControl.carWindowFrontClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/front/open" -> {
                mICarControl.carWindowFrontOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/rear/half/open" -> {
                mICarControl.carWindowRearHalfOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/rear/close" -> {
                mICarControl.carWindowRearClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/rear/open" -> {
                mICarControl.carWindowRearOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/open/leftfront/half" -> {
                // The command path says open but the method name says HalfDown. There is one
                // method for each of the four positions named in the paths: leftfront, rightfront,
                // leftback and rightback.
                mICarControl.carWindowLFHalfDown()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/open/rightfront/half" -> {
                mICarControl.carWindowRFHalfDown()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/open/leftback/half" -> {
                mICarControl.carWindowLBHalfDown()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/open/rightback/half" -> {
                mICarControl.carWindowRBHalfDown()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/louver/half/open" -> {
                // The louver command sits under carwindow in the path but has its own method,
                // carWindowLouverHalfOpen.
                mICarControl.carWindowLouverHalfOpen()
                return ControlResponse.response(true, "好的")
            }

            //电动尾门
            "/customize/trunk/max/on" -> {
                // "max/on" calls carTrunkMaxOpen, and the two half commands call the half open and
                // half close methods. Note that "half/off" maps to carTrunkHalfClose.
                mICarControl.carTrunkMaxOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/trunk/half/on" -> {
                mICarControl.carTrunkHalfOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/trunk/half/off" -> {
                mICarControl.carTrunkHalfClose()
                return ControlResponse.response(true, "好的")
            }

            //驾驶座椅
            "/customize/seat/front/to" -> {
                // Each seat movement command names one direction and passes no distance, so
                // nothing in this code decides how far the seat moves.
                mICarControl.seatMoveFront()
                return ControlResponse.response(true, "好的")
            }
            "/customize/seat/rear/to" -> {
                mICarControl.seatMoveRear()
                return ControlResponse.response(true, "好的")
            }
            "/customize/seat/left/to" -> {
                mICarControl.seatMoveLeft()
                return ControlResponse.response(true, "好的")
            }
            "/customize/seat/right/to" -> {
                mICarControl.seatMoveRight()
                return ControlResponse.response(true, "好的")
            }
            "/customize/seat/high/to" -> {
                mICarControl.seatMoveHigh()
                return ControlResponse.response(true, "好的")
            }
            "/customize/seat/low/to" -> {
                mICarControl.seatMoveLow()
                return ControlResponse.response(true, "好的")
            }
            "/customize/seat/heat/open" -> {
                // Heating and ventilation each have their own open and close commands. Turning one
                // on does not call the other's close method here.
                mICarControl.seatHeatOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/seat/heat/close" -> {
                mICarControl.seatHeatClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/seat/ventilate/open" -> {
                mICarControl.seatVentilateOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/seat/ventilate/close" -> {
                mICarControl.seatVentilateClose()
                return ControlResponse.response(true, "好的")
            }

            //电动遮阳帘
            "/customize/abatvent/half/open" -> {
                // Sun-shade commands use the path segment "abatvent" but call sunShade methods.
                // The first two name no position. The rest cover maindriver, copilot, leftrear and
                // rightrear, and each position has open, half open, half close and close.
                mICarControl.sunShadeHalfOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/half/close" -> {
                mICarControl.sunShadeHalfClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/maindriver/open" -> {
                mICarControl.sunShadeMainOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/maindriver/half/open" -> {
                mICarControl.sunShadeMainHalfOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/maindriver/half/close" -> {
                mICarControl.sunShadeMainHalfClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/maindriver/close" -> {
                mICarControl.sunShadeMainClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/copilot/open" -> {
                mICarControl.sunShadeCopilotOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/copilot/half/open" -> {
                mICarControl.sunShadeCopilotHalfOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/copilot/half/close" -> {
                mICarControl.sunShadeCopilotHalfClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/copilot/close" -> {
                mICarControl.sunShadeCopilotClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/leftrear/open" -> {
                mICarControl.sunShadeLROpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/leftrear/half/open" -> {
                mICarControl.sunShadeLRHalfOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/leftrear/half/close" -> {
                mICarControl.sunShadeLRHalfClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/leftrear/close" -> {
                mICarControl.sunShadeLRClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/rightrear/open" -> {
                mICarControl.sunShadeRROpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/rightrear/half/open" -> {
                mICarControl.sunShadeRRHalfOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/rightrear/half/close" -> {
                mICarControl.sunShadeRRHalfClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/abatvent/rightrear/close" -> {
                mICarControl.sunShadeRRClose()
                return ControlResponse.response(true, "好的")
            }


            //通风、循环与对流模式
            "/customize/carwindow/ventilation/mode" -> {
                // These three modes sit under "/customize/carwindow/" in the path, yet they call
                // airCondition methods. Ventilation is turned off with "ventilation/close", while
                // the other two use "mode/close". A command must match the exact form shown here.
                mICarControl.airConditionVentilationMode()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/ventilation/close" -> {
                mICarControl.airConditionVentilationModeClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/aircirculation/mode" -> {
                mICarControl.airConditionAirCirculationMode()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/aircirculation/mode/close" -> {
                mICarControl.airConditionAirCirculationModeClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/convection/mode" -> {
                mICarControl.airConditionConvectionMode()
                return ControlResponse.response(true, "好的")
            }
            "/customize/carwindow/convection/mode/close" -> {
                mICarControl.airConditionConvectionModeClose()
                return ControlResponse.response(true, "好的")
            }

            //驾驶氛围灯
            "/customize/ambientlight/color/purple" -> {
                return ControlResponse.response(true, "好的")
            }

            //车灯
            "/customize/lamp/backup/open" -> {
                // Each lamp command calls its own method on mICarControl; no branch calls more
                // than one lamp method.
                mICarControl.backupLampOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/backup/close" -> {
                mICarControl.backupLampClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/brake/open" -> {
                mICarControl.brakeLampOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/brake/close" -> {
                mICarControl.brakeLampClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/leftturn/open" -> {
                mICarControl.leftTurnLampOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/leftturn/close" -> {
                mICarControl.leftTurnLampClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/rightturn/open" -> {
                mICarControl.rightTurnLampOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/rightturn/close" -> {
                mICarControl.rightTurnLampClose()
                return ControlResponse.response(true, "好的")
            }

            "/customize/lamp/tail/open" -> {
                mICarControl.tailLampOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/tail/close" -> {
                mICarControl.tailLampClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/high/open" -> {
                mICarControl.highLampOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/high/close" -> {
                mICarControl.highLampClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/low/open" -> {
                mICarControl.lowLampOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/low/close" -> {
                mICarControl.lowLampClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/fog/front/open" -> {
                // "fog/front/open", "fog/rear/open" and the plain "fog/open" are three distinct
                // strings with three distinct methods. The plain form calls fogLampOpen and does
                // not call the front or rear methods.
                mICarControl.fogLampFrontOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/fog/front/close" -> {
                mICarControl.fogLampFrontClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/fog/rear/open" -> {
                mICarControl.fogLampRearOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/fog/open" -> {
                mICarControl.fogLampOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/fog/close" -> {
                mICarControl.fogLampClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/doubleflashing/open" -> {
                // Double flashing and emergency lamps are separate commands with separate methods,
                // and neither branch calls the other's method.
                mICarControl.doubleFlashingLampOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/doubleflashing/close" -> {
                mICarControl.doubleFlashingLampClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/incar/open" -> {
                mICarControl.inCarLampOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/incar/close" -> {
                mICarControl.inCarLampClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/drl/open" -> {
                mICarControl.drlLampOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/drl/close" -> {
                mICarControl.drlLampClose()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/emergency/open" -> {
                mICarControl.emergencyLampOpen()
                return ControlResponse.response(true, "好的")
            }
            "/customize/lamp/emergency/close" -> {
                mICarControl.emergencyLampClose()
                return ControlResponse.response(true, "好的")
            }

        }
        // Reached only when no branch above returned. The prefix is a dotted action name rather
        // than a "/customize/" path, so none of the exact matches above can start with it.
        if (commandWord.command.startsWith("com.quamedex.action.brightness")) {
            // Passes the whole command and "/" as the separator to StringUtil.getLastStringBySign.
            // The result is used only if StringUtil.isNumeric accepts it.
            val brightStr = StringUtil.getLastStringBySign(commandWord.command ,"/")
            if (StringUtil.isNumeric(brightStr)) {
                // The string itself is passed; no conversion to a number happens here. When the
                // numeric check fails, the call is skipped and nothing is logged.
                mIScreenControl.setScreenBrightness(brightStr)
            }
        }

        // Brightness commands also reach this line after setScreenBrightness, so the superclass
        // handles them too. For them, and for every unmatched command, the superclass's response
        // is returned rather than one built here.
        return super.onTriggered(action, commandWord)
    }
}
