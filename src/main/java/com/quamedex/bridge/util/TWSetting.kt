package com.quamedex.bridge.util

import android.tw.john.TWUtil

/**
 * The app's line to the TopWay MCU: the vendor TWUtil plus an open for writing only and the audio
 * source request.
 */
class TWSetting : TWUtil() {

    /**
     * Opens without naming any MCU message to listen to, as a write-only line (PhoneApiModular does
     * the same with open(null)). 0 means the open succeeded.
     */
    fun open(): Int = open(null)

    /**
     * Asks the MCU for the audio source (true) or gives it back (false), on the same 0x301 source
     * command that PhoneApiModular writes.
     */
    fun requestSource(request: Boolean) {
        write(0x301, 0xc0, if (request) 1 else 0)
    }
}
