/*
 * Maps Bluetooth open and close requests onto launching and closing the platform Bluetooth app by
 * its package name through AppUtil.
 */
package com.quamedex.bridge.control.topway

import com.quamedex.bridge.control.ISystemControl
import com.quamedex.bridge.util.AppUtil

class TWBluetoothControl : ISystemControl.IBluetoothControl {

    override fun openBt() {
        // Only the package is given here, while openSetting also names the activity to start.
        AppUtil.getInstance().openApplication("com.tw.bt")
    }

    override fun closeBt() {
        AppUtil.getInstance().closeApplication("com.tw.bt")
    }

    override fun call(phoneNum: String?, name: String?) {
    }

    override fun hangup() {
    }

    override fun incomingCallAccept() {
    }

    override fun incomingCallReject() {
    }

    override fun setBluetoothState(state: Boolean) {
    }
}
