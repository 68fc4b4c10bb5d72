package com.tencent.mars.xlog

import com.quamedex.bases.device.Device
import com.quamedex.bridge.net.api.NaviBusiness
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.io.IOException

/**
 * Posts a packed log file to the log server, tagged with the device id. Runs on the caller's
 * thread; a missing file or a failed call is only logged.
 */
class LogUploadImpl : ILogUpload {

    override fun upload(filePath: String?) {
        val file = filePath?.let { File(it) }
        if (file == null || !file.isFile) {
            DFLog.e(TAG, "no log file to upload: $filePath")
            return
        }
        val request = Request.Builder()
            .url("$UPLOAD_URL?cid=${Device.getUniqueId()}")
            .post(RequestBody.create(MediaType.parse("application/zip"), file))
            .build()
        try {
            OkHttpClient().newCall(request).execute().use {
                DFLog.e(TAG, "log upload ${file.name}: ${it.code()}")
            }
        } catch (e: IOException) {
            DFLog.e(TAG, "log upload ${file.name} failed: $e")
        }
    }

    companion object {
        private const val TAG = "LogUploadImpl"
        const val UPLOAD_URL = "${NaviBusiness.HOST}/voice/api/device/log/upload"
    }
}
