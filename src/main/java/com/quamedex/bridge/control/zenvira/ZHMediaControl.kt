/*
 * Translates media voice commands into action bundles sent through a VoiceClientManager, choosing
 * the action string and key type from the media source the system most recently reported.
 * onSystemCmdCallback stores that source in currentMediaType. The playback, play-mode and favorite
 * methods read it in a when block to pick a matching "action", plus a "data" value for play modes,
 * before calling sendCmdToSystem. Until a media-state callback arrives the type is null, so every
 * type-dependent method returns false and sends nothing. The open and close methods for local
 * music and video ignore the stored type and always target their fixed key types.
 */
package com.quamedex.bridge.control.zenvira

import android.os.Bundle

import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexConstants.ZenviRaKeyType
import com.quamedex.bridge.control.ISystemControl
import com.quamedex.bridge.system.SystemSettingModular
import com.zenvira.api.voice.VoiceClientManager

class ZHMediaControl : ISystemControl.IMediaControl {
    companion object {
        private const val TAG = "ZHMediaControl"
        private const val VIDEO = "video"
        private const val USB_MUSIC = "usb_music"
        private const val BT_MUSIC = "bt_music"
        private const val RADIO = "radio"
        private const val OTHER = "other"
    }

    /**
     * Must be assigned before any command can reach the system. While it is null every method
     * builds and sends nothing, yet the Boolean methods still return true when an action matched,
     * so their result tells only whether the current media type supports the command.
     */
    var mVoiceClientManager: VoiceClientManager? = null
    /**
     * Holds the last "data" string from a MEDIA_STATE_KEY_TYPE callback, compared against the
     * companion constants; null or an unrecognized value makes every type-dependent command return
     * false.
     */
    private var currentMediaType: String? = null
    /**
     * Sends "music.open" under LOCAL_MUSIC_KEY_TYPE regardless of currentMediaType, so it works
     * even before any media state has been reported.
     */
    override fun openLocalMusic() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "music.open")
            manager.sendCmdToSystem(ZenviRaKeyType.LOCAL_MUSIC_KEY_TYPE, bundle)
        }
    }

    override fun closeLocalMusic() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "music.close")
            manager.sendCmdToSystem(ZenviRaKeyType.LOCAL_MUSIC_KEY_TYPE, bundle)
        }
    }

    /**
     * Follows the same pattern as the music pair, with the "video.*" actions under
     * LOCAL_VIDEO_KEY_TYPE; neither method reports whether the command was sent.
     */
    override fun openLocalVideo() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "video.open")
            manager.sendCmdToSystem(ZenviRaKeyType.LOCAL_VIDEO_KEY_TYPE, bundle)
        }
    }

    override fun closeLocalVideo() {
        mVoiceClientManager?.also { manager ->
            val bundle = Bundle()
            bundle.putString("action", "video.close")
            manager.sendCmdToSystem(ZenviRaKeyType.LOCAL_VIDEO_KEY_TYPE, bundle)
        }
    }

    /**
     * Maps each of the five known media types to its own "next" action and key type; for example
     * "bt_music" yields "btmusic.next" on BLUETOOTH_MUSIC_KEY_TYPE. Any other value, including
     * null, returns false from the else branch before anything is sent.
     */
    override fun playNext(): Boolean {
        DFLog.d(TAG, "playNext $currentMediaType")
        var action: String? = null
        // Starts at 0 only as a placeholder; it is sent only after a branch has replaced it, since
        // otherwise action stays null.
        var domain = 0
        when (currentMediaType) {
            VIDEO -> {
                action = "video.next"
                domain = ZenviRaKeyType.LOCAL_VIDEO_KEY_TYPE
            }

            USB_MUSIC -> {
                action = "music.next"
                domain = ZenviRaKeyType.LOCAL_MUSIC_KEY_TYPE
            }

            BT_MUSIC -> {
                action = "btmusic.next"
                domain = ZenviRaKeyType.BLUETOOTH_MUSIC_KEY_TYPE
            }

            RADIO -> {
                action = "radio.next"
                domain = ZenviRaKeyType.RADIO_KEY_TYPE
            }

            OTHER -> {
                action = "media.next"
                domain = ZenviRaKeyType.OTHER_MEDIA_KEY_TYPE
            }

            else -> {
                return false
            }
        }
        // Here action is always non-null, because the else branch has already returned for
        // unmatched types, so this check only guards the send; playPre, play and pause follow the
        // same shape.
        if (action != null) {
            mVoiceClientManager?.also { manager ->
                val bundle = Bundle()
                bundle.putString("action", action)
                manager.sendCmdToSystem(domain, bundle)
            }
            return true
        }
        return false
    }

    /**
     * Only video, USB music and radio have a play-mode action. With currentMediaType set to
     * "bt_music" or "other", no branch matches, action stays null and the method returns false.
     * The "data" value "random" selects the mode, while the action string names the source.
     */
    override fun setRandomMode(): Boolean {
        DFLog.d(TAG, "setRandomMode $currentMediaType")
        var action: String? = null
        var domain = 0;
        var data: String? = null
        when (currentMediaType) {
            VIDEO -> {
                action = "video.play.mode"
                domain = ZenviRaKeyType.LOCAL_VIDEO_KEY_TYPE
                data = "random"
            }

            USB_MUSIC -> {
                action = "music.play.mode"
                domain = ZenviRaKeyType.LOCAL_MUSIC_KEY_TYPE
                data = "random"
            }

            RADIO -> {
                action = "radio.play.mode"
                domain = ZenviRaKeyType.RADIO_KEY_TYPE
                data = "random"
            }
        }
        if (action != null) {
            mVoiceClientManager?.also { manager ->
                val bundle = Bundle()
                bundle.putString("action", action)
                // data is non-null whenever this runs, because every branch that sets action also
                // sets data.
                bundle.putString("data", data)
                manager.sendCmdToSystem(domain, bundle)
            }
            return true
        }
        return false
    }

    override fun setSingleMode(): Boolean {
        DFLog.d(TAG, "setSingleMode $currentMediaType")
        var action: String? = null
        var domain = 0;
        var data: String? = null
        when (currentMediaType) {
            VIDEO -> {
                action = "video.play.mode"
                domain = ZenviRaKeyType.LOCAL_VIDEO_KEY_TYPE
                data = "single"
            }

            USB_MUSIC -> {
                action = "music.play.mode"
                domain = ZenviRaKeyType.LOCAL_MUSIC_KEY_TYPE
                data = "single"
            }

            RADIO -> {
                action = "radio.play.mode"
                domain = ZenviRaKeyType.RADIO_KEY_TYPE
                data = "single"
            }
        }
        if (action != null) {
            mVoiceClientManager?.also { manager ->
                val bundle = Bundle()
                bundle.putString("action", action)
                bundle.putString("data", data)
                manager.sendCmdToSystem(domain, bundle)
            }
            return true
        }
        return false
    }

    /**
     * Sends data "all" through the same three-type dispatch as setRandomMode and setSingleMode, so
     * a "radio" source produces action "radio.play.mode" with data "all" on RADIO_KEY_TYPE.
     */
    override fun setCircleMode(): Boolean {
        DFLog.d(TAG, "setCircleMode $currentMediaType")
        var action: String? = null
        var domain = 0
        var data: String? = null
        when (currentMediaType) {
            VIDEO -> {
                action = "video.play.mode"
                domain = ZenviRaKeyType.LOCAL_VIDEO_KEY_TYPE
                data = "all"
            }

            USB_MUSIC -> {
                action = "music.play.mode"
                domain = ZenviRaKeyType.LOCAL_MUSIC_KEY_TYPE
                data = "all"
            }

            RADIO -> {
                action = "radio.play.mode"
                domain = ZenviRaKeyType.RADIO_KEY_TYPE
                data = "all"
            }
        }
        if (action != null) {
            mVoiceClientManager?.also { manager ->
                val bundle = Bundle()
                bundle.putString("action", action)
                bundle.putString("data", data)
                manager.sendCmdToSystem(domain, bundle)
            }
            return true
        }
        return false
    }

    /**
     * Reuses setCircleMode, so ordered playback and loop-all send the same "all" bundle and share
     * its return value.
     */
    override fun setOrderMode(): Boolean {
        return setCircleMode()
    }

    /**
     * Always reports the command as unsupported for every media type and sends nothing.
     */
    override fun setModeRandom(): Boolean {
        return false
    }

    /**
     * Favoriting is offered only for USB music, which sends "music.favor" on LOCAL_MUSIC_KEY_TYPE;
     * all other types, and null, return false. unCollect mirrors this with "music.unfavor".
     */
    override fun collect(): Boolean {
        DFLog.d(TAG, "collect $currentMediaType")
        var action: String? = null
        var domain = 0
        when (currentMediaType) {
            USB_MUSIC -> {
                action = "music.favor"
                domain = ZenviRaKeyType.LOCAL_MUSIC_KEY_TYPE
            }
        }
        if (action != null) {
            mVoiceClientManager?.also { manager ->
                val bundle = Bundle()
                bundle.putString("action", action)
                manager.sendCmdToSystem(domain, bundle)

            }
            return true
        }
        return false
    }

    override fun unCollect(): Boolean {
        DFLog.d(TAG, "unCollect $currentMediaType")
        var action: String? = null
        var domain = 0
        when (currentMediaType) {
            USB_MUSIC -> {
                action = "music.unfavor"
                domain = ZenviRaKeyType.LOCAL_MUSIC_KEY_TYPE
            }
        }
        if (action != null) {
            mVoiceClientManager?.also { manager ->
                val bundle = Bundle()
                bundle.putString("action", action)
                manager.sendCmdToSystem(domain, bundle)

            }
            return true
        }
        return false
    }

    /**
     * Uses the same five-way mapping as playNext but with "prev" actions; for example "radio"
     * sends "radio.prev" on RADIO_KEY_TYPE.
     */
    override fun playPre(): Boolean {
        DFLog.d(TAG, "playPre $currentMediaType")
        var action: String? = null
        var domain = 0
        when (currentMediaType) {
            VIDEO -> {
                action = "video.prev"
                domain = ZenviRaKeyType.LOCAL_VIDEO_KEY_TYPE
            }

            USB_MUSIC -> {
                action = "music.prev"
                domain = ZenviRaKeyType.LOCAL_MUSIC_KEY_TYPE
            }

            BT_MUSIC -> {
                action = "btmusic.prev"
                domain = ZenviRaKeyType.BLUETOOTH_MUSIC_KEY_TYPE
            }

            RADIO -> {
                action = "radio.prev"
                domain = ZenviRaKeyType.RADIO_KEY_TYPE
            }

            OTHER -> {
                action = "media.prev"
                domain = ZenviRaKeyType.OTHER_MEDIA_KEY_TYPE
            }

            else -> {
                return false
            }
        }
        if (action != null) {
            mVoiceClientManager?.also { manager ->
                val bundle = Bundle()
                bundle.putString("action", action)
                manager.sendCmdToSystem(domain, bundle)

            }
            return true
        }
        return false
    }

    /**
     * play and pause use the same five-way mapping with "play" and "pause" actions; for an unknown
     * type the else branch returns false without a send.
     */
    override fun play(): Boolean {
        DFLog.d(TAG, "play $currentMediaType")
        var action: String? = null
        var domain = 0
        when (currentMediaType) {
            VIDEO -> {
                action = "video.play"
                domain = ZenviRaKeyType.LOCAL_VIDEO_KEY_TYPE
            }

            USB_MUSIC -> {
                action = "music.play"
                domain = ZenviRaKeyType.LOCAL_MUSIC_KEY_TYPE
            }

            BT_MUSIC -> {
                action = "btmusic.play"
                domain = ZenviRaKeyType.BLUETOOTH_MUSIC_KEY_TYPE
            }

            RADIO -> {
                action = "radio.play"
                domain = ZenviRaKeyType.RADIO_KEY_TYPE
            }

            OTHER -> {
                action = "media.play"
                domain = ZenviRaKeyType.OTHER_MEDIA_KEY_TYPE
            }

            else -> {
                return false
            }
        }
        if (action != null) {
            mVoiceClientManager?.also { manager ->
                val bundle = Bundle()
                bundle.putString("action", action)
                manager.sendCmdToSystem(domain, bundle)
            }
            return true
        }
        return false
    }


    override fun pause(): Boolean {
        DFLog.d(TAG, "pause $currentMediaType")
        var action: String? = null
        var domain = 0
        when (currentMediaType) {
            VIDEO -> {
                action = "video.pause"
                domain = ZenviRaKeyType.LOCAL_VIDEO_KEY_TYPE
            }

            USB_MUSIC -> {
                action = "music.pause"
                domain = ZenviRaKeyType.LOCAL_MUSIC_KEY_TYPE
            }

            BT_MUSIC -> {
                action = "btmusic.pause"
                domain = ZenviRaKeyType.BLUETOOTH_MUSIC_KEY_TYPE
            }

            RADIO -> {
                action = "radio.pause"
                domain = ZenviRaKeyType.RADIO_KEY_TYPE
            }

            OTHER -> {
                action = "media.pause"
                domain = ZenviRaKeyType.OTHER_MEDIA_KEY_TYPE
            }

            else -> {
                return false
            }
        }
        if (action != null) {
            mVoiceClientManager?.also { manager ->
                val bundle = Bundle()
                bundle.putString("action", action)
                manager.sendCmdToSystem(domain, bundle)

            }
            return true
        }
        return false
    }

    /**
     * Only MEDIA_STATE_KEY_TYPE is handled and every other keyType is ignored. The bundle's "data"
     * string becomes the new currentMediaType, so a missing "data" key stores null and disables
     * the type-dependent commands until the next state report.
     */
    fun onSystemCmdCallback(keyType: Int, bundle: Bundle) {
        when (keyType) {
            ZenviRaKeyType.MEDIA_STATE_KEY_TYPE -> {
                val data = bundle.getString("data")
                DFLog.d(TAG, "onSystemCmdCallback $data")
                // When isVoiceAudioFocus is true, a report of "other" is dropped and the previous
                // type is kept. Commands therefore keep targeting, say, "usb_music" rather than
                // switching to the generic "media.*" actions.
                if (SystemSettingModular.getInstance().isVoiceAudioFocus) {  //智能设置，语音不覆盖其他
                    if (data == OTHER) { //语音不覆盖
                        return
                    }
                }
                DFLog.d(TAG, "设置当前媒体类型 $data")
                currentMediaType = data

            }
        }
    }

}
