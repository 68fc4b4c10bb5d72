/*
 * Controls the ambient light. Brightness steps and on, off or toggle requests go out as broadcasts
 * carrying a step or switch value. Auto-change and colour modes go through realControl, which
 * tries TWCommandUtil first. If that reports failure, realControl writes the address directly
 * through mTWUtil.
 */
package com.quamedex.bridge.control.topway

import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.control.ISystemControl
import com.quamedex.bridge.util.SendBroadCastUtil
import com.quamedex.bridge.util.TWCommandUtil
import com.quamedex.bridge.util.TWSetting

private const val TAG = "TWAtmosphereLight"

class TWAtmosphereLightControl : ISystemControl.IAtmosphereLightControl {

    /**
     * This class never assigns it, and while it is null the fallback writes in realControl are
     * skipped.
     */
    var mTWUtil: TWSetting? = null

    /**
     * num is used only in the fallback payload, as the first of two bytes, and value is passed
     * only to TWCommandUtil.
     */
    private fun realControl(addr: Int, num: Byte, value: Int) {
        DFLog.d(TAG,"airConditioningControl $addr $num $value")
        if (!TWCommandUtil.airConditioningControl(addr, value)){
            DFLog.d(TAG,"twcommand service no connect")
            // Fall back to writing the command directly through TWSetting
            mTWUtil?.write(0x511, addr, 2, byteArrayOf(num, 0))
            // The same two-byte payload for the same address is written a second time under the
            // other id.
            mTWUtil?.write(0x8511, addr, 2, byteArrayOf(num, 0))
        }
    }

    override fun atmosphereLightBrightnessUp() {
        SendBroadCastUtil
            .getInstance()
            .sendBroadCast("action_atmos_light_unify","add_value",1)
    }

    override fun atmosphereLightBrightnessDown() {
        SendBroadCastUtil
            .getInstance()
            .sendBroadCast("action_atmos_light_unify","add_value",-1)
    }

    override fun atmosphereLightClose() {
        SendBroadCastUtil
            .getInstance()
            .sendBroadCast("action_atmos_lamp_switch","switch_value",0)
    }

    override fun atmosphereLightOpen() {
        SendBroadCastUtil
            .getInstance()
            .sendBroadCast("action_atmos_lamp_switch","switch_value",1)
    }

    /**
     * Switch value 2 is separate from 0 for close and 1 for open, and colour mode sends 3.
     */
    override fun atmosphereLightSwitch() {
        SendBroadCastUtil
            .getInstance()
            .sendBroadCast("action_atmos_lamp_switch","switch_value",2)
    }

    override fun atmosphereLightAutoChangeMode() {
        realControl(0x8f,0,0)
    }

    override fun atmosphereLightColorMode() {
        // The direct command for address 0x7f goes first, and the switch broadcast with value 3 is
        // sent whether or not it succeeded.
        realControl(0x7f,0,0)
        SendBroadCastUtil
            .getInstance()
            .sendBroadCast("action_atmos_lamp_switch","switch_value",3)
    }
}
