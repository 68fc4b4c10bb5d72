/*
 * Posts a one-off JSON report of this device and app build to the voice backend, synchronously on
 * the calling thread. It logs only the HTTP status code; the response body is never read, and use
 * closes it either way.
 */
package com.quamedex.bridge.checker

import android.os.Build
import com.quamedex.bases.device.Device
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexApplication
import com.quamedex.bridge.net.OkHttpManager
import com.quamedex.bridge.net.api.NaviBusiness
import com.quamedex.bridge.util.AppUtil
import com.quamedex.bridge.util.ClientHelper
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Tells the voice backend that the app runs on this device. MainService runs it on its own thread
 * when the network comes up; a failed call is only logged.
 */
class AppRunningReporter : Runnable {

    override fun run() {
        val context = QuameDexApplication.getAppContext()
        // These keys, including the "platForm" spelling, are the field names the backend receives,
        // so renaming one changes the request.
        val params = JSONObject()
            .put("deviceNo", Device.getUniqueId())
            .put("platForm", Build.MODEL)
            .put("versionCode", AppUtil.getInstance().getVersionCode(context))
            .put("packageName", context.packageName)
            .put("channel", ClientHelper.clientNumber())
        val request = Request.Builder().url(URL_RUNNING)
            .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString()))
            .build()
        // execute blocks, so run must be called off the main thread. Any failure, including a
        // network error, ends up in the log, and nothing retries.
        try {
            OkHttpManager.get().client.newCall(request).execute().use {
                DFLog.d(TAG, "running report ${it.code()}")
            }
        } catch (e: Exception) {
            DFLog.e(TAG, "running report failed: $e")
        }
    }

    companion object {
        private const val TAG = "AppRunningReporter"
        const val URL_RUNNING = "${NaviBusiness.HOST}/voice/api/device/running"
    }
}
