/*
 * Forwards ambient-light on and off requests to the vehicle system as action Bundles sent through
 * an optional VoiceClientManager under the atmosphere-light key type. Only open and close send
 * anything; the switch, mode and brightness methods have empty bodies, and every send is skipped
 * while mVoiceClientManager is null.
 */
package com.quamedex.bridge.control.zenvira

import android.os.Bundle
import com.quamedex.bridge.app.QuameDexConstants.ZenviRaKeyType
import com.quamedex.bridge.control.ISystemControl
import com.zenvira.api.voice.VoiceClientManager

private const val TAG = "ZHAtmosphereLightControl"

class ZHAtmosphereLightControl: ISystemControl.IAtmosphereLightControl {

    var mVoiceClientManager: VoiceClientManager? = null

    override fun atmosphereLightOpen() {
        mVoiceClientManager?.run {
            val paramDatas = Bundle()
            // No "data" entry is added; the action name alone selects the command.
            paramDatas.putString("action", "atmosphere.light.open")
            sendCmdToSystem(ZenviRaKeyType.ATMOSPHERE_LIGHT_KEY_TYPE, paramDatas)
        }
    }

    override fun atmosphereLightClose() {
        mVoiceClientManager?.run {
            val paramDatas = Bundle()
            paramDatas.putString("action", "atmosphere.light.close")
            sendCmdToSystem(ZenviRaKeyType.ATMOSPHERE_LIGHT_KEY_TYPE, paramDatas)
        }
    }

    override fun atmosphereLightSwitch() {
    }

    override fun atmosphereLightAutoChangeMode() {
    }

    override fun atmosphereLightColorMode() {
    }

    override fun atmosphereLightBrightnessUp() {
    }

    override fun atmosphereLightBrightnessDown() {
    }
}
