/*
 * Links the voice assistant's interaction state with the Zenvira system in both directions.
 * Incoming system callbacks are matched on the Bundle's "action" string, and for some actions on
 * its "data" string, and become calls on the voice setting listener held by the base class.
 * Unknown keys, actions or data values have no effect. Outgoing, the TTS and interaction lifecycle
 * overrides report start and end under VOICE_STATE_SYNC_TYPE. Both directions depend on state set
 * from outside: the listener through setVoiceSettingListener and the manager by the owning system
 * control, and until then the ?. calls do nothing.
 */
package com.quamedex.bridge.control.zenvira

import android.os.Bundle

import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexConstants.ZenviRaKeyType
import com.quamedex.bridge.control.BaseVoiceControl
import com.quamedex.bridge.control.IVoiceSettingListener
import com.zenvira.api.voice.VoiceClientManager

class ZHVoiceControl : BaseVoiceControl() {
    /**
     * This stays null until ZHSystemControl assigns it, and every outgoing send is skipped while
     * it is null.
     */
    var mVoiceClientManager: VoiceClientManager? = null
    public fun onSystemCmdCallback(key: Int, value: Bundle) {
        // Keys other than these two fall through the when and do nothing.
        when(key) {
            ZenviRaKeyType.VOICE_STATE_KEY_TYPE -> {
                handleVoiceState(value)
            }
            ZenviRaKeyType.CAR_STATE_SYNC_KEY_TYPE -> {
                handleCarStateSync(value)
            }
        }
    }

    private fun handleCarStateSync(value: Bundle) {
        // getString returns null when the entry is missing, and null matches no branch here.
        val action = value.getString("action")
        when(action) {
            "system.power.status" -> {
                val power = value.getString("data")
                // Only "on" and "off" act, so any other value, including null, leaves the listener
                // untouched.
                when(power) {
                    "on" -> {
                        getMIVoiceSettingListener()?.onLyraEnable()
                    }
                    "off" -> {
                        getMIVoiceSettingListener()?.onLyraDisable()
                    }
                }
            }
            "system.backcar.status" -> {
                val backCar = value.getString("data")
                // The listener is fetched again for each of the three calls, which run in order:
                // enable, onBackCar(false), then show the floating mic view.
                when(backCar) {
                    "on" -> {
                        // unsupported here.
                    }
                    "off" -> {
                        // 倒车结束时，重新开启电量交互
                        getMIVoiceSettingListener()?.onLyraEnable()
                        getMIVoiceSettingListener()?.onBackCar(false)
                        showFloatMicView()
                    }
                }
            }
        }
    }

    private fun showFloatMicView() {
        getMIVoiceSettingListener()?.showFloatMicView()
    }

    private fun handleVoiceState(value: Bundle) {
        val action = value.getString("action")
        // The auto and close actions pass their own action string to the listener, while open
        // passes no argument.
        when(action) {
            "voice.wake.up.open" -> getMIVoiceSettingListener()?.startInteraction()
            "voice.wake.up.auto" -> getMIVoiceSettingListener()?.toggleInteraction("voice.wake.up.auto")
            "voice.wake.up.close" -> getMIVoiceSettingListener()?.stopInteraction("voice.wake.up.close")
            "voice.wake.switch.get" -> syncWakeUpSwitch2System()
            "voice.wake.word.get" -> syncWakeUpWord2System()
            "voice.speaker.get" -> syncSpeaker2System()
            "voice.float.mode" -> setFloatMicViewLoc(value)
        }
    }

    private fun setFloatMicViewLoc(value: Bundle) {
        // Only the exact string "none" hides the view. Any other value, including a missing data
        // entry read as null, shows it; for example "left" shows the view.
        when(value.getString("data")) {
            "none" -> getMIVoiceSettingListener()?.hideFloatMicView()
            // others
            else -> getMIVoiceSettingListener()?.showFloatMicView()
        }
    }

    private fun syncSpeaker2System() {
        // unsupported here.
    }

    private fun syncWakeUpWord2System() {
        // 设置-智能语音-语音唤醒词 的回调
    }

    private fun syncWakeUpSwitch2System() {
        // 设置-智能语音-车机免唤醒 的回调
    }

    /**
     * The handlers above reach this listener through getMIVoiceSettingListener and skip their
     * calls while it returns null.
     */
    override fun setVoiceSettingListener(listener: IVoiceSettingListener) {
        setMIVoiceSettingListener(listener)
    }

    override fun onListeningStart() {
        // unsupported here.
    }

    override fun onListeningEnd() {
        // unsupported here.
    }

    override fun onTtsPlayBeginning() {
        DFLog.d("ZHVoiceControl", "onTtsPlayBeginning")
        // onTtsPlayBeginning sends action "tts.play.status" with data "start", and onTtsPlayEnd
        // sends the same action with data "end".
        mVoiceClientManager?.sendCmdToSystem(ZenviRaKeyType.VOICE_STATE_SYNC_TYPE, Bundle().apply {
            putString("action", "tts.play.status")
            putString("data", "start")
        })
    }

    override fun onTtsPlayEnd() {
        DFLog.d("ZHVoiceControl", "onTtsPlayEnd")
        mVoiceClientManager?.sendCmdToSystem(ZenviRaKeyType.VOICE_STATE_SYNC_TYPE, Bundle().apply {
            putString("action", "tts.play.status")
            putString("data", "end")
        })
    }

    override fun onStartInteraction() {
        DFLog.d("ZHVoiceControl", "onStartInteraction")
        // The interaction pair follows the same pattern as the TTS pair, using action
        // "wake.up.status" with data "start" or "end".
        mVoiceClientManager?.sendCmdToSystem(ZenviRaKeyType.VOICE_STATE_SYNC_TYPE, Bundle().apply {
            putString("action", "wake.up.status")
            putString("data", "start")
        })
    }

    override fun onEndInteraction() {
        DFLog.d("ZHVoiceControl", "onEndInteraction")
        mVoiceClientManager?.sendCmdToSystem(ZenviRaKeyType.VOICE_STATE_SYNC_TYPE, Bundle().apply {
            putString("action", "wake.up.status")
            putString("data", "end")
        })
    }

}
