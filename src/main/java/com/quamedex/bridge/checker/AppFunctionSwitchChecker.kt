package com.quamedex.bridge.checker

import com.quamedex.bases.device.Device
import com.quamedex.bases.utils.DFLog
import com.quamedex.bases.utils.SpUtils
import com.quamedex.bridge.app.QuameDexApplication
import com.quamedex.bridge.model.LyraInitController
import com.quamedex.bridge.net.OkHttpManager
import com.quamedex.bridge.net.api.NaviBusiness
import okhttp3.Request
import org.json.JSONObject

/**
 * Asks the voice backend whether voice is switched on for this device and keeps the answer in
 * "SP_LYRA_SWITCH", which LyraInitController.init reads. A switch that is on starts voice at once.
 */
class AppFunctionSwitchChecker : Runnable {

    override fun run() {
        val request = Request.Builder().url("$URL_SWITCH?cid=${Device.getUniqueId()}").build()
        try {
            OkHttpManager.get().client.newCall(request).execute().use {
                val data = JSONObject(it.body()?.string() ?: "").optJSONObject("data") ?: return
                val lyraSwitch = data.optBoolean("lyraSwitch", true)
                DFLog.d(TAG, "lyra switch $lyraSwitch")
                SpUtils.putBoolean(QuameDexApplication.getAppContext(), "SP_LYRA_SWITCH", lyraSwitch)
                if (lyraSwitch) LyraInitController.init()
            }
        } catch (e: Exception) {
            DFLog.e(TAG, "function switch failed: $e")
        }
    }

    companion object {
        private const val TAG = "AppFunctionSwitchChecker"
        const val URL_SWITCH = "${NaviBusiness.HOST}/voice/api/device/functionSwitch"
    }
}
