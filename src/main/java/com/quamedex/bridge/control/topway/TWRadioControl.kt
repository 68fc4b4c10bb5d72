/*
 * Opens and tunes the radio. openRadio starts com.tw.car's CmFordOrigActivity when that package is
 * installed and falls back to AppUtil otherwise; openFM and openAM both just call it. Tuning
 * checks the value against fixed FM or AM limits and then broadcasts on YZS_ACTION with type and
 * freq extras. It returns the frequency as text, or an empty string when the value is rejected.
 * Unsupported features return a fixed Chinese message meaning not supported for now.
 */
package com.quamedex.bridge.control.topway

import android.content.Intent
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexApplication
import com.quamedex.bridge.control.ISystemControl
import com.quamedex.bridge.util.AppUtil
import com.quamedex.bridge.util.SystemOperateUtil

private const val TAG = "TWRadioControl"

private const val YZS_ACTION = "com.unisound.unicar.broadcast.action"

/**
 * The range checks below use these as inclusive bounds, so 87.5 and 108 are accepted for FM, and
 * 522 and 1620 for AM.
 */
private const val minFMFreq = 87.5f
private const val maxFMFreq = 108f
private const val minAMFreq = 522f
private const val maxAMFreq = 1620f

class TWRadioControl : ISystemControl.IRadioControl {
    override fun openRadio() {
        DFLog.d(TAG, "openRadio")
        if (AppUtil.isAppInstalled("com.tw.car")) {
            AppUtil.getInstance().openApplication("com.tw.car", "com.tw.car.CmFordOrigActivity")
        } else {
            AppUtil.getInstance().openApplication("")
        }
    }

    override fun openFM() {
        openRadio()
    }

    override fun openAM() {
        openRadio()
    }

    override fun closeRadio() {
        DFLog.d(TAG, "closeRadio")
        AppUtil.getInstance().closeApplication("")
    }

    override fun openRadioList(): String {
        DFLog.d(TAG, "openRadioList")
        return "暂不支持此功能"
    }

    override fun openRadioCollectList(): String {
        DFLog.d(TAG, "openRadioCollectList")
        return "暂不支持此功能"
    }

    override fun setRadioFM(value: Float): String {
        DFLog.d(TAG, "setRadioFM $value")
        // A value such as 87.4 fails this check, so no broadcast is sent and the empty string is
        // returned.
        if (value !in minFMFreq..maxFMFreq) {
            return ""
        }
        val appContext = QuameDexApplication.getAppContext()
        val intent = Intent(YZS_ACTION)
        intent.putExtra("type", "")
        // The freq extra is the string form of the Float, so 98.1f is sent and returned as "98.1".
        intent.putExtra("freq", "" + value)
        appContext.sendBroadcast(intent)
        return "" + value
    }

    override fun setRadioAM(value: Float): String {
        DFLog.d(TAG, "setRadioAM $value")
        // On the TS8 platform every AM request is refused before the range check runs.
        if(SystemOperateUtil.isTS8Platform()){
            return "暂不支持调幅"
        }

        // 调幅频率须为 522 起、步进 9 的整数倍
        if (value !in minAMFreq..maxAMFreq || (value - minAMFreq) % 9 > 0) {
            return ""
        }
        val appContext = QuameDexApplication.getAppContext()
        val intent = Intent(YZS_ACTION)
        intent.putExtra("type", "")
        intent.putExtra("freq", "" + value)
        appContext.sendBroadcast(intent)
        return "" + value
    }

    override fun collectRadio(): String {
        return "暂不支持此功能"
    }

    override fun unCollectRadio(): String {
        return "暂不支持此功能"
    }
}
