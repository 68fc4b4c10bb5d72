/*
 * Sends screen brightness commands to the system through the voice client manager under the system
 * key type, and records the brightness levels the system reports back. Each command method builds
 * a Bundle of action and optional data and sends it, doing nothing while the manager is null.
 * Turning the screen on or off, capturing and rotating have empty bodies. onSystemCmdCallback is
 * the only writer of the three brightness fields and fills them from state reports as they arrive.
 */
package com.quamedex.bridge.control.zenvira

import android.os.Bundle
import com.quamedex.bridge.app.QuameDexConstants.ZenviRaKeyType
import com.quamedex.bridge.control.ISystemControl
import com.zenvira.api.voice.VoiceClientManager

class ZHScreenControl : ISystemControl.IScreenControl {
    var mVoiceClientManager: VoiceClientManager? = null
    /**
     * All three start at -1 and stay -1 until the system reports a value. Because getInt defaults
     * to -1, a report with no int under data also writes -1.
     */
    private var maxBrightness = -1
    private var minBrightness = -1
    private var currentBrightness = -1

    override fun turnOnScreen() {

    }

    override fun turnOffScreen() {

    }

    /**
     * Up and down each send data 1 as an int, one step per call, while min and max send only the
     * action.
     */
    override fun setScreenBrightnessDown() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "brightness.down")
            bundle.putInt("data", 1)
            it.sendCmdToSystem(ZenviRaKeyType.SYSTEM_KEY_TYPE, bundle)
        }
    }

    override fun setScreenBrightnessUp() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "brightness.up")
            bundle.putInt("data", 1)
            it.sendCmdToSystem(ZenviRaKeyType.SYSTEM_KEY_TYPE, bundle)
        }
    }

    override fun setScreenBrightnessMin() {

        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "brightness.min")
            it.sendCmdToSystem(ZenviRaKeyType.SYSTEM_KEY_TYPE, bundle)
        }
    }

    override fun setScreenBrightnessMax() {

        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "brightness.max")
            it.sendCmdToSystem(ZenviRaKeyType.SYSTEM_KEY_TYPE, bundle)
        }
    }

    override fun setScreenBrightness(value: String) {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            bundle.putString("action", "brightness.to")
            // Text that is not a whole number, like "50.5", sends no command. The parse runs only
            // when a manager is set, since it is inside let.
            val level = value.toIntOrNull() ?: return@let
            bundle.putInt("data", level)
            it.sendCmdToSystem(ZenviRaKeyType.SYSTEM_KEY_TYPE, bundle)
        }
    }

    override fun autoSetScreenBrightness() {
        mVoiceClientManager?.let {
            val bundle = Bundle()
            // Unlike the other brightness commands, data here is the string open rather than an
            // int.
            bundle.putString("action", "screen.brightness.auto")
            bundle.putString("data", "open")
            it.sendCmdToSystem(ZenviRaKeyType.SYSTEM_KEY_TYPE, bundle)
        }
    }

    override fun captureScreen() {

    }

    override fun rotateScreen() {
    }

    // Stores the brightness limits and current value reported back by the system.
    fun onSystemCmdCallback(keyType: Int, bundle: Bundle) {
        // Only SYSTEM_STATE_KEY_TYPE reports are handled. Any other key type, or a null or unknown
        // action within it, leaves the fields unchanged.
        when (keyType) {
            ZenviRaKeyType.SYSTEM_STATE_KEY_TYPE -> {
                when (bundle.getString("action")) {
                    "brightness.min" -> {
                        minBrightness = bundle.getInt("data", -1)
                    }

                    "brightness.max" -> {
                        maxBrightness = bundle.getInt("data", -1)
                    }

                    "brightness.value" -> {
                        currentBrightness = bundle.getInt("data", -1)
                    }
                }
            }

            else -> {

            }
        }
    }
}
