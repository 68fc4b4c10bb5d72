/*
 * Implements the fragrance control interface with every method body empty, so any open, close,
 * color, concentration or purify call returns without effect. Unlike the other controls in this
 * package, it holds no VoiceClientManager and sends no commands to the system.
 */
package com.quamedex.bridge.control.zenvira

import com.quamedex.bridge.control.ISystemControl

class ZHFragranceControl: ISystemControl.IFragranceControl {

    override fun fragranceOpen() {
    }

    override fun fragranceClose() {
    }

    override fun fragranceSwitch() {
    }

    override fun fragranceWhiteSwitch() {
    }

    override fun fragranceRedSwitch() {
    }

    override fun fragranceGreenSwitch() {
    }

    override fun fragranceBlueSwitch() {
    }

    override fun fragrancePurpleSwitch() {
    }

    override fun fragranceCyanSwitch() {
    }

    override fun fragranceYellowSwitch() {
    }

    override fun fragranceOrangeSwitch() {
    }

    override fun fragrancePinkSwitch() {
    }

    override fun fragranceOrange1Switch() {
    }

    override fun fragranceConcentrationAdd() {
    }

    override fun fragranceConcentrationReduce() {
    }

    override fun fragrancePurifyOpen() {
    }

    override fun fragrancePurifyClose() {
    }

    override fun fragrancePurifyAdd() {
    }

    override fun fragrancePurifyReduce() {
    }

}
