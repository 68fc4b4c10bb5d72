/*
 * Each step reads the current value from system settings and writes back a clamped one. Nothing is
 * cached between calls, so changes made by other apps are seen.
 */
package com.quamedex.bridge.control

import android.provider.Settings
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexApplication

/**
 * Steps the system screen brightness (Settings.System.SCREEN_BRIGHTNESS, 1 to 255) in tenths of
 * its range. The other screen commands are left to each platform.
 */
abstract class BaseScreenControl : ISystemControl.IScreenControl {
    protected val TAG: String = javaClass.simpleName

    override fun setScreenBrightnessUp() {
        setBrightness(getBrightness() + BRIGHTNESS_STEP)
    }

    override fun setScreenBrightnessDown() {
        setBrightness(getBrightness() - BRIGHTNESS_STEP)
    }

    override fun setScreenBrightnessMax() {
        setBrightness(BRIGHTNESS_MAX)
    }

    override fun setScreenBrightnessMin() {
        setBrightness(BRIGHTNESS_MIN)
    }

    /**
     * When the setting is missing, the read falls back to 255, so a first step down gives 230.
     */
    private fun getBrightness(): Int = Settings.System.getInt(
        QuameDexApplication.getAppContext().contentResolver, Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS_MAX
    )

    private fun setBrightness(value: Int) {
        // Clamping keeps steps at the ends inside the range: 240 stepped up gives 255 rather than
        // 265, and 10 stepped down gives 1.
        val brightness = value.coerceIn(BRIGHTNESS_MIN, BRIGHTNESS_MAX)
        DFLog.d(TAG, "setBrightness %s", brightness)
        Settings.System.putInt(
            QuameDexApplication.getAppContext().contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness
        )
    }

    private companion object {
        const val BRIGHTNESS_MIN = 1
        const val BRIGHTNESS_MAX = 255
        const val BRIGHTNESS_STEP = 25
    }
}
