/*
 * Adapts the system-control interface to the Zenvira voice client. One VoiceClientManager is
 * fetched lazily, initialised during construction and shared with the sub-controls, and this class
 * registers itself as that manager's listener. Outgoing commands such as Wi-Fi switching and home
 * or back navigation go out as Bundles with an "action" string and an optional "data" string under
 * the system key type. Incoming system callbacks arrive in onSystemCmdCallback and are passed to
 * six of the sub-controls. The getters expose the lazily built sub-control instances.
 */
package com.quamedex.bridge.control.zenvira

import android.os.Bundle

import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexConstants.ZenviRaKeyType
import com.quamedex.bridge.control.BaseSystemControl
import com.quamedex.bridge.control.ISystemControl
import com.zenvira.api.voice.VoiceClientListener
import com.zenvira.api.voice.VoiceClientManager

class ZHSystemControl : BaseSystemControl(), VoiceClientListener {
    /**
     * The lazy delegate is first read from init via initVoiceClientManager, so getInstance runs
     * during construction rather than on a later command.
     */
    private val mVoiceClientManager : VoiceClientManager by lazy { VoiceClientManager.getInstance() }
    /**
     * Each sub-control is built on first access, but initSubControl touches most of them inside
     * init, so in practice they are created while this object is constructed.
     */
    private val mRadioControl: ZHRadioControl by lazy { ZHRadioControl() }
    private val mMediaControl: ZHMediaControl by lazy { ZHMediaControl() }
    private val mScreenControl: ZHScreenControl by lazy { ZHScreenControl() }
    private val mVolumeControl: ZHVolumeControl by lazy { ZHVolumeControl() }
    private val mBluetoothControl: ZHBluetoothControl by lazy { ZHBluetoothControl() }
    private val mAtmosphereLightControl: ZHAtmosphereLightControl by lazy { ZHAtmosphereLightControl() }
    private val mCarControl: ZHCarControl by lazy { ZHCarControl() }
    private val mPeripheralControl: ZHPeripheralControl by lazy { ZHPeripheralControl() }
    private val mVoiceControl: ZHVoiceControl by lazy { ZHVoiceControl() }
    private val mAppControl: ZHAppControl by lazy { ZHAppControl() }
    private val mFragranceControl: ZHFragranceControl by lazy { ZHFragranceControl() }

    /**
     * The property initialisers above only create lazy delegates, so nothing they hold is
     * evaluated before this block runs.
     */
    init {
        initVoiceClientManager()
    }

    /**
     * The first five getters return the concrete ZH types, so a caller holding a ZHSystemControl
     * can reach members beyond the interface; the remaining getters return interface types.
     */
    override val radioControl: ZHRadioControl get() = mRadioControl

    override val screenControl: ZHScreenControl get() = mScreenControl

    override val volumeControl: ZHVolumeControl get() = mVolumeControl

    override val bluetoothControl: ZHBluetoothControl get() = mBluetoothControl

    override val mediaControl: ZHMediaControl get() = mMediaControl

    override val atmosphereLightControl: ISystemControl.IAtmosphereLightControl get() = mAtmosphereLightControl

    override val fragranceControl: ISystemControl.IFragranceControl get() = mFragranceControl

    override val carControl: ISystemControl.ICarControl get() = mCarControl

    override val peripheralControl: ISystemControl.IPeripheralControl get() = mPeripheralControl

    override val appControl: ISystemControl.IAppControl get() = mAppControl

    override val voiceControl: ISystemControl.IVoiceControl get() = mVoiceControl

    private fun initVoiceClientManager() {
        // The manager is initialised with the context before the listener is registered and before
        // the sub-controls receive it.
        mVoiceClientManager.init(context)
        mVoiceClientManager.registerVoiceClientListener(this)
        initSubControl()
    }

    private fun initSubControl() {
        // Every sub-control gets the same manager instance. Until this assignment runs its
        // nullable field is null, and ?. sends such as those in ZHVoiceControl do nothing.
        mRadioControl.mVoiceClientManager = mVoiceClientManager
        mBluetoothControl.mVoiceClientManager = mVoiceClientManager
        mScreenControl.mVoiceClientManager = mVoiceClientManager
        mVolumeControl.mVoiceClientManager = mVoiceClientManager
        mMediaControl.mVoiceClientManager = mVoiceClientManager
        mAtmosphereLightControl.mVoiceClientManager = mVoiceClientManager
        mCarControl.mVoiceClientManager = mVoiceClientManager
        mPeripheralControl.mVoiceClientManager = mVoiceClientManager
        mAppControl.mVoiceClientManager = mVoiceClientManager
        mVoiceControl.mVoiceClientManager = mVoiceClientManager
    }

    override fun setWifiState(open: Boolean) {
        // For example, setWifiState(false) sends SYSTEM_KEY_TYPE with action "wifi.switch" and
        // data "close".
        mVoiceClientManager.sendCmdToSystem(ZenviRaKeyType.SYSTEM_KEY_TYPE, Bundle().apply {
            putString("action", "wifi.switch")
            putString("data", if (open) "open" else "close")
        })
    }

    override fun setHotSpotState(open: Boolean) {
        DFLog.d(TAG, "setHotSpotState $open")
    }

    override fun goHomePage() {
        // Navigation commands carry only an action entry and no data entry.
        mVoiceClientManager.sendCmdToSystem(ZenviRaKeyType.SYSTEM_KEY_TYPE, Bundle().apply {
            putString("action", "system.home")
        })
    }

    override fun goPrePage() {
        mVoiceClientManager.sendCmdToSystem(ZenviRaKeyType.SYSTEM_KEY_TYPE, Bundle().apply {
            putString("action", "system.back")
        })
    }

    override fun turnOnKeyTone() {
        DFLog.d(TAG, "turnOnKeyTone")
    }

    override fun turnOffKeyTone() {
        DFLog.d(TAG, "turnOffKeyTone")
    }

    override fun openUSBMusicPlayer() {
        DFLog.d(TAG, "openUSBMusicPlayer")
    }

    /**
     * These lifecycle callbacks only log, and a disconnect or a dead service is logged at error
     * level.
     */
    override fun onServiceConnected() {
        DFLog.d(TAG, "onServiceConnected")
    }

    override fun onServiceDisconnected() {
        DFLog.e(TAG, "onServiceDisconnected")
    }

    override fun onServiceDied() {
        DFLog.e(TAG, "onServiceDied")
    }

    /**
     * A null Bundle is logged and then dropped, so every sub-control below receives a non-null
     * Bundle. The key is not filtered here; each non-null callback goes to all six sub-controls in
     * the order listed.
     */
    override fun onSystemCmdCallback(key: Int, value: Bundle?) {
        DFLog.d(TAG, "onSystemCmdCallback $key $value")
        if (value == null) {
            return
        }
        mVoiceControl.onSystemCmdCallback(key, value)
        mBluetoothControl.onSystemCmdCallback(key, value)
        mMediaControl.onSystemCmdCallback(key, value)
        mScreenControl.onSystemCmdCallback(key, value)
        mVolumeControl.onSystemCmdCallback(key, value)
        mAppControl.onSystemCmdCallback(key, value)
    }
}
