/*
 * Drives the cabin fragrance, purifier and ambient lamp by sending a broadcast through
 * SendBroadCastUtil, one per call, made of an action string, an extra key and an integer. Open,
 * close and switch calls use switch_value, with 1 for open and 0 for close on the perfume and
 * purify actions, and 2 for the perfume switch. Level calls use add_value with a signed step of 1
 * or -1 rather than an absolute level. Every lamp colour shares a single action and differs only
 * in its code. No state is kept, so calls can come in any order and each one stands alone.
 */
package com.quamedex.bridge.control.topway

import com.quamedex.bridge.control.ISystemControl
import com.quamedex.bridge.util.SendBroadCastUtil

class TWFragranceControl : ISystemControl.IFragranceControl {

    override fun fragranceOpen() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_purfume_switch", "switch_value", 1
        )
    }

    override fun fragranceClose() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_purfume_switch", "switch_value", 0
        )
    }

    /**
     * Sends 2 on the same action and key as open and close, so the request is told apart only by
     * that value; no current state is read here.
     */
    override fun fragranceSwitch() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_purfume_switch", "switch_value", 2
        )
    }

    override fun fragrancePurifyOpen() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_purify_switch", "switch_value", 1
        )
    }

    override fun fragrancePurifyClose() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_purify_switch", "switch_value", 0
        )
    }

    /**
     * The add_value extra is a relative step: this sends +1 and fragranceConcentrationReduce sends
     * -1 on the same action and key, so the two calls differ only in sign.
     */
    override fun fragranceConcentrationAdd() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_purfume_level", "add_value", 1
        )
    }

    override fun fragranceConcentrationReduce() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_purfume_level", "add_value", -1
        )
    }

    /**
     * The purify level has its own action but reuses the add_value key and the same ±1 steps as
     * the perfume level.
     */
    override fun fragrancePurifyAdd() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_purify_level", "add_value", 1
        )
    }

    override fun fragrancePurifyReduce() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_purify_level", "add_value", -1
        )
    }

    /**
     * All colour calls send action_atmos_lamp_switch with switch_value, and only the code changes:
     * red 4, green 5, blue 6, yellow 7, cyan 8, orange 9, orange1 10, white 11, purple 12, pink
     * 13.
     */
    override fun fragranceRedSwitch() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_lamp_switch", "switch_value", 4
        )
    }

    override fun fragranceGreenSwitch() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_lamp_switch", "switch_value", 5
        )

    }

    override fun fragranceBlueSwitch() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_lamp_switch", "switch_value", 6
        )
    }

    override fun fragranceYellowSwitch() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_lamp_switch", "switch_value", 7
        )

    }

    override fun fragranceCyanSwitch() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_lamp_switch", "switch_value", 8
        )

    }

    override fun fragranceOrangeSwitch() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_lamp_switch", "switch_value", 9
        )

    }

    override fun fragranceOrange1Switch() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_lamp_switch", "switch_value", 10
        )
    }

    override fun fragranceWhiteSwitch() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_lamp_switch", "switch_value", 11
        )

    }

    override fun fragrancePurpleSwitch() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_lamp_switch", "switch_value", 12
        )
    }

    override fun fragrancePinkSwitch() {
        SendBroadCastUtil.getInstance().sendBroadCast(
            "action_atmos_lamp_switch", "switch_value", 13
        )
    }
}
