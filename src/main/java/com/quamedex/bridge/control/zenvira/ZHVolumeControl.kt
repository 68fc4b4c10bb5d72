/*
 * Turns volume requests into command bundles sent through a VoiceClientManager, and handles audio
 * focus on the local AudioManager. Each volume method builds a Bundle with an "action" string and
 * a "data" value, then passes it with VOLUME_KEY_TYPE to sendCmdToSystem. Nothing is sent until
 * mVoiceClientManager has been assigned from outside; while it is null, every volume method does
 * nothing. The music stream's maximum is read once at construction and reused by setMaxVolume, and
 * replies come in through onSystemCmdCallback, which stores the reported volume.
 */
package com.quamedex.bridge.control.zenvira

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexApplication
import com.quamedex.bridge.app.QuameDexConstants.ZenviRaKeyType
import com.quamedex.bridge.control.ISystemControl
import com.zenvira.api.voice.VoiceClientManager

private const val TAG = "ZHVolumeControl"

/**
 * 通过中宏 VoiceClientManager 向系统发送音量控制命令
 */
class ZHVolumeControl : ISystemControl.IVolumeControl {
    private val audioManager =
        QuameDexApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Assigned by the caller after construction; while it is null, every volume command below is
     * dropped without any log.
     */
    var mVoiceClientManager: VoiceClientManager? = null


    /**
     * -1 means no "volume.status" report has arrived yet.
     */
    private var currentVolume = -1
    private var maxVolume = -1

    init {
        // Read once, so a later change in the stream's range is not picked up.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        DFLog.d(TAG, "maxVolume $maxVolume")
    }

    override fun setVolumeUp() {
        mVoiceClientManager?.apply {
            val bundle = Bundle().apply {
                putString("action", "volume.inc")
                // setVolumeDown uses the same step of 2, so one up press and one down press cancel
                // out.
                putInt("data", 2)
            }
            sendCmdToSystem(ZenviRaKeyType.VOLUME_KEY_TYPE, bundle)
        }
    }

    override fun setVolumeDown() {
        mVoiceClientManager?.apply {
            val bundle = Bundle().apply {
                putString("action", "volume.dec")
                putInt("data", 2)
            }
            sendCmdToSystem(ZenviRaKeyType.VOLUME_KEY_TYPE, bundle)
        }
    }

    override fun setVolume(volume: Int) {
        mVoiceClientManager?.apply {
            val bundle = Bundle().apply {
                putString("action", "volume.to")
                // The value is forwarded as given; no clamping against maxVolume happens here.
                putInt("data", volume)
            }
            sendCmdToSystem(ZenviRaKeyType.VOLUME_KEY_TYPE, bundle)
        }
    }

    /**
     * 静音
     */
    override fun setMute() {
        mVoiceClientManager?.apply {
            val bundle = Bundle().apply {
                putString("action", "volume.mute")
                // Unlike the numeric commands, mute sends a string: "open" turns mute on, and
                // "close" in setUnMute turns it off.
                putString("data", "open")
            }
            sendCmdToSystem(ZenviRaKeyType.VOLUME_KEY_TYPE, bundle)
        }
    }

    /**
     * 取消静音
     */
    override fun setUnMute() {
        mVoiceClientManager?.apply {
            val bundle = Bundle().apply {
                putString("action", "volume.mute")
                putString("data", "close")
            }
            sendCmdToSystem(ZenviRaKeyType.VOLUME_KEY_TYPE, bundle)
        }
    }

    override fun setMaxVolume() {
        // If the init read gave 0 or less, no command is sent at all, so the system never receives
        // "volume.to" with a non-positive maximum.
        if (maxVolume > 0) {
            mVoiceClientManager?.apply {
                val bundle = Bundle().apply {
                    putString("action", "volume.to")
                    putInt("data", maxVolume)
                }
                sendCmdToSystem(ZenviRaKeyType.VOLUME_KEY_TYPE, bundle)
            }
        }
    }

    override fun setMinVolume() {
        mVoiceClientManager?.apply {
            val bundle = Bundle().apply {
                putString("action", "volume.to")
                // Minimum is sent as "volume.to" with 0 rather than as a mute command, so the mute
                // state is left to setMute and setUnMute.
                putInt("data", 0)
            }
            sendCmdToSystem(ZenviRaKeyType.VOLUME_KEY_TYPE, bundle)
        }
    }

    /**
     * Kept as a field because the same listener instance must be passed to both requestAudioFocus
     * and abandonAudioFocus; it only logs focus changes.
     */
    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener {
        DFLog.d(TAG, "OnAudioFocusChangeListener %d", it)
    }

    override fun requestAudioFocus(focus: Boolean) {
        // true asks for transient focus on the music stream and false releases it; in both cases
        // the integer result is only logged.
        val requestAudioFocusResult = if (focus) {
            audioManager.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        } else {
            audioManager.abandonAudioFocus(
                audioFocusChangeListener
            )
        }
        DFLog.d(TAG, "requestAudioFocusResult %d", requestAudioFocusResult)
    }

    /**
     * Only SYSTEM_STATE_KEY_TYPE bundles whose action is "volume.status" are used; other key types
     * and actions are ignored, and a missing "data" entry stores -1.
     */
    fun onSystemCmdCallback(keyType: Int, bundle: Bundle) {
        when (keyType) {
            ZenviRaKeyType.SYSTEM_STATE_KEY_TYPE -> {
                val action = bundle.getString("action")
                when (action) {
                    "volume.status" -> {
                        currentVolume = bundle.getInt("data", -1)
                    }
                }
            }
        }
    }


}
