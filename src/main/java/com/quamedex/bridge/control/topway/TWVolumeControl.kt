/*
 * Drives the platform volume through TWSetting writes and mutes or unmutes music by broadcast.
 * dispatchTwMessage keeps the volume, the maximum and the platform mute flag from message 515.
 * requestAudioFocus feeds setMusicMute, which posts to a main-looper handler. The handler sends
 * the mute broadcast at once and the unmute broadcast after 1500 ms. The write calls do nothing
 * while mTWUtil is null.
 */
package com.quamedex.bridge.control.topway

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.control.ISystemControl
import com.quamedex.bridge.util.SendBroadCastUtil
import com.quamedex.bridge.util.TWSetting

private const val YZS_MUTE = "com.unisound.unicar.action.mute";
private const val YZS_UNMUTE = "com.unisound.unicar.action.unmute";
class TWVolumeControl : ISystemControl.IVolumeControl {
    private val TAG = "TWVolumeControl"
    var mTWUtil: TWSetting? = null
    private var volume = -1
    private var maxVolume = 0
    /**
     * Updated only when the handler runs a message, so it still reads true while an unmute is
     * pending.
     */
    var isMute = false
    private var muteState = false

    fun dispatchTwMessage(msg: Message) {
        if (msg.what == 515) {
            // The top bit of arg1 is the mute flag and the low 31 bits are the level: arg1
            // 0x80000005 gives volume 5 with muteState true.
            volume = msg.arg1 and 0x7FFFFFFF
            maxVolume = msg.arg2 and 0x7FFFFFFF
            muteState = (msg.arg1 and Int.MIN_VALUE) == Int.MIN_VALUE
            // isIn makes the unmute fire once per unmuted stretch. A muted report clears it, so
            // the next unmuted report unmutes again.
            if (!muteState&&!isIn){
                DFLog.d("发送广播YZS_UNMUTE $isIn")
                setMusicMute(false)
                isIn = true
            }else if (muteState){
                isIn = false
            }
            DFLog.d(
                TAG,
                "返回音量 $volume 最大音量$maxVolume  $msg  $muteState"
            )
        }
    }
    private var isIn = false;
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            when (msg.what) {
                0xff00 -> {
                    DFLog.d(TAG, "0xff00  关闭音乐声音")
                    isMute = true
                    SendBroadCastUtil.getInstance().sendBroadCast(YZS_MUTE, null, null)
                }
                0xff01 -> {
                    DFLog.d(TAG, "0xff01  开启音乐声音")
                    isMute = false
                    SendBroadCastUtil.getInstance().sendBroadCast(YZS_UNMUTE, null, null)
                }
            }
        }
    }

    override fun requestAudioFocus(focus: Boolean) {
        DFLog.d(TAG, "requestAudioFocus is mute %s", isMute)
        // While the platform reports mute, focus requests change nothing; otherwise gaining focus
        // mutes music and losing it unmutes.
        if (muteState) {
            return
        }
        setMusicMute(focus)
    }

    private fun setMusicMute(mute: Boolean) {
        handler?.let {
            // Cancelling a pending unmute first means a mute request within 1500 ms keeps music
            // muted. Because isMute is still true, no new message is sent either. A repeated
            // unmute request restarts the delay.
            it.removeMessages(0xff01)
            if (mute && !isMute) {
                it.sendEmptyMessage(0xff00)
            } else if (!mute && isMute) {
                it.sendEmptyMessageDelayed(0xff01, 1500)
            }
        }

    }


    override fun setVolumeUp() {
        DFLog.d(TAG, "setVolumeUp")
        mTWUtil?.let {
            it.write(513, 0, 1)
            it.write(513, 0, 1)
        }
    }

    override fun setVolumeDown() {
        DFLog.d(TAG, "setVolumeDown")
        mTWUtil?.let {
            it.write(513, 0, 2)
            it.write(513, 0, 2)
        }
    }

    override fun setVolume(level: Int) {
        DFLog.d(TAG, "setVolume $level")
        var volume: Int = level
        // Clamped to the range 0 to maxVolume. maxVolume is 0 until the first 515 message, so
        // before that every level is sent as 0. With a maximum of 30, level 40 sends 30.
        if (volume > maxVolume) {
            volume = maxVolume
        } else if (volume < 0) {
            volume = 0
        }
        mTWUtil?.let {
            it.write(515, 1, volume)
        }
    }


    override fun setMute() {
        DFLog.d(TAG, "setMute")
        mTWUtil?.let {
            it.write(515, 0, 1)
            it.write(515, 16, 1)
        }
    }

    override fun setUnMute() {
        DFLog.d(TAG, "setUnMute")
        mTWUtil?.let {
            it.write(515, 0, 0)
            it.write(515, 32, 0)
        }
    }

    override fun setMaxVolume() {
        DFLog.d(TAG, "setMaxVolume")
        mTWUtil?.let {
            it.write(515, 1, maxVolume)
        }
    }

    override fun setMinVolume() {
        DFLog.d(TAG, "setMinVolume")
        mTWUtil?.let {
            it.write(515, 1, 0)
        }
    }



}
