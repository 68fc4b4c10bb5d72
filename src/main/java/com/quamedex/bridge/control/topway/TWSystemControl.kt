/*
 * Builds the TW-platform version of the system control facade. On construction it opens a
 * TWSetting channel on its own HandlerThread, passes that channel to six sub-controllers, starts
 * binding the TWCommand service and initializes TWCommandUtil. Messages that arrive on the channel
 * are forwarded to the volume and voice controllers. Navigation writes go through TWSetting, and
 * key-tone and USB calls send codes through the TWCommand from TWCommandUtil; each call does
 * nothing when its target is null.
 */
package com.quamedex.bridge.control.topway

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.control.BaseSystemControl
import com.quamedex.bridge.control.ISystemControl
import com.quamedex.bridge.util.AppUtil
import com.quamedex.bridge.util.TWCommandUtil
import com.quamedex.bridge.util.TWSetting
import com.tw.service.xt.TWCommand

class TWSystemControl : BaseSystemControl() {
    /**
     * Controllers are created lazily. The six that receive mTWUtil, plus the volume and voice
     * controllers used by the handler, are created during init or on the first message; the others
     * wait until their property is first read.
     */
    private val mRadioControl: TWRadioControl by lazy { TWRadioControl() }
    private val mMediaControl: TWMediaControl by lazy { TWMediaControl() }
    private val mScreenControl: TWScreenControl by lazy { TWScreenControl() }
    private val mVolumeControl: TWVolumeControl by lazy { TWVolumeControl() }
    private val mBluetoothControl: TWBluetoothControl by lazy { TWBluetoothControl() }
    private val mCarControl: TWCarControl by lazy { TWCarControl() }
    private val mFragranceControl: TWFragranceControl by lazy { TWFragranceControl() }
    private val mAtmosphereLightControl: TWAtmosphereLightControl by lazy { TWAtmosphereLightControl() }
    private val mPeripheralControl: TWPeripheralControl by lazy { TWPeripheralControl() }
    private val mVoiceControl: TWVoiceControl by lazy { TWVoiceControl() }
    private val mAppControl: TWAppControl by lazy { TWAppControl() }

    /**
     * Null when open fails, and sub-controllers then receive null too.
     */
    private var mTWUtil: TWSetting? = null
    private var handler: Handler? = null
    /**
     * Set only by the service callback. While it is false, each call to connectTWCommandService
     * initializes TWCommand again.
     */
    private var mTWServiceConnected = false

    /**
     * initTWUtil runs first, so connectTWCommandService runs before TWCommandUtil.init.
     */
    init {
        initTWUtil()
        initTWCommand()
    }

    private fun initTWCommand() {
        TWCommandUtil.init()
    }

    private fun initTWUtil() {
        val handlerThread = HandlerThread("TWUtil")
        handlerThread.start()

        // super.dispatchMessage runs first so any posted callback or handleMessage still runs.
        // Every message is then also forwarded, whatever it is.
        handler = object : Handler(handlerThread.looper) {
            override fun dispatchMessage(msg: Message) {
                super.dispatchMessage(msg)
                handleTwMessage(msg)
            }
        }
        mTWUtil = TWSetting()
        // 0x8202 exceeds Short.MAX_VALUE, so toShort keeps its 16 bits as a negative short. A
        // return of 0 is treated as success.
        val ret = mTWUtil!!.open(
            shortArrayOf(
                515, 514, 0x8202.toShort(),
            )
        )
        if (ret == 0) {
            mTWUtil!!.start()
            mTWUtil!!.addHandler(TAG, handler)
            mTWUtil!!.write(515, 255)
        } else {
            // On failure the channel is closed and dropped, and no handler is registered.
            mTWUtil!!.close()
            mTWUtil = null
        }
        // Assigned even when mTWUtil is null, so these controllers see a null channel after a
        // failed open.
        mScreenControl.mTWUtil = mTWUtil
        mVolumeControl.mTWUtil = mTWUtil
        mMediaControl.mTWUtil = mTWUtil
        mCarControl.mTWUtil = mTWUtil
        mPeripheralControl.mTWUtil = mTWUtil
        mAtmosphereLightControl.mTWUtil = mTWUtil
        connectTWCommandService(null)
    }

    /**
     * 处理 TW 协议消息
     */
    private fun handleTwMessage(msg: Message) {
        DFLog.d(TAG, "handleTwMessage ${msg.what} ${msg.arg1} ${msg.arg2} ${msg.obj}")
        // 传递给音量控制类
        mVolumeControl.dispatchTwMessage(msg)
        // 传递给语音控制类
        mVoiceControl.dispatchTwMessage(msg)
    }


    /**
     * If not yet connected, the method takes the TWCommand singleton and initializes it with
     * context. The !! throws if getInstance returns null. The callback updates the flag and relays
     * the status. If already connected, it reports true at once. Here it is called with null, so
     * only the flag changes.
     */
    private fun connectTWCommandService(onServiceStatus: TWCommand.OnServiceStatus?) {
        DFLog.d(TAG, "mTWServiceConnected %s mTWCommand %s", mTWServiceConnected, TWCommand.getInstance())
        if (!mTWServiceConnected) {
            // 初始化 TWCommand
            val mTWCommand = TWCommand.getInstance()!!
            mTWCommand.init(context)
            { serviceConnectStatus ->
                DFLog.d(TAG, "serviceConnectStatus %s", serviceConnectStatus)
                mTWServiceConnected = serviceConnectStatus
                onServiceStatus?.serviceConnectStatus(serviceConnectStatus)
            }
        } else {
            onServiceStatus?.serviceConnectStatus(true)
        }
    }

    override fun goHomePage() {
        DFLog.d(TAG, "goHomePage")
        // Does nothing when the channel failed to open.
        mTWUtil?.also { twSetting ->
            twSetting.write(0x8201,0x01,0x10)
            twSetting.write(0x8201,1,16)
        }
    }

    override fun goPrePage() {
        DFLog.d(TAG, "goPrePage")
        //暂未实现
    }

    override fun turnOnKeyTone() {
        // Does nothing when TWCommandUtil has no command instance.
        TWCommandUtil.getTWCommand()?.also { twCommand ->
            twCommand.airConditioningControl(0x93, 0)
        }
    }

    override fun turnOffKeyTone() {
        TWCommandUtil.getTWCommand()?.also { twCommand ->
            twCommand.airConditioningControl(0x94, 0)
        }
    }

    override fun openUSBMusicPlayer() {
        TWCommandUtil.getTWCommand()?.also { twCommand ->
            twCommand.airConditioningControl(0x90, 0)
        }
        // The activity launch happens even when no TWCommand is available.
        AppUtil.getInstance().openApplication("com.tw.car", "com.tw.car.OrigUSBActivity")
    }

    override val radioControl: ISystemControl.IRadioControl
        get() = mRadioControl
    override val screenControl: ISystemControl.IScreenControl
        get() = mScreenControl
    override val volumeControl: ISystemControl.IVolumeControl
        get() = mVolumeControl
    override val bluetoothControl: ISystemControl.IBluetoothControl
        get() = mBluetoothControl
    override val mediaControl: ISystemControl.IMediaControl
        get() = mMediaControl
    override val atmosphereLightControl: ISystemControl.IAtmosphereLightControl
        get() = mAtmosphereLightControl
    override val fragranceControl: ISystemControl.IFragranceControl
        get() = mFragranceControl
    override val carControl: ISystemControl.ICarControl
        get() = mCarControl
    override val peripheralControl: ISystemControl.IPeripheralControl
        get() = mPeripheralControl
    override val appControl: ISystemControl.IAppControl
        get() = mAppControl
    override val voiceControl: ISystemControl.IVoiceControl
        get() = mVoiceControl
}
