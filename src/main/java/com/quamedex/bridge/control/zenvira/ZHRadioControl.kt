/*
 * Turns radio requests into system commands. Each method packs an action string, and for some a
 * data string, into a Bundle and passes it to the manager's sendCmdToSystem under the radio key
 * type. Nothing is kept between calls. The only state is the manager field, which must be set
 * before any command can go out. Methods returning a String give back reply text built locally,
 * not an answer from the system.
 */
package com.quamedex.bridge.control.zenvira

import android.os.Bundle
import com.quamedex.bridge.app.QuameDexConstants.ZenviRaKeyType
import com.quamedex.bridge.control.ISystemControl
import com.zenvira.api.voice.VoiceClientManager

class ZHRadioControl : ISystemControl.IRadioControl {
    /**
     * Set from outside. While it is null every method below sends nothing, yet the text-returning
     * ones still return their reply, so the result does not show whether a command went out.
     */
    var mVoiceClientManager: VoiceClientManager? = null
    
    override fun openRadio() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "radio.open")
            it.sendCmdToSystem(ZenviRaKeyType.RADIO_KEY_TYPE, bundle)
        }
    }

    /**
     * openFM and openAM share the action radio.type.switch and differ only in the data string, fm
     * or am.
     */
    override fun openFM() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "radio.type.switch")
            bundle.putString("data", "fm")
            it.sendCmdToSystem(ZenviRaKeyType.RADIO_KEY_TYPE, bundle)
        }
    }

    override fun openAM() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "radio.type.switch")
            bundle.putString("data", "am")
            it.sendCmdToSystem(ZenviRaKeyType.RADIO_KEY_TYPE, bundle)
        }
    }

    override fun closeRadio() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "radio.close")
            it.sendCmdToSystem(ZenviRaKeyType.RADIO_KEY_TYPE, bundle)
        }
    }

    /**
     * The list and favourite methods all put data "open" and return the same fixed reply whether
     * or not a manager is set.
     */
    override fun openRadioList(): String {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "radio.list")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.RADIO_KEY_TYPE, bundle)
        }
        return "好的"
    }

    override fun openRadioCollectList(): String {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "radio.list.favor")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.RADIO_KEY_TYPE, bundle)
        }
        return "好的"
    }

    override fun collectRadio(): String {
         mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "radio.favor")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.RADIO_KEY_TYPE, bundle)
        }
        return "好的"
    }

    override fun unCollectRadio(): String {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "radio.unfavor")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.RADIO_KEY_TYPE, bundle)
        }
        return "好的"
    }

    override fun setRadioFM(value: Float): String {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "radio.fm.to")
            // The Float is sent in its toString form, so 98.5f goes out as "98.5", the same text
            // the reply embeds.
            bundle.putString("data", value.toString())
            it.sendCmdToSystem(ZenviRaKeyType.RADIO_KEY_TYPE, bundle)
        }
        return "准备调频到FM${value}"
    }

    override fun setRadioAM(value: Float): String {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "radio.am.to")
            // toInt truncates toward zero, so setRadioAM(1000.7f) sends "1000" while the returned
            // reply still shows 1000.7.
            bundle.putString("data", value.toInt().toString())
            it.sendCmdToSystem(ZenviRaKeyType.RADIO_KEY_TYPE, bundle)
        }
        return "准备调幅到AM${value}"
    }
}
