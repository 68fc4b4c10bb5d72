/*
 * Handles media requests for this platform. Playback keys are written through the TWSetting held
 * in mTWUtil, and the local music and video calls go through AppUtil. Because each write uses a
 * safe call, nothing is sent while mTWUtil is null, yet the playback methods still return true.
 * The mode and collect requests do nothing and return false.
 */
package com.quamedex.bridge.control.topway

import com.quamedex.bridge.control.ISystemControl
import com.quamedex.bridge.util.AppUtil
import com.quamedex.bridge.util.ClientHelper
import com.quamedex.bridge.util.TWSetting

class TWMediaControl : ISystemControl.IMediaControl {
    /**
     * Assigned from outside; no method in this class sets it, so it must be filled before playback
     * calls have any effect.
     */
    var mTWUtil: TWSetting? = null

    override fun openLocalMusic() {
        AppUtil.getInstance().openApplication("")
    }

    override fun closeLocalMusic() {
        AppUtil.getInstance().closeApplication("")
    }

    override fun openLocalVideo() {
        AppUtil.getInstance().openApplication("")
    }

    override fun closeLocalVideo() {
        AppUtil.getInstance().closeApplication("")
    }

    override fun playNext(): Boolean {
        // On the ChangMei channel the request goes out as 0x0501 with an empty byte array payload;
        // elsewhere it is 0x0201 with key code 0x13.
        if (ClientHelper.isChangMeiChannel()) {
            mTWUtil?.write(0x0501, 129, 2, byteArrayOf())
        } else {
            mTWUtil?.write(0x0201, 1, 0x13)
        }
        // The result does not reflect whether a write was made, only that the request was
        // accepted.
        return true
    }

    override fun playPre(): Boolean {
        if (ClientHelper.isChangMeiChannel()) {
            mTWUtil?.write(0x0501, 129, 2, byteArrayOf())
        } else {
            mTWUtil?.write(0x0201, 1, 0x15)
        }
        return true
    }

    override fun play(): Boolean {
        mTWUtil?.write(0x0201, 1, 0x14)
        return true
    }

    override fun pause(): Boolean {
        mTWUtil?.write(0x0201, 1, 0x14)
        return true
    }

    /**
     * Returning false tells the caller that this platform takes no action for the mode request.
     */
    override fun setOrderMode(): Boolean {
        return false
    }

    override fun setSingleMode(): Boolean {
        return false
    }

    override fun setRandomMode(): Boolean {
        return false
    }

    override fun setCircleMode(): Boolean {
        return false
    }

    override fun setModeRandom(): Boolean {
        return false
    }

    override fun collect(): Boolean {
        return false
    }

    override fun unCollect(): Boolean {
        return false
    }

}
