/*
 * Controls the surround-view camera, the dash recorder and related apps. Most view requests go out
 * by two routes: send360TwCommand writes a code under 0x0807 through mTWUtil, and send360Broadcast
 * sends the ALLROUND_LOOKING_3D action with an audioControl string. Recorder apps are found
 * through RecorderDevice.startParser, whose callback receives a package name together with product
 * and vendor ids. Recorder actions are broadcasts that carry only an action and no extra. mTWUtil
 * must be assigned from outside; until then the TW writes are skipped, while the broadcasts are
 * still sent.
 */
package com.quamedex.bridge.control.topway

import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.control.ISystemControl
import com.quamedex.bridge.util.AppUtil
import com.quamedex.bridge.util.RecorderDevice
import com.quamedex.bridge.util.SendBroadCastUtil
import com.quamedex.bridge.util.SystemOperateUtil
import com.quamedex.bridge.util.TWCommandUtil
import com.quamedex.bridge.util.TWSetting

private const val TAG = "TWPeripheralControl"

class TWPeripheralControl : ISystemControl.IPeripheralControl {

    /**
     * Set by the owner of this control. Every TW write uses a safe call on it, so a null value
     * silences those writes but not the paired broadcasts.
     */
    var mTWUtil: TWSetting? = null

    private fun send360TwCommand(twValue:Int){
        DFLog.d(TAG, "sendTwCommand360 $twValue")
        mTWUtil?.write(0x0807, twValue)
    }

    private fun send360Broadcast(broadcastValue:String){
        DFLog.d(TAG, "sendTwCommand360 $broadcastValue")
        SendBroadCastUtil.getInstance().sendBroadCast("com.percherry.roundadas.ALLROUND_LOOKING_3D", "audioControl", broadcastValue)
    }

    override fun openFrontView() {
        // Front view sends code 0x10 and "frontView", then airConditioningControl(0x91, 0);
        // closeFrontView sends only airConditioningControl(0x92, 0), with no 360 code or
        // broadcast.
        send360TwCommand(0x10)
        send360Broadcast("frontView")

        TWCommandUtil.getTWCommand()?.apply {
            this.airConditioningControl(0x91, 0)
        }
    }

    override fun closeFrontView() {
        TWCommandUtil.getTWCommand()?.apply {
            this.airConditioningControl(0x92, 0)
        }
    }

    override fun closeCarView() {

    }

    override fun closeAllView() {
    }

    /**
     * Rear, left and right views follow front's 0x10 with codes 0x11, 0x12 and 0x13, each paired
     * with its own broadcast string.
     */
    override fun openBehindView() {
        send360TwCommand(0x11)
        send360Broadcast("rearView")
    }

    override fun openLeftView() {
        send360TwCommand(0x12)
        send360Broadcast("leftView")
    }

    override fun openRightView() {
        send360TwCommand(0x13)
        send360Broadcast("rightView")
    }

    /**
     * The 3D, narrow, capture and VR requests are sent only by broadcast; no TW code is written
     * for them.
     */
    override fun open3D() {
        send360Broadcast("allView")
    }

    override fun close3D() {
    }

    override fun openNarrowView() {
        send360Broadcast("narrowView")
    }

    override fun captureFrontCar() {
        send360Broadcast("cameraFront")
    }

    override fun captureBehindCar() {
        send360Broadcast("cameraRear")
    }

    override fun openCarView() {

    }

    override fun openAllView() {
        // openAllView and open360 both send code 0x1B with "open360", and close360 sends the
        // matching 0x1C with "close360".
        send360TwCommand(0x1B)
        send360Broadcast("open360")
    }

    override fun open360() {
        send360TwCommand(0x1B)
        send360Broadcast("open360")
        val systemVersion = SystemOperateUtil.getSystemVersion()
        if (systemVersion.contains("")) {
            AppUtil.getInstance().openApplication("")
        }
    }

    override fun close360() {
        send360TwCommand(0x1C)
        send360Broadcast("close360")
        val systemVersion = SystemOperateUtil.getSystemVersion()
        if (systemVersion.contains("")) {
            AppUtil.getInstance().closeApplication("")
        }
    }

    override fun openRecorderApp() {
        // For each package the parser reports, the callback checks whether that package is
        // installed. If it is, it opens the app, logs the ids and returns true; otherwise it
        // returns false.
        RecorderDevice.startParser("quamedex.intent.action.RECORDER.MAIN"){
                pcName, productId, vendorId ->
            return@startParser if(AppUtil.isAppInstalled(pcName)){
                AppUtil.getInstance().openApplication(pcName)
                DFLog.e("通过协议打开成功 ：$pcName --> productId : $productId vendorId : $vendorId")
                true
            }else{
                false
            }
        }
    }

    override fun closeRecorderApp() {
        // The flag sits in a one-element array so that the lambda below can change it. It starts
        // as the result of closing the listed recorder packages in one closeMultiApplication call.
        val hasAppClose =  booleanArrayOf(AppUtil.getInstance().closeMultiApplication(arrayOf("com.ankai.cardvr","com.quamedex.recorder","com.anwensoft.cardvr","com.quamedex.xxscrecorder",""),false))

        RecorderDevice.startParser("quamedex.intent.action.RECORDER.MAIN"){ pcName, productId, vendorId ->
            val closeApplication = AppUtil.getInstance().closeApplication(pcName,false)
            // The flag only ever goes from false to true, so one successful close keeps it set.
            // The callback returns false for every package it is given.
            if(!hasAppClose[0]) hasAppClose[0] = closeApplication
            return@startParser false
        }
    }

    override fun recorderTakePicture() {
        // The dofundvr recorder commands are bare broadcasts: the extra key and value are both
        // passed as null.
        SendBroadCastUtil.getInstance().sendBroadCast("com.dofundvr.intent.action.DO_VOICE_CAMERA",null,null)
    }

    override fun turnOnRecord() {
        SendBroadCastUtil.getInstance().sendBroadCast("com.dofundvr.intent.action.DO_OPEN_RECORDING",null,null)
    }

    override fun turnOffRecord() {
        SendBroadCastUtil.getInstance().sendBroadCast("com.dofundvr.intent.action.DO_OFF_RECORDING",null,null)
    }

    override fun videoLock() {
        SendBroadCastUtil.getInstance().sendBroadCast("com.dofundvr.intent.action.DO_VIDEO_LOCK",null,null)
    }

    override fun turnOnFrontRecord() {
        SendBroadCastUtil.getInstance().sendBroadCast("com.dofundvr.intent.action.DO_SWITCH_FRONT",null,null)
    }

    override fun turnOnBehindRecord() {
        SendBroadCastUtil.getInstance().sendBroadCast("com.dofundvr.intent.action.DO_SWITCH_BEHIND",null,null)
    }

    override fun openTPMSApp() {
        AppUtil.getInstance().openApplication("")
    }

    override fun closeTPMSApp() {

    }

    override fun openVR() {
        send360Broadcast("cameraVR")
    }

    override fun closeVR() {
        send360Broadcast("closeVR")
    }
}
