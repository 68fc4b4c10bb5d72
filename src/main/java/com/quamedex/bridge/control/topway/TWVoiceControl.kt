/*
 * Bridges head-unit broadcasts and platform messages to the voice assistant. A receiver registered
 * at construction sends each action through handleTWAction. That method turns wake-up on or off
 * through setLyraAccState and shows or hides the floating mic view through the listener given to
 * setVoiceSettingListener. DO_MUTE records call and reverse flags, which DO_UNMUTE later reads and
 * clears. dispatchTwMessage tracks ignition from platform message codes, and once it has acted,
 * the ACC broadcasts become no-ops. Voice settings arriving by broadcast are applied to the speech
 * engine, and TTS and interaction callbacks are reported back through TWCommand.
 */
package com.quamedex.bridge.control.topway

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import com.quavador.integrate.api.AiLitContext
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexApplication
import com.quamedex.bridge.control.BaseVoiceControl
import com.quamedex.bridge.control.IVoiceSettingListener
import com.quamedex.bridge.model.ConfigCenter
import com.quamedex.bridge.model.FloatWindowView
import com.quamedex.bridge.model.LyraInitController
import com.quamedex.bridge.system.SystemMediaModular
import com.quamedex.bridge.ui.PopWindow
import com.tw.service.xt.TWCommand

private const val TAG = "TWVoiceControl"
class TWVoiceControl : BaseVoiceControl() {
    /**
     * isReverse, isCall and isMute are set by DO_MUTE and cleared by DO_UNMUTE, so an unmute
     * undoes only what the matching mute did.
     */
    private var isReverse = false
    private var isCall = false
    private var isMute = false
    /**
     * Starts true, so a message with arg1 5 or 9 is ignored until one with arg1 1 has arrived.
     */
    private var acc_on = true
    /**
     * Stays 0 until dispatchTwMessage sees an ignition change: 1 for off, 2 for on. Any nonzero
     * value makes the ACC_ON, ACC_OFF and DO_SHUTDOWN broadcasts return early.
     */
    private var ACC_STATUS = 0
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleTWAction(context,intent)
        }

    }


    /**
     * True from DO_HIDE until DO_HIDE2; while it is set, START_TALK is ignored.
     */
    private var hiCarCall = false
    private fun handleTWAction(context: Context, intent: Intent ) {

        DFLog.d(TAG,"handleTWAction ${intent.action}")
        when (intent.action) {

            "com.unisound.intent.action.DO_WAKEUP" -> {

            }
            "com.unisound.intent.action.DO_MUTE" -> {
                val call = intent.getIntExtra("call", 0)
                val reverse = intent.getIntExtra("reverse", 0)
                DFLog.d(TAG, "hideMicView call %s reverse %s", call, reverse)
                // A call disables wake-up, and the flag lets DO_UNMUTE re-enable it later.
                if (call != 0) {
                    isCall = true
                    setLyraAccState(context, false)
                }
                if (reverse != 0) {
                    //倒车关闭
                    isReverse = true
                    getMIVoiceSettingListener()?.onBackCar(true)
                }

                // Every mute clears popups and the mic view and stops any running interaction,
                // whatever the extras say.
                PopWindow.instance.dismissAllView()
                getMIVoiceSettingListener()?.hideFloatMicView()
                getMIVoiceSettingListener()?.stopInteraction("bt_reverse")

                isMute = true
            }
            "com.unisound.intent.action.DO_UNMUTE" -> {
                val call = intent.getIntExtra("call", 0)
                val reverse = intent.getIntExtra("reverse", 0)
                DFLog.d(
                    TAG,
                    "showMicView call %s reverse %s isCall %s isReverse %s",
                    call,
                    reverse,
                    isCall,
                    isReverse
                )
                // Wake-up is restored only if the mute came from a call; a mute caused only by
                // reverse never disabled it.
                if (isCall) {
                    //恢复麦克风开启
                    setLyraAccState(context, true)
                }

                DFLog.d(TAG, "isMute=$isMute")
                // The mic view returns only after a DO_MUTE, and the YZS_HIDE check in showMicView
                // may still keep it hidden.
                if (isMute) {
                    showMicView(context)
                }
                FloatWindowView.getInstance().showCallOutGoing()

                if (isReverse) {
                    getMIVoiceSettingListener()?.onBackCar(false)
                }
                // The flags are reset after every unmute, so a second DO_UNMUTE in a row does
                // nothing beyond the showCallOutGoing call.
                isCall = false
                isReverse = false
                isMute = false

            }
            "com.unisound.intent.action.DO_SHOW" -> {
                setLyraAccState(context, true)

                getMIVoiceSettingListener()?.showFloatMicView()

            }
            "com.unisound.intent.action.DO_HIDE" -> {

                setLyraAccState(context, false)

                getMIVoiceSettingListener()?.hideFloatMicView()
                hiCarCall = true

            }
            "com.unisound.intent.action.DO_HIDE3" -> {
                // Disables wake-up but still shows the mic view, unlike DO_HIDE.
                setLyraAccState(context, false)
                getMIVoiceSettingListener()?.showFloatMicView()

            }
            "com.unisound.intent.action.DO_HIDE2" -> {
                setLyraAccState(context, true)
                getMIVoiceSettingListener()?.hideFloatMicView()
                hiCarCall = false

            }
            "com.unisound.intent.action.START_TALK" -> {
                if (hiCarCall) {
                    return
                }
                getMIVoiceSettingListener()?.toggleInteraction("com.unisound.intent.action.START_TALK")


            }
            "com.hicar.action.notify.yzs.close.talk" -> {

                //设置关闭触发 不显示悬浮框
                getMIVoiceSettingListener()?.voiceWakeUpEnable(false)
                getMIVoiceSettingListener()?.hideFloatMicView()

                getMIVoiceSettingListener()?.stopInteraction("com.hicar.action.notify.yzs.close.talk")
            }

            "com.unisound.intent.action.ACC_ON" -> {
                // Once dispatchTwMessage has set ACC_STATUS, ignition is driven only by platform
                // messages, and these broadcasts are ignored.
                if (ACC_STATUS != 0) return
                setLyraAccState(context, true)
            }
            "com.unisound.intent.action.DO_SHUTDOWN", "com.unisound.intent.action.ACC_OFF" -> {
                if (ACC_STATUS != 0) return
                setLyraAccState(context, false)
                LyraInitController.release()

            }
            "com.quamedex.intent.action.CAR_SETTING" -> {
                handleCarSettingConfig(intent)
            }

        }


    }

    /**
     * Handles messages 514 or 33282: arg1 1 turns ignition off, and arg1 5 or 9 turns it on.
     * acc_on makes each edge act once, so repeats do nothing. For example, the sequence 1, 1, 5
     * disables wake-up once and then enables it once. Other codes and other arg1 values are
     * ignored.
     */
    fun dispatchTwMessage(msg: Message) {
        if (msg.what == 514 || msg.what == 33282) {
            if (msg.arg1 == 1) {
                if (acc_on) {
                    acc_on = false
                    DFLog.e(TAG, "acc_on = false")
                    ACC_STATUS = 1
                    val context = QuameDexApplication.getAppContext()
                    setLyraAccState(context, false)
                }
            } else if (msg.arg1 == 5 || msg.arg1 == 9) {
                if (!acc_on) {
                    acc_on = true
                    DFLog.e(TAG, "acc_on = true")
                    ACC_STATUS = 2
                    if (acc_on) {
                        val context = QuameDexApplication.getAppContext()
                        setLyraAccState(context, true)
                    } else {
                        val context = QuameDexApplication.getAppContext()
                        setLyraAccState(context, false)
                    }
                }

            }

        }
    }


    /**
     * Until this is called, getMIVoiceSettingListener() yields null and every null-safe listener
     * call in this class is skipped.
     */
    override fun setVoiceSettingListener(listener: IVoiceSettingListener) {
        setMIVoiceSettingListener(listener)
    }


    //车载设置的数据
    private fun handleCarSettingConfig(intent: Intent) {
        val config = intent.getStringExtra("voice_config")
        DFLog.d(TAG, "voiceSetting $config")
        // The raw string goes to ConfigCenter as is; a null result skips the whole block below.
        val vcb = ConfigCenter.getInstance().putVoiceConfig(config)
        try {

            vcb?.let {
                //设置唤醒阀值系数
                if (it.sensitivity != null && "null" != it.sensitivity) {
                    DFLog.d(TAG, "车载设置的唤醒阈值 %s", it.sensitivity)
                    // A higher car sensitivity gives a lower coefficient, floored at 0.5: "1.2"
                    // gives 0.8, and "1.8" gives 0.2, which is raised to 0.5. A non-numeric string
                    // throws here, and the catch then skips the speed and media steps.
                    var r = 2.0 - it.sensitivity.toFloat()
                    if (r <= 0.5f) {
                        r = 0.5
                    }
                    DFLog.d(TAG, "修正后的唤醒阈值 %f", r)
                    AiLitContext.getSpeechManager()
                        .setThresholdCoefficient(
                            r.toFloat()
                        )
                }
                //设置 语速
                if (it.speed != null && "null" != it.speed) {

                    // The car's speed values map inversely to TTS speed: "1.1" gives 0.75 and
                    // "0.5" gives 1.7. Any value not listed gives 1.0, the same as "0.85".
                    val r = when (it.speed) {
                        "1.1" -> 0.75f
                        "0.65" -> 1.25f
                        "0.5" -> 1.7f
                        "1.7" -> 0.5f
                        "0.85" -> 1.0f
                        else -> 1.0f
                    }
                    AiLitContext.getSpeechManager().setTtsSpeed(r)

                }
                SystemMediaModular.getInstance().subscribeMedia()

            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * Each of these four callbacks sends a bundle with the same keys to
     * TWCommand.extendedInterface. They differ only in action (tts.play.status or wake.up.status)
     * and data (start or end).
     */
    override fun onTtsPlayBeginning() {
        val twCommand = TWCommand.getInstance()
        val bundle = Bundle()
        bundle.putString("dateType", "send")
        bundle.putString("action", "tts.play.status")
        bundle.putString("data", "start")
        twCommand.extendedInterface(bundle)
    }

    override fun onTtsPlayEnd() {
        val twCommand = TWCommand.getInstance()
        val bundle = Bundle()
        bundle.putString("dateType", "send")
        bundle.putString("action", "tts.play.status")
        bundle.putString("data", "end")
        twCommand.extendedInterface(bundle)
    }

    override fun onStartInteraction() {
        val twCommand = TWCommand.getInstance()
        val bundle = Bundle()
        bundle.putString("dateType", "send")
        bundle.putString("action", "wake.up.status")
        bundle.putString("data", "start")
        twCommand.extendedInterface(bundle)
    }

    override fun onEndInteraction() {
        val twCommand = TWCommand.getInstance()
        val bundle = Bundle()
        bundle.putString("dateType", "send")
        bundle.putString("action", "wake.up.status")
        bundle.putString("data", "end")
        twCommand.extendedInterface(bundle)
    }


    /**
     * Registers for the actions with the application context as soon as an instance is built, so
     * broadcasts can arrive before setVoiceSettingListener is called.
     */
    init {
        val context: Context = QuameDexApplication.getAppContext()
        val filter = IntentFilter()
        filter.addAction("com.unisound.intent.action.DO_MUTE")
        filter.addAction("com.unisound.intent.action.DO_UNMUTE")
        filter.addAction("com.unisound.intent.action.START_TALK")
        filter.addAction("com.unisound.intent.action.DO_HIDE")
        filter.addAction("com.unisound.intent.action.DO_SHOW")
        filter.addAction("com.unisound.intent.action.DO_HIDE2")
        filter.addAction("com.unisound.intent.action.DO_HIDE3")
        filter.addAction("com.unisound.intent.action.ACC_ON")
        filter.addAction("com.unisound.intent.action.DO_WAKEUP")
        filter.addAction("com.unisound.intent.action.ACC_OFF")
        filter.addAction("com.unisound.intent.action.DO_SLEEP")
        filter.addAction("com.unisound.intent.action.DO_SHUTDOWN")
        filter.addAction("com.hicar.action.notify.yzs.close.talk")
        filter.addAction("com.quamedex.intent.action.CAR_SETTING")
        context.registerReceiver(mReceiver, filter)
    }
    override fun onListeningStart() {
    }

    override fun onListeningEnd() {
    }

    /**
     * Disabling always reaches the listener, but enabling depends on YZS_HIDE in system settings,
     * read with 0 as the default. A value of 0 or 2 enables wake-up; any other value, such as 1 or
     * 3, leaves it as it was.
     */
    private fun setLyraAccState(context: Context, state: Boolean) {
        DFLog.d(TAG, "setLyraAccState %s", state)
        if (!state) {
            getMIVoiceSettingListener()?.onLyraDisable()
        } else {
            // 仅当系统 YZS_HIDE 为 0 或 2 时才开启
            val state =
                Settings.System.getInt(context.contentResolver, "YZS_HIDE", 0)
            DFLog.d(
                TAG,
                "voiceWakeUp state %s",
                state
            )
            if (state == 0 || state == 2) {
                getMIVoiceSettingListener()?.onLyraEnable()
            }
        }
    }
    /**
     * Uses a different YZS_HIDE set than setLyraAccState: 0 or 3 shows the view. So with 2,
     * wake-up can be on while the mic view is hidden, and with 3 the reverse holds.
     */
    private fun showMicView(context: Context) {
        val isHide: Int =
            Settings.System.getInt(context.contentResolver, "YZS_HIDE", 0)
        DFLog.d(TAG, "showMicView isHide %s", isHide)
        if (isHide == 0 || isHide == 3) {
            getMIVoiceSettingListener()?.showFloatMicView()
        } else {
            getMIVoiceSettingListener()?.hideFloatMicView()
        }
    }
}
