/*
 * Wraps the app's membership-pay and device-check HTTP calls in one singleton. Each request method
 * builds a GET or JSON POST, enqueues it on the client from OkHttpManager, and passes the outcome
 * to a success or failure lambda through ThreadUtils.runOnUiThread. The response body is read on
 * the OkHttp callback thread, and JSON parsing with JSONObject or Gson happens inside the posted
 * block. The mock methods return fixed data after a delay on the main looper, and one of them
 * keeps a call counter in the object, so their callbacks have the same shape as the real requests.
 */
package com.quamedex.bridge.model

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.quamedex.bases.device.Device
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexApplication
import com.quamedex.bridge.bean.AuthResult
import com.quamedex.bridge.bean.PackageBean
import com.quamedex.bridge.bean.PayQrcodeResponse
import com.quamedex.bridge.net.OkHttpManager
import com.quamedex.bridge.util.AppUtil
import com.quamedex.bridge.util.ClientHelper
import com.quamedex.bridge.util.ThreadUtils
import com.google.gson.Gson
import java.io.IOException
import kotlin.concurrent.thread
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

object PackagePayRequest {

    private const val TAG = "PackagePayRequest"
    /**
     * Counts mockOrderPayStt replies. It is changed only inside the main-looper post and goes back
     * to 0 once it reaches 3.
     */
    private var sttIndex = 0
    /**
     * Read once when the object is first initialized, then reused in every POST body below.
     */
    private val deviceId = Device.getUniqueId()

    /**
     * Makes no network call and always returns the same two packages with the success flag set to
     * true.
     */
    fun mockPackageList(): PackageBean {
        val success = true

        DFLog.d(TAG, "请求套餐列表")
        return PackageBean(listOf(
            PackageBean.MemberShipPackage("0", "第一个", "1"),
            PackageBean.MemberShipPackage("1", "第二个", "10"),
        ), success)
    }

    /**
     * Sends a GET whose version parameter comes from getVersion. Success gets the Gson-mapped data
     * object; failure gets the exception text, HTTP message or server msg.
     */
    fun requestPackageList(success: ((PackageBean) -> Unit), failure: ((String) -> Unit)) {
        val url = "https://restapi.voicepay.example/voice/api/pay/membershipPackage?version=${getVersion()}"
        val request = Request.Builder().url(url).build()
        OkHttpManager.get().client.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                ThreadUtils.runOnUiThread {
                    failure.invoke(e.message ?: "")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read here on the OkHttp thread, not in the posted block. runCatching
                // holds any read error until getOrThrow rethrows it inside the try, so it reaches
                // failure. A null body becomes an empty string.
                val bodyText = runCatching { response.body()?.string() ?: "" }
                ThreadUtils.runOnUiThread {
                    try {
                        if (response.isSuccessful) {
                            val jsonText = bodyText.getOrThrow()
                            val jsonObject = JSONObject(jsonText)
                            // The code is compared as a string; optString turns a numeric 0 into
                            // "0", so either form counts as success.
                            if (jsonObject.optString("code") == "0") {
                                val packageBean = jsonObject.optJSONObject("data")
                                // When code is "0" but data is missing or not an object, neither
                                // lambda is called.
                                if (packageBean != null) {
                                    val mem = Gson().fromJson(packageBean.toString(), PackageBean::class.java)
                                    success.invoke(mem)
                                }
                            } else {
                                failure.invoke(jsonObject.optString("msg"))
                            }
                        } else {
                            failure.invoke(response.message())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        failure.invoke(e.message ?: "")
                    }
                }
            }
        })
    }

    /**
     * Sleeps 3000 ms on a new thread, then posts a fixed response through a Handler on the main
     * looper, so success runs on the main thread.
     */
    fun mockPayQrcode(success: ((PayQrcodeResponse) -> Unit)) {
        thread {
            DFLog.d(TAG, "请求二维码")
            Thread.sleep(3000)
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                success.invoke(PayQrcodeResponse("xxxx", "1111"))
            }
        }
    }

    /**
     * Posts the device, model, version code and package name, with id sent as packageId. The
     * response handling matches requestPackageList: code "0" with a data object maps to
     * PayQrcodeResponse.
     */
    fun queryPayQrcode(id: String, success: ((PayQrcodeResponse) -> Unit), failure: ((String) -> Unit)) {
        val jsonObject = JSONObject()
        jsonObject.put("deviceNo", deviceId)
        jsonObject.put("platForm", Build.MODEL)
        jsonObject.put("versionCode", AppUtil.getInstance().getVersionCode(QuameDexApplication.getAppContext()))
        jsonObject.put("packageName", QuameDexApplication.getAppContext().packageName)
        jsonObject.put("packageId", id)

        // Uses the OkHttp 3 RequestBody.create(MediaType, String) form with a UTF-8 JSON content
        // type.
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString())
        val request = Request.Builder().url("https://restapi.voicepay.example/voice/api/pay/getQrVoiceCode").post(requestBody).build()
        OkHttpManager.get().client.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                ThreadUtils.runOnUiThread {
                    failure.invoke(e.message ?: "")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val bodyText = runCatching { response.body()?.string() ?: "" }
                ThreadUtils.runOnUiThread {
                    try {
                        if (response.isSuccessful) {
                            val jsonText = bodyText.getOrThrow()
                            val jsonObject = JSONObject(jsonText)
                            if (jsonObject.optString("code") == "0") {
                                val packageBean = jsonObject.optJSONObject("data")
                                if (packageBean != null) {
                                    val mem = Gson().fromJson(packageBean.toString(), PayQrcodeResponse::class.java)
                                    success.invoke(mem)
                                }
                            } else {
                                failure.invoke(jsonObject.optString("msg"))
                            }
                        } else {
                            failure.invoke(response.message())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        failure.invoke(e.message ?: "")
                    }
                }
            }
        })
    }

    /**
     * Simulates polling. With sttIndex at 0, the first two calls report false and the third
     * reports true, then the counter resets, so the fourth call starts the cycle again.
     */
    fun mockOrderPayStt(success: ((Boolean) -> Unit)) {
        thread {
            // This log reads sttIndex on the worker thread, while the post below writes it on the
            // main thread.
            DFLog.d(TAG, "请求支付结果 $sttIndex")
            Thread.sleep(3000)
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                sttIndex++
                if (sttIndex == 3) {
                    success.invoke(true)
                    sttIndex = 0
                }
                else {
                    success.invoke(false)
                }
            }
        }
    }

    /**
     * Looks up a payment result by orderId with a GET. Only transport, HTTP-status or parse errors
     * reach failure.
     */
    fun getOrderPayStt(orderId: String, success: ((Boolean) -> Unit), failure: ((String) -> Unit)) {
        val url = "https://restapi.voicepay.example/voice/api/pay/getOrderPayStt?orderId=${orderId}"
        val request = Request.Builder().url(url).build()
        OkHttpManager.get().client.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                ThreadUtils.runOnUiThread {
                    failure.invoke(e.message ?: "")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val bodyText = runCatching { response.body()?.string() ?: "" }
                ThreadUtils.runOnUiThread {
                    try {
                        if (response.isSuccessful) {
                            val jsonText = bodyText.getOrThrow()
                            val jsonObject = JSONObject(jsonText)
                            // No code field is checked here. A missing or non-boolean data value
                            // gives false, so an error reply from the server looks like "not paid
                            // yet".
                            val mem = jsonObject.optBoolean("data")
                            success.invoke(mem)
                        } else {
                            failure.invoke(response.message())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        failure.invoke(e.message ?: "")
                    }
                }
            }
        })
    }

    /**
     * Sends the same device fields as queryPayQrcode plus the version string from getVersion.
     */
    fun queryDeviceIsAvailable(success: ((AuthResult) -> Unit), failure: ((String) -> Unit)) {
        val jsonObject = JSONObject()
        jsonObject.put("deviceNo", deviceId)
        jsonObject.put("platForm", Build.MODEL)
        jsonObject.put("version", getVersion())
        jsonObject.put("versionCode", AppUtil.getInstance().getVersionCode(QuameDexApplication.getAppContext()))
        jsonObject.put("packageName", QuameDexApplication.getAppContext().packageName)

        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString())
        val request = Request.Builder().url("https://restapi.voicepay.example/voice/api/voice/isAvailable").post(requestBody).build()
        OkHttpManager.get().client.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                ThreadUtils.runOnUiThread {
                    failure.invoke(e.message ?: "")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val bodyText = runCatching { response.body()?.string() ?: "" }
                ThreadUtils.runOnUiThread {
                    try {
                        // Logs the name of the thread that runOnUiThread used to run this block.
                        DFLog.d(TAG, "当前线程 ${Thread.currentThread().name}")
                        if (response.isSuccessful) {
                            val jsonText = bodyText.getOrThrow()
                            // No code check here either. If data is missing, neither lambda is
                            // called, and any payload present is mapped to AuthResult.
                            val dataObject = JSONObject(jsonText).optJSONObject("data")
                            if (dataObject != null) {
                                val mem = Gson().fromJson(dataObject.toString(), AuthResult::class.java)
                                success.invoke(mem)
                            }
                        } else {
                            failure.invoke(response.message())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        failure.invoke(e.message ?: "")
                    }
                }
            }
        })
    }

    /**
     * Plain GET with no parameters. The data field is passed to success as a string.
     */
    fun getAppQrCode(success: ((String) -> Unit), failure: ((String) -> Unit)) {
        val request = Request.Builder()
            .url("https://restapi.voicepay.example/voice/api/voice/getAppQrCode")
            .build()
        OkHttpManager.get().client.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                ThreadUtils.runOnUiThread {
                    failure.invoke(e.message ?: "")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val bodyText = runCatching { response.body()?.string() ?: "" }
                ThreadUtils.runOnUiThread {
                    try {
                        if (response.isSuccessful) {
                            val jsonText = bodyText.getOrThrow()
                            val jsonObject = JSONObject(jsonText)
                            // optString returns an empty string when data is absent, so success
                            // can receive "" instead of a failure call.
                            val dataUrl = jsonObject.optString("data")
                            success.invoke(dataUrl)
                        } else {
                            failure.invoke(response.message())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        failure.invoke(e.message ?: "")
                    }
                }
            }
        })
    }

    /**
     * Picks "factory" or "applicationMarket" from ClientHelper.isFactoryVersion(). The result is
     * sent as the query parameter in requestPackageList and as the version field in
     * queryDeviceIsAvailable.
     */
    fun getVersion() = if (ClientHelper.isFactoryVersion()) "factory" else "applicationMarket"
}
