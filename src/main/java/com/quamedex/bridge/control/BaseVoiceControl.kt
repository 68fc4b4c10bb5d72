package com.quamedex.bridge.control

/**
 * Holds the listener that a platform's voice control drives (wake-up on and off, interaction,
 * mic view). Kotlin subclasses reach it by the names getMIVoiceSettingListener and
 * setMIVoiceSettingListener.
 */
abstract class BaseVoiceControl : ISystemControl.IVoiceControl {
    private var voiceSettingListener: IVoiceSettingListener? = null

    fun getMIVoiceSettingListener(): IVoiceSettingListener? = voiceSettingListener

    fun setMIVoiceSettingListener(listener: IVoiceSettingListener?) {
        voiceSettingListener = listener
    }

    abstract fun setVoiceSettingListener(listener: IVoiceSettingListener)
}
