/*
 * Turns each car-control request of ISystemControl.ICarControl into one command for the vehicle
 * system. The method builds a new Bundle holding an action string and, where needed, data, value
 * and zone entries. It passes that bundle to sendCmdToSystem on the VoiceClientManager in
 * mVoiceClientManager, together with a device-category key type. That manager reference is the
 * only state shared between calls, so the methods can be called in any order and each sending call
 * builds its own bundle. While the manager is unassigned, no method sends anything, and methods
 * with empty bodies never send.
 */
package com.quamedex.bridge.control.zenvira

import android.os.Bundle
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexConstants.ZenviRaKeyType
import com.quamedex.bridge.control.ISystemControl
import com.zenvira.api.voice.VoiceClientManager

// Command types for sendCmdToSystem: 30100 air conditioning, 30200 sunroof, 30300 windows,
// 30400 sunshades, 30600 tailgate, 30900 seats, 31000 lights.
class ZHCarControl : ISystemControl.ICarControl {

    /**
     * This is the log tag passed to DFLog. Only emergencyLampOpen and doubleFlashingLampOpen write
     * log lines with it.
     */
    private val TAG = "ZHCarControl"
    /**
     * This is the client that delivers every command. It starts null and can only be assigned from
     * outside this class. Each method reads it once through ?.let, so while it is null the whole
     * block is skipped and the request is dropped without a log line or error. A replacement takes
     * effect only for calls that start after the assignment.
     */
    var mVoiceClientManager: VoiceClientManager? = null

    /**
     * This sends window.open with no data entry, so the command names no single window; the
     * position methods below add a data entry for that. The Bundle is created inside let, so
     * nothing is allocated when the manager is absent.
     */
    override fun carWindowAllOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * This is the closing counterpart of carWindowAllOpen. It uses the same key type, the action
     * window.close and no data entry, so it also addresses all windows.
     */
    override fun carWindowAllClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.close")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * A generic window-close request is forwarded to carWindowAllClose, so it closes all windows
     * rather than one. Any change to carWindowAllClose also changes what this method sends.
     */
    override fun carWindowClose() {
        carWindowAllClose()
    }

    /**
     * The window and sunshade methods share these position names under data: left_front,
     * right_front, left_rear and right_rear, plus front and rear for window pairs. For example,
     * this method sends action=window.open, data=left_front.
     */
    override fun carWindowLFOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            bundle.putString("data", "left_front")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * This targets the same position as carWindowLFOpen. The open and close methods for a position
     * differ only in the action string, window.open or window.close.
     */
    override fun carWindowLFClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.close")
            bundle.putString("data", "left_front")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }


    /**
     * This is the right-front open command, built like carWindowLFOpen except that data is
     * right_front.
     */
    override fun carWindowRFOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            bundle.putString("data", "right_front")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * This closes the right-front window: action window.close with data right_front, under the
     * same window key type.
     */
    override fun carWindowRFClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.close")
            bundle.putString("data", "right_front")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }


    /**
     * The rear-left window is named left_rear in the bundle, even though the method name uses LB.
     */
    override fun carWindowLBOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            bundle.putString("data", "left_rear")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * This closes the rear-left window with data left_rear, mirroring carWindowLBOpen.
     */
    override fun carWindowLBClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.close")
            bundle.putString("data", "left_rear")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }


    /**
     * The rear-right window is named right_rear in the bundle, even though the method name uses
     * RB.
     */
    override fun carWindowRBOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            bundle.putString("data", "right_rear")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * This closes the rear-right window with data right_rear, mirroring carWindowRBOpen.
     */
    override fun carWindowRBClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.close")
            bundle.putString("data", "right_rear")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * Both front windows are addressed with the single position front in one command. It is not
     * sent as two commands for left_front and right_front.
     */
    override fun carWindowFrontOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            bundle.putString("data", "front")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * This closes the front pair with one command, data front, matching carWindowFrontOpen.
     */
    override fun carWindowFrontClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.close")
            bundle.putString("data", "front")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * Both rear windows are addressed with the single position rear in one command.
     */
    override fun carWindowRearOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            bundle.putString("data", "rear")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * This closes the rear pair with one command, data rear, matching carWindowRearOpen.
     */
    override fun carWindowRearClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.close")
            bundle.putString("data", "rear")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }


    override fun carWindowAllHalfRaise() {

    }

    /**
     * Half lowering is sent as window.open with an extra Int 50 under the value key. With no data
     * entry the command covers all windows, so the bundle is action=window.open, value=50.
     */
    override fun carWindowAllHalfDown() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    override fun carWindowLFHalfRaise() {

    }

    /**
     * This is the front-left half-lowering command: the same bundle as carWindowLFOpen plus
     * value=50. It gives three entries: action window.open, data left_front, value 50.
     */
    override fun carWindowLFHalfDown() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            bundle.putString("data", "left_front")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    override fun carWindowRFHalfRaise() {

    }

    /**
     * This half-lowers the right-front window with data right_front and the Int value 50.
     */
    override fun carWindowRFHalfDown() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            bundle.putString("data", "right_front")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    override fun carWindowLBHalfRaise() {

    }

    /**
     * This half-lowers the rear-left window with data left_rear and the Int value 50.
     */
    override fun carWindowLBHalfDown() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            bundle.putString("data", "left_rear")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    override fun carWindowRBHalfRaise() {

    }

    /**
     * This half-lowers the rear-right window with data right_rear and the Int value 50.
     */
    override fun carWindowRBHalfDown() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            bundle.putString("data", "right_rear")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * This half-opens both front windows in one command: data front with the Int value 50.
     */
    override fun carWindowFrontHalfOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            bundle.putString("data", "front")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * This half-opens both rear windows in one command: data rear with the Int value 50.
     */
    override fun carWindowRearHalfOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.open")
            bundle.putString("data", "rear")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    override fun carWindowLLGap() {

    }

    override fun carWindowBright() {

    }

    override fun carWindowBrightMax() {

    }

    override fun carWindowDark() {

    }

    override fun carWindowDarkest() {

    }

    override fun carWindowAllGap() {

    }

    override fun carWindowRFGap() {

    }

    override fun carWindowRBGap() {

    }

    override fun carWindowLBGap() {

    }

    /**
     * The roof opening uses its own key type, TOP_WINDOW_KEY_TYPE, and actions prefixed
     * top.window. None of the roof bundles carries a data entry.
     */
    override fun carWindowLouverOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "top.window.open")
            it.sendCmdToSystem(ZenviRaKeyType.TOP_WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * This closes the roof opening with action top.window.close under TOP_WINDOW_KEY_TYPE.
     */
    override fun carWindowLouverClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "top.window.close")
            it.sendCmdToSystem(ZenviRaKeyType.TOP_WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * Half opening of the roof is its own action, top.window.half. It does not use the Int value
     * 50 that the side windows and sunshades add for half movement.
     */
    override fun carWindowLouverHalfOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "top.window.half")
            it.sendCmdToSystem(ZenviRaKeyType.TOP_WINDOW_KEY_TYPE, bundle)
        }
    }

    override fun carWindowLouverHold() {

    }

    override fun carWindowLouverSeam() {

    }

    override fun carDoorOpen() {

    }

    override fun carDoorLock() {

    }

    /**
     * The tailgate uses TAILGATE_KEY_TYPE with actions tailgate.open and tailgate.close. A plain
     * open carries no amount.
     */
    override fun carTrunkOn() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "tailgate.open")
            it.sendCmdToSystem(ZenviRaKeyType.TAILGATE_KEY_TYPE, bundle)
        }
    }

    /**
     * This closes the tailgate fully: action tailgate.close with no data entry.
     */
    override fun carTrunkOff() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "tailgate.close")
            it.sendCmdToSystem(ZenviRaKeyType.TAILGATE_KEY_TYPE, bundle)
        }
    }

    /**
     * This sends exactly the bundle carTrunkOn sends, so a full-open request and a plain open
     * request reach the system as the same command.
     */
    override fun carTrunkMaxOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "tailgate.open")
            it.sendCmdToSystem(ZenviRaKeyType.TAILGATE_KEY_TYPE, bundle)
        }
    }

    override fun startStopOpen() {

    }

    override fun startStopClose() {

    }

    override fun lightingMode() {

    }

    override fun lightBright() {

    }

    override fun lightDark() {

    }

    override fun lightReadingOpen() {

    }

    override fun lightReadingClose() {

    }

    override fun seatForward() {

    }

    override fun seatBack() {

    }

    override fun steeringWheelHeatOn() {

    }

    override fun steeringWheelHeatOff() {

    }

    /**
     * The class has two AC on/off pairs with distinct action strings: ac.air.open and ac.air.close
     * here, and ac.open and ac.close in airConditionAcTurnOn and airConditionAcTurnOff. This class
     * sends each pair independently and never combines them.
     */
    override fun airConditionOn() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.air.open")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This is the off command for the ac.air pair, under AIR_CONDITION_KEY_TYPE with no data
     * entry.
     */
    override fun airConditionOff() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.air.close")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This is the on command for the second switch, using action ac.open, distinct from
     * ac.air.open sent by airConditionOn.
     */
    override fun airConditionAcTurnOn() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.open")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This is the off command for the second switch, using action ac.close.
     */
    override fun airConditionAcTurnOff() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.close")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * Automatic mode is sent as ac.auto.open together with an extra data=open. The state appears
     * both in the action and in data.
     */
    override fun airConditionAuto() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.auto.open")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    override fun airConditionNewWindOpen() {

    }

    override fun airConditionWindShield() {

    }

    override fun airConditionWindMode() {

    }

    /**
     * Airflow direction is a single action, ac.mode, with the outlet named in data. This method
     * uses foot; the methods below use face, face.foot and foot.defrost.
     */
    override fun airConditionWindDown() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.mode")
            bundle.putString("data", "foot")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    override fun airConditionWindDownClose() {
    }

    /**
     * This directs air to the face outlets: ac.mode with data face.
     */
    override fun airConditionWindFace() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.mode")
            bundle.putString("data", "face")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    override fun airConditionWindFaceClose() {
    }

    /**
     * A combined outlet is written as one data string joined with a dot, here face.foot, in a
     * single command.
     */
    override fun airConditionWindFaceDown() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.mode")
            bundle.putString("data", "face.foot")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This combines the foot outlet with the defrost outlet as data foot.defrost. The method name
     * mentions face, but the bundle sends foot.defrost.
     */
    override fun airConditionFaceDownAndWindShield() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.mode")
            bundle.putString("data", "foot.defrost")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    override fun airConditionWindShieldClose() {

    }

    override fun airConditionWindDefrost() {

    }

    /**
     * These airflow modes are grouped with the AC methods but go to WINDOW_KEY_TYPE with action
     * window.mode. Here data names the mode and value holds the String open or close. In these
     * bundles value is text, unlike the Int 50 it holds in the half-movement methods.
     */
    override fun airConditionConvectionMode() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.mode")
            bundle.putString("data", "convection")
            bundle.putString("value", "open")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * This turns the convection mode off: the same window.mode and data as the open method, with
     * value close.
     */
    override fun airConditionConvectionModeClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.mode")
            bundle.putString("data", "convection")
            bundle.putString("value", "close")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }


    /**
     * The ventilation mode is sent under the mode name exchange in data, with value open.
     */
    override fun airConditionVentilationMode() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.mode")
            bundle.putString("data", "exchange")
            bundle.putString("value", "open")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * This turns the exchange mode off with value close, under the window key type.
     */
    override fun airConditionVentilationModeClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.mode")
            bundle.putString("data", "exchange")
            bundle.putString("value", "close")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * The air-circulation mode is sent under the mode name ventilate in data. This is a different
     * mode name from the exchange used by the ventilation methods.
     */
    override fun airConditionAirCirculationMode() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.mode")
            bundle.putString("data", "ventilate")
            bundle.putString("value", "open")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * This turns the ventilate mode off with value close.
     */
    override fun airConditionAirCirculationModeClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "window.mode")
            bundle.putString("data", "ventilate")
            bundle.putString("value", "close")
            it.sendCmdToSystem(ZenviRaKeyType.WINDOW_KEY_TYPE, bundle)
        }
    }

    /**
     * Inner recirculation is its own action, ac.loop.inside. It has no data entry, and switching
     * to the outside loop is a separate action.
     */
    override fun airConditionRecycleInner() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.loop.inside")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * Outer air intake is sent as ac.loop.outside with no data entry.
     */
    override fun airConditionRecycleOuter() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.loop.outside")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This raises the temperature by the amount parsed from value; for example "2" becomes action
     * ac.temp.inc with data=2 as an Int. The string is parsed after the Bundle is created, inside
     * let. An empty, non-numeric or out-of-range string makes toInt throw NumberFormatException to
     * the caller, and nothing is sent. When the manager is null the string is never parsed, so no
     * exception can arise.
     */
    override fun airConditionTempUpSet(value: String) {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.temp.inc")
            bundle.putInt("data", value.toInt())
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This lowers the temperature by the parsed amount with ac.temp.dec. The parsing rules and the
     * NumberFormatException behaviour are the same as in airConditionTempUpSet.
     */
    override fun airConditionTempDownSet(value: String) {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.temp.dec")
            bundle.putInt("data", value.toInt())
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This sets an absolute temperature rather than a step: ac.temp.to with the parsed Int in data
     * and no zone. A value of "22" sends data=22.
     */
    override fun airConditionTempSet(value: String) {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.temp.to")
            bundle.putInt("data", value.toInt())
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    override fun airConditionTempReduce() {

    }

    override fun airConditionTempAdd() {

    }

    override fun airConditionTempMax() {

    }

    override fun airConditionTempMin() {

    }

    override fun airConditionTempAll(value: String) {

    }

    override fun airConditionTempBack(value: String) {

    }

    override fun airConditionTempBackReduce() {

    }

    override fun airConditionTempBackAdd() {

    }

    override fun airConditionTempBackMax() {

    }

    override fun airConditionTempBackMin() {

    }

    /**
     * Sunshades use VISOR_CURTAIN_KEY_TYPE with actions visor.curtain.open and
     * visor.curtain.close. With no data entry, this command covers all shades.
     */
    override fun sunShadeOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.open")
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * This closes all sunshades: the close action with no position.
     */
    override fun sunShadeClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.close")
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * The main-side shade is addressed with position left_front, the same name the window methods
     * use for the front-left window.
     */
    override fun sunShadeMainOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.open")
            bundle.putString("data", "left_front")
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * This closes the left_front shade.
     */
    override fun sunShadeMainClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.close")
            bundle.putString("data", "left_front")
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * Half movement of a shade adds the Int value 50 to the open or close bundle. The half-open
     * and half-close methods differ only in their action string.
     */
    override fun sunShadeMainHalfOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.open")
            bundle.putString("data", "left_front")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * This half-closes the left_front shade: the close action plus value 50.
     */
    override fun sunShadeMainHalfClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.close")
            bundle.putString("data", "left_front")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * The copilot-side shade is addressed with position right_front.
     */
    override fun sunShadeCopilotOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.open")
            bundle.putString("data", "right_front")
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * This closes the right_front shade.
     */
    override fun sunShadeCopilotClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.close")
            bundle.putString("data", "right_front")
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * This half-opens the right_front shade with value 50.
     */
    override fun sunShadeCopilotHalfOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.open")
            bundle.putString("data", "right_front")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * This half-closes the right_front shade with value 50.
     */
    override fun sunShadeCopilotHalfClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.close")
            bundle.putString("data", "right_front")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * The rear-left shade is addressed with position left_rear.
     */
    override fun sunShadeLROpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.open")
            bundle.putString("data", "left_rear")
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * This half-opens the left_rear shade: the open action plus the Int value 50.
     */
    override fun sunShadeLRHalfOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.open")
            bundle.putString("data", "left_rear")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * This closes the left_rear shade fully, with no value entry.
     */
    override fun sunShadeLRClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.close")
            bundle.putString("data", "left_rear")
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * This half-closes the left_rear shade with value 50.
     */
    override fun sunShadeLRHalfClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.close")
            bundle.putString("data", "left_rear")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * The rear-right shade is addressed with position right_rear.
     */
    override fun sunShadeRROpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.open")
            bundle.putString("data", "right_rear")
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * This half-opens the right_rear shade with value 50.
     */
    override fun sunShadeRRHalfOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.open")
            bundle.putString("data", "right_rear")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * This closes the right_rear shade fully.
     */
    override fun sunShadeRRClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.close")
            bundle.putString("data", "right_rear")
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * This half-closes the right_rear shade with value 50.
     */
    override fun sunShadeRRHalfClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.close")
            bundle.putString("data", "right_rear")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }


    /**
     * With value 50 and no data entry, this half-opens all sunshades at once.
     */
    override fun sunShadeHalfOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.open")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * This half-closes all sunshades: the close action plus value 50, with no position.
     */
    override fun sunShadeHalfClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "visor.curtain.close")
            bundle.putInt("value", 50)
            it.sendCmdToSystem(ZenviRaKeyType.VISOR_CURTAIN_KEY_TYPE, bundle)
        }
    }

    /**
     * The tailgate half amount goes under data as the Int 50. The window and sunshade half
     * commands put their 50 under value instead.
     */
    override fun carTrunkHalfOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "tailgate.open")
            bundle.putInt("data", 50)
            it.sendCmdToSystem(ZenviRaKeyType.TAILGATE_KEY_TYPE, bundle)
        }
    }

    /**
     * This half-closes the tailgate: tailgate.close with the Int 50 under data.
     */
    override fun carTrunkHalfClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "tailgate.close")
            bundle.putInt("data", 50)
            it.sendCmdToSystem(ZenviRaKeyType.TAILGATE_KEY_TYPE, bundle)
        }
    }

    /**
     * Seat heating is one action, seat.heating, with the state open or close in data. With no zone
     * entry, the command names no particular seat.
     */
    override fun seatHeatOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "seat.heating")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.SEAT_KEY_TYPE, bundle)
        }
    }

    /**
     * This turns seat heating off with data close and no zone.
     */
    override fun seatHeatClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "seat.heating")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.SEAT_KEY_TYPE, bundle)
        }
    }

    override fun seatHeatLBOn() {

    }

    override fun seatHeatLBOff() {

    }

    /**
     * Seat ventilation follows the heating pattern: action seat.ventilation with data open and no
     * zone.
     */
    override fun seatVentilateOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "seat.ventilation")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.SEAT_KEY_TYPE, bundle)
        }
    }

    /**
     * This turns seat ventilation off with data close.
     */
    override fun seatVentilateClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "seat.ventilation")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.SEAT_KEY_TYPE, bundle)
        }
    }

    override fun massageStart() {

    }

    override fun massageStop() {

    }

    override fun seatRetraction() {

    }

    override fun copilotSeatReset() {

    }

    override fun sleepMode() {

    }

    override fun mainDrivingSeatReset() {

    }

    override fun seatVentilateLeftOn() {

    }

    override fun seatVentilateRightOn() {

    }

    override fun seatVentilateLeftAdd(value: String?) {

    }

    override fun seatVentilateRightAdd(value: String?) {

    }

    override fun seatHeatLeftOn() {

    }

    /**
     * This adds zone=left to the seat.heating close bundle so that only one side is addressed.
     * Without the zone entry the bundle would match seatHeatClose exactly.
     */
    override fun seatHeatLeftOff() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "seat.heating")
            bundle.putString("data", "close")
            bundle.putString("zone", "left")
            it.sendCmdToSystem(ZenviRaKeyType.SEAT_KEY_TYPE, bundle)
        }
    }

    override fun seatHeatRightOn() {

    }

    override fun seatHeatRightOff() {

    }

    override fun seatHeatLeftAdd(value: String?) {

    }

    override fun seatHeatRightAdd(value: String?) {

    }

    override fun seatHeatRBOn() {

    }

    override fun seatHeatRBOff() {

    }

    override fun refrigeratorFrontOpen() {

    }

    override fun refrigeratorFrontClose() {

    }

    override fun refrigeratorBackOpen() {

    }

    override fun refrigeratorBackClose() {

    }

    override fun firstOfficerMassageOn() {

    }

    override fun firstOfficerMassageOff() {

    }

    override fun mainDrivingMassageOn() {

    }

    override fun mainDrivingMassageOff() {

    }

    override fun firstOfficerMassageMode() {

    }

    override fun mainDrivingMassageMode() {

    }

    /**
     * Seat movement is one action, seat.position, with the direction in data: front, rear, left,
     * right, height or low. The bundle names no seat.
     */
    override fun seatMoveFront() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "seat.position")
            bundle.putString("data", "front")
            it.sendCmdToSystem(ZenviRaKeyType.SEAT_KEY_TYPE, bundle)
        }
    }

    /**
     * This moves the seat backwards with data rear.
     */
    override fun seatMoveRear() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "seat.position")
            bundle.putString("data", "rear")
            it.sendCmdToSystem(ZenviRaKeyType.SEAT_KEY_TYPE, bundle)
        }
    }

    /**
     * This moves the seat sideways to the left with data left.
     */
    override fun seatMoveLeft() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "seat.position")
            bundle.putString("data", "left")
            it.sendCmdToSystem(ZenviRaKeyType.SEAT_KEY_TYPE, bundle)
        }
    }

    /**
     * This moves the seat sideways to the right with data right.
     */
    override fun seatMoveRight() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "seat.position")
            bundle.putString("data", "right")
            it.sendCmdToSystem(ZenviRaKeyType.SEAT_KEY_TYPE, bundle)
        }
    }

    /**
     * The upward direction is sent as the string height; its opposite, in seatMoveLow, is low.
     */
    override fun seatMoveHigh() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "seat.position")
            bundle.putString("data", "height")
            it.sendCmdToSystem(ZenviRaKeyType.SEAT_KEY_TYPE, bundle)
        }
    }

    /**
     * This lowers the seat with data low.
     */
    override fun seatMoveLow() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "seat.position")
            bundle.putString("data", "low")
            it.sendCmdToSystem(ZenviRaKeyType.SEAT_KEY_TYPE, bundle)
        }
    }

    override fun backRestForward() {

    }

    override fun backRestBack() {

    }

    override fun legSupportRaise() {

    }

    override fun legSupportBack() {

    }

    override fun mirrorRearViewHeat() {

    }

    override fun mirrorRearViewHeatOff() {

    }

    override fun readingMode() {

    }

    override fun musicMode() {

    }

    /**
     * This steps the left zone up by a fixed 1 with ac.temp.inc, the action airConditionTempUpSet
     * uses with a parsed amount. Because data is the Int literal 1, no parsing takes place and the
     * call cannot throw.
     */
    override fun airConditionTempLeftAdd() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.temp.inc")
            bundle.putInt("data", 1)
            bundle.putString("zone", "left")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This steps the left zone down by 1 with ac.temp.dec and zone left.
     */
    override fun airConditionTempLeftReduce() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.temp.dec")
            bundle.putInt("data", 1)
            bundle.putString("zone", "left")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This drives the left zone to its maximum with ac.temp.max and zone left. The bundle has no
     * data entry.
     */
    override fun airConditionTempLeftMax() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.temp.max")
            bundle.putString("zone", "left")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This drives the left zone to its minimum with ac.temp.min and zone left.
     */
    override fun airConditionTempLeftMin() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.temp.min")
            bundle.putString("zone", "left")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This steps the right zone up by 1, the same as airConditionTempLeftAdd but with zone right.
     */
    override fun airConditionTempRightAdd() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.temp.inc")
            bundle.putInt("data", 1)
            bundle.putString("zone", "right")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This steps the right zone down by 1 with zone right.
     */
    override fun airConditionTempRightReduce() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.temp.dec")
            bundle.putInt("data", 1)
            bundle.putString("zone", "right")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This sends ac.temp.max for the right zone.
     */
    override fun airConditionTempRightMax() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.temp.max")
            bundle.putString("zone", "right")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This sends ac.temp.min for the right zone.
     */
    override fun airConditionTempRightMin() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.temp.min")
            bundle.putString("zone", "right")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This sets the fan to an absolute level with ac.wind.to; for example "3" becomes data=3 as an
     * Int. A string that toInt cannot parse throws NumberFormatException before sendCmdToSystem is
     * reached.
     */
    override fun airConditionWindLevel(value: String) {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.wind.to")
            bundle.putInt("data", value.toInt())
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    override fun airConditionWindSpeedLevel(value: String) {

    }

    /**
     * Maximum cooling is a single action, ac.max.cool, with no data or zone entry.
     */
    override fun airConditionCoolMax() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.max.cool")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * Maximum heating is a single action, ac.max.heat, with no data or zone entry.
     */
    override fun airConditionHeatMax() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.max.heat")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This sends ac.intelligence.mode with no data entry. The bundle has no on or off flag.
     */
    override fun airConditionIntelligence() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.intelligence.mode")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This sets the left zone to the parsed temperature: ac.temp.to with zone left. It follows the
     * same parsing rules as airConditionTempSet, which sends this action without a zone.
     */
    override fun airConditionTempLeft(value: String) {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.temp.to")
            bundle.putInt("data", value.toInt())
            bundle.putString("zone", "left")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This sets the right zone to the parsed temperature; "20" gives data=20 with zone right.
     */
    override fun airConditionTempRight(value: String) {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.temp.to")
            bundle.putInt("data", value.toInt())
            bundle.putString("zone", "right")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * Zone sync is one action, ac.sync, with data open or close choosing the state.
     */
    override fun airConditionTempSyncOn() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.sync")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This turns zone sync off with data close.
     */
    override fun airConditionTempSyncOff() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.sync")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This sends ac.wind.max, the same bundle airConditionWindMax sends, so the two methods
     * produce identical commands.
     */
    override fun airConditionSpeedMax() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.wind.max")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This sends ac.wind.min, identical to airConditionWindMin.
     */
    override fun airConditionSpeedMin() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.wind.min")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * Front defrost uses the action ac.defrost.front.open for every state, and data open, max or
     * close chooses the state. Even turning it off is therefore sent under an action string
     * containing open.
     */
    override fun airConditionDefrostFrontOn() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.defrost.front.open")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * Maximum front defrost is the same action with data max.
     */
    override fun airConditionDefrostFrontMaxOn() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.defrost.front.open")
            bundle.putString("data", "max")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches front defrost off with data close, keeping the same action string.
     */
    override fun airConditionDefrostFrontOff() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.defrost.front.open")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * Rear defrost mirrors the front: action ac.defrost.rear.open with data open.
     */
    override fun airConditionDefrostBackOn() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.defrost.rear.open")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches rear defrost off with data close under the same rear action.
     */
    override fun airConditionDefrostBackOff() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.defrost.rear.open")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This steps the fan up one level with ac.wind.up. No step size is sent.
     */
    override fun airConditionWindAdd() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.wind.up")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This steps the fan down one level with ac.wind.down.
     */
    override fun airConditionWindReduce() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.wind.down")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This sends ac.wind.max, the same command airConditionSpeedMax sends.
     */
    override fun airConditionWindMax() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.wind.max")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    /**
     * This sends ac.wind.min, the same command airConditionSpeedMin sends.
     */
    override fun airConditionWindMin() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "ac.wind.min")
            it.sendCmdToSystem(ZenviRaKeyType.AIR_CONDITION_KEY_TYPE, bundle)
        }
    }

    override fun carWindowLBStop() {

    }

    override fun carWindowRBStop() {

    }

    override fun carWindowRFStop() {

    }

    override fun carWindowLFStop() {

    }

    override fun carWindowStop() {

    }

    override fun carWindowOneClickAllOpen() {

    }

    override fun carWindowOneClickAllClose() {

    }

    /**
     * Each light method sends LIGHT_KEY_TYPE with an action naming the lamp and data set to the
     * String open or close.
     */
    override fun lowLampOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "low.beam")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches the low beam off with data close.
     */
    override fun lowLampClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "low.beam")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * The high beam is sent under the action high.beam.headlights.
     */
    override fun highLampOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "high.beam.headlights")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches the high beam off with data close.
     */
    override fun highLampClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "high.beam.headlights")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * The tail lights use the action tail.lights.
     */
    override fun tailLampOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "tail.lights")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches the tail lights off.
     */
    override fun tailLampClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "tail.lights")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * The brake light is sent under the action brake.light.
     */
    override fun brakeLampOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "brake.light")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches the brake light off.
     */
    override fun brakeLampClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "brake.light")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * The daytime running lamp is sent under the action daytime.running.lamp.
     */
    override fun drlLampOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "daytime.running.lamp")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches the daytime running lamp off.
     */
    override fun drlLampClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "daytime.running.lamp")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * The action fog.lamp names no end of the car; the front and rear fog lamps have their own
     * actions below.
     */
    override fun fogLampOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "fog.lamp")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches the fog.lamp action off.
     */
    override fun fogLampClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "fog.lamp")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches only the front fog lamps on, with action fog.lamp.front.
     */
    override fun fogLampFrontOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "fog.lamp.front")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches the front fog lamps off.
     */
    override fun fogLampFrontClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "fog.lamp.front")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches the rear fog lamps on with action fog.lamp.rear.
     */
    override fun fogLampRearOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "fog.lamp.rear")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * The backup lamp is sent under the action reversing.lights.
     */
    override fun backupLampOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "reversing.lights")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches the reversing lights off.
     */
    override fun backupLampClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "reversing.lights")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * The left turn signal is its own action, left.turn.signal.light, separate from the hazard
     * lights.
     */
    override fun leftTurnLampOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "left.turn.signal.light")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches the left turn signal off.
     */
    override fun leftTurnLampClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "left.turn.signal.light")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * The right turn signal uses action right.turn.signal.light.
     */
    override fun rightTurnLampOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "right.turn.signal.light")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches the right turn signal off.
     */
    override fun rightTurnLampClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "right.turn.signal.light")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * The log call comes before the manager check, so the line is written even when no command is
     * sent.
     */
    override fun emergencyLampOpen() {
        DFLog.d(TAG, "emergencyLampOpen")
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "emergency.signal.light")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches the hazard lights off: emergency.signal.light with data close, and no log
     * line.
     */
    override fun emergencyLampClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "emergency.signal.light")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This sends the same emergency.signal.light open bundle as emergencyLampOpen and also logs
     * before checking the manager.
     */
    override fun doubleFlashingLampOpen() {
        DFLog.d(TAG, "emergencyLampOpen")
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "emergency.signal.light")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This sends the same bundle as emergencyLampClose.
     */
    override fun doubleFlashingLampClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "emergency.signal.light")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * Interior lighting is sent under the action interior.lighting with data open.
     */
    override fun inCarLampOpen() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "interior.lighting")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

    /**
     * This switches the interior lighting off with data close.
     */
    override fun inCarLampClose() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "interior.lighting")
            bundle.putString("data", "close")
            it.sendCmdToSystem(ZenviRaKeyType.LIGHT_KEY_TYPE, bundle)
        }
    }

}
