/*
 * Translates surround-view, vehicle-image and app open/close requests into bundles sent through a
 * VoiceClientManager. Surround-view and vehicle-image commands go under AVM_KEY_TYPE, while
 * recorder and TPMS app commands go under APP_CONTROL_KEY_TYPE. Each bundle carries an "action"
 * string and, for toggles that share one action, a "data" value of "open" or "close". Nothing is
 * sent while mVoiceClientManager is null, and no method reports whether a command went out.
 */
package com.quamedex.bridge.control.zenvira

import android.os.Bundle

import com.quamedex.bridge.app.QuameDexConstants.ZenviRaKeyType
import com.quamedex.bridge.control.ISystemControl
import com.zenvira.api.voice.VoiceClientManager

private const val TAG = "ZHPeripheralControl"

class ZHPeripheralControl : ISystemControl.IPeripheralControl {
    /**
     * Must be assigned before these methods have any effect; each method reads it at call time, so
     * assigning it later affects only subsequent calls.
     */
    var mVoiceClientManager: VoiceClientManager? = null
    /**
     * The 3D toggle uses a single "avm.3d" action and picks the state through "data". The
     * surround-view open and close below instead use separate actions with no data.
     */
    override fun open3D() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "avm.3d");
            bundle.putString("data", "open");
            manager.sendCmdToSystem(ZenviRaKeyType.AVM_KEY_TYPE, bundle)
        }

    }

    override fun close3D() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "avm.3d");
            bundle.putString("data", "close");
            manager.sendCmdToSystem(ZenviRaKeyType.AVM_KEY_TYPE, bundle)
        }
    }

    /**
     * Sends the same "avm.open" bundle as open360, so the receiver cannot tell these two requests
     * apart; closeAllView and close360 likewise share "avm.close".
     */
    override fun openAllView() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "avm.open");
            manager.sendCmdToSystem(ZenviRaKeyType.AVM_KEY_TYPE, bundle)
        }
    }

    override fun closeAllView() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "avm.close");
            manager.sendCmdToSystem(ZenviRaKeyType.AVM_KEY_TYPE, bundle)
        }
    }

    override fun openFrontView() {

    }

    override fun closeFrontView() {

    }

    override fun openBehindView() {

    }

    override fun openLeftView() {

    }

    override fun openRightView() {

    }

    override fun open360() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "avm.open");
            manager.sendCmdToSystem(ZenviRaKeyType.AVM_KEY_TYPE, bundle)
        }
    }

    override fun close360() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "avm.close");
            manager.sendCmdToSystem(ZenviRaKeyType.AVM_KEY_TYPE, bundle)
        }
    }

    override fun openNarrowView() {

    }

    override fun turnOnFrontRecord() {

    }

    override fun turnOnBehindRecord() {

    }

    override fun turnOnRecord() {

    }

    override fun turnOffRecord() {

    }

    override fun videoLock() {

    }

    override fun openVR() {

    }

    override fun closeVR() {

    }

    override fun captureFrontCar() {

    }

    override fun captureBehindCar() {

    }

    override fun recorderTakePicture() {

    }

    /**
     * Vehicle-image commands also travel under AVM_KEY_TYPE, distinguished only by their
     * "car.image.*" action strings.
     */
    override fun openCarView() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "car.image.open");
            manager.sendCmdToSystem(ZenviRaKeyType.AVM_KEY_TYPE, bundle)
        }
    }

    override fun closeCarView() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "car.image.close");
            manager.sendCmdToSystem(ZenviRaKeyType.AVM_KEY_TYPE, bundle)
        }
    }

    /**
     * App commands name the app in "action" ("app.recorder", "app.tpms") and the state in "data",
     * so closeRecorderApp differs from this method only in sending "close".
     */
    override fun openRecorderApp() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "app.recorder");
            bundle.putString("data", "open");
            manager.sendCmdToSystem(ZenviRaKeyType.APP_CONTROL_KEY_TYPE, bundle)
        }
    }

    override fun closeRecorderApp() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "app.recorder");
            bundle.putString("data", "close");
            manager.sendCmdToSystem(ZenviRaKeyType.APP_CONTROL_KEY_TYPE, bundle)
        }
    }

    override fun openTPMSApp() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "app.tpms");
            bundle.putString("data", "open");
            manager.sendCmdToSystem(ZenviRaKeyType.APP_CONTROL_KEY_TYPE, bundle)
        }
    }

    override fun closeTPMSApp() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "app.tpms");
            bundle.putString("data", "close");
            manager.sendCmdToSystem(ZenviRaKeyType.APP_CONTROL_KEY_TYPE, bundle)
        }
    }


}
