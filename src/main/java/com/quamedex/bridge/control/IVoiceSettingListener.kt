package com.quamedex.bridge.control

/**
 * Voice-setting callbacks. Stop and toggle carry a reason string describing why they were
 * triggered.
 */
interface IVoiceSettingListener {
    //开启交互
    fun startInteraction()
    //停止交互
    fun stopInteraction(reason:String)
    //切换交互
    fun toggleInteraction(reason:String)
    //开启唤醒
    fun voiceWakeUpEnable(enable:Boolean)
    //背车唤醒
    fun onBackCar(state:Boolean)
    //离线识别录音数据
    fun onLyraEnable()

    /**
     * 关闭离线识别录音数据
     */
    fun onLyraDisable()
    //显示悬浮MIC
    fun showFloatMicView()
    //隐藏悬浮MIC
    fun hideFloatMicView()
}
