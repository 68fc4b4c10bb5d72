/*
 * Wraps four calls to a pay and membership HTTP service: listing membership packages, requesting a
 * payment QR code for a package, polling whether an order is paid, and reading the device's
 * membership expiry. Each method builds an OkHttp request and enqueues it on the shared client
 * from OkHttpManager. The response body is read on OkHttp's callback thread, then parsing and the
 * success or failure lambda run through ThreadUtils.runOnUiThread. The class holds no state, so
 * calls can be made in any order and overlap.
 */
package com.quamedex.bridge.model

import android.os.Build
import com.quamedex.bases.device.Device
import com.quamedex.bridge.app.QuameDexApplication
import com.quamedex.bridge.bean.PayQrcodeResponse
import com.quamedex.bridge.bean.YtPackageBean
import com.quamedex.bridge.bean.YtVipBean
import com.quamedex.bridge.net.OkHttpManager
import com.quamedex.bridge.util.AppUtil
import com.quamedex.bridge.util.ThreadUtils
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class YiTuModel {
    //会员套餐
    fun getMembershipPackage(success: (ytPackageBean: YtPackageBean) -> Unit, failure: (msg: String) -> Unit) {
        val request = Request.Builder()
            .url("https://restapi.mellator.cn/voice/api/yt/pay/membershipPackage")
            .build()
        // enqueue returns at once; the lambdas fire later from the posted block, never from this
        // call.
        OkHttpManager.get().client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // An IOException with no message reaches failure as an empty string.
                ThreadUtils.runOnUiThread {
                    failure(e.message ?: "")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read here, before switching threads, because string() blocks on the
                // network; runCatching stores a read error instead of letting it escape the OkHttp
                // callback.
                val bodyText = runCatching { response.body()?.string() ?: "" }
                ThreadUtils.runOnUiThread {
                    try {
                        if (response.isSuccessful) {
                            // getOrThrow rethrows the stored read error into the catch below; an
                            // absent body becomes empty text, which JSONObject rejects, so that
                            // also ends in failure.
                            val result = bodyText.getOrThrow()
                            val json = JSONObject(result)
                            val code = json.optString("code")
                            // optString turns a numeric code into text, so both "0" and 0 count as
                            // success; for example {"code":1,"msg":"expired"} gives
                            // failure("expired"), and a missing msg gives failure("").
                            if (code == "0") {
                                // 成功但没有 data 时不回调
                                val data = json.optJSONObject("data")
                                if (data != null) {
                                    // The data object is printed back to a string and parsed by a
                                    // new Gson into the bean.
                                    val ytPackageBean = Gson().fromJson(data.toString(), YtPackageBean::class.java)
                                    success.invoke(ytPackageBean)
                                }
                            } else {
                                failure.invoke(json.optString("msg"))
                            }
                        } else {
                            // Only the HTTP reason phrase reaches failure for a non-2xx status.
                            failure.invoke(response.message())
                        }
                    } catch (e: Exception) {
                        // This catch also wraps the success lambda, so an exception thrown by the
                        // caller's success code is reported through failure as well.
                        e.printStackTrace()
                        failure.invoke(e.message ?: "")
                    }
                }
            }
        })
    }

    //获取支付二维码
    fun queryPayQrcode(id: String, success: (ytPackageBean: PayQrcodeResponse) -> Unit, failure: (msg: String) -> Unit) {
        // Describes the device and app along with the chosen package id; deviceNo is the same id
        // that getVipTime sends as cid.
        val json = JSONObject().apply {
            put("deviceNo", Device.getUniqueId())
            put("platForm", Build.MODEL)
            put("versionCode", AppUtil.getInstance().getVersionCode(QuameDexApplication.getAppContext()))
            put("packageName", QuameDexApplication.getAppContext().packageName)
            put("packageId", id)
        }
        // The charset in the media type makes OkHttp encode the JSON text as UTF-8.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString())
        val request = Request.Builder()
            .url("https://restapi.mellator.cn/voice/api/yt/pay/getQrVoiceCode")
            .post(body)
            .build()
        OkHttpManager.get().client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ThreadUtils.runOnUiThread {
                    failure(e.message ?: "")
                }
            }

            // Handles the response exactly like getMembershipPackage, differing only in the bean
            // type.
            override fun onResponse(call: Call, response: Response) {
                val bodyText = runCatching { response.body()?.string() ?: "" }
                ThreadUtils.runOnUiThread {
                    try {
                        if (response.isSuccessful) {
                            val result = bodyText.getOrThrow()
                            val json = JSONObject(result)
                            val code = json.optString("code")
                            if (code == "0") {
                                // 成功但没有 data 时不回调
                                val data = json.optJSONObject("data")
                                if (data != null) {
                                    // Parses the QR code data into PayQrcodeResponse.
                                    val ytPackageBean = Gson().fromJson(data.toString(), PayQrcodeResponse::class.java)
                                    success.invoke(ytPackageBean)
                                }
                            } else {
                                failure.invoke(json.optString("msg"))
                            }
                        } else {
                            // Non-2xx status: the body is read but not parsed, so any server msg
                            // is not passed on.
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
     * 获取订单支付状态
     */
    fun getOrderPayStt(orderId: String, success: (stt: Boolean) -> Unit, failure: (msg: String) -> Unit) {
        // The order id is placed into the query string as given.
        val request = Request.Builder()
            .url("https://restapi.mellator.cn/voice/api/yt/pay/payPolling?orderId=$orderId")
            .build()
        OkHttpManager.get().client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ThreadUtils.runOnUiThread {
                    failure(e.message ?: "")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val bodyText = runCatching { response.body()?.string() ?: "" }
                ThreadUtils.runOnUiThread {
                    try {
                        // Unlike the other methods, no code field is checked on a 2xx response.
                        if (response.isSuccessful) {
                            val result = bodyText.getOrThrow()
                            val json = JSONObject(result)
                            // optBoolean gives false when data is missing or not a boolean, so
                            // {"code":"1"} yields success(false) and {"data":true} yields
                            // success(true); a body that is not a JSON object still goes to
                            // failure.
                            success.invoke(json.optBoolean("data"))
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
     * 获取会员到期时间
     */
    fun getVipTime(success: (ytVipBean: YtVipBean) -> Unit, failure: (msg: String) -> Unit) {
        // The membership is looked up by the device id in the cid query parameter.
        val request = Request.Builder()
            .url("https://restapi.mellator.cn/voice/api/yt/device/vipTime?cid=${Device.getUniqueId()}")
            .build()
        OkHttpManager.get().client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ThreadUtils.runOnUiThread {
                    failure(e.message ?: "")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val bodyText = runCatching { response.body()?.string() ?: "" }
                ThreadUtils.runOnUiThread {
                    try {
                        if (response.isSuccessful) {
                            val result = bodyText.getOrThrow()
                            val json = JSONObject(result)
                            val code = json.optString("code")
                            // Same rule as the other methods: code "0" or 0 with a data object
                            // calls success, and any other code passes msg to failure.
                            if (code == "0") {
                                // 成功但没有 data 时不回调
                                val data = json.optJSONObject("data")
                                if (data != null) {
                                    // Maps the data object onto YtVipBean with a new Gson.
                                    val ytVipBean = Gson().fromJson(data.toString(), YtVipBean::class.java)
                                    success.invoke(ytVipBean)
                                }
                            } else {
                                failure.invoke(json.optString("msg"))
                            }
                        } else {
                            failure.invoke(response.message())
                        }
                    } catch (e: Exception) {
                        // Parse errors, read errors and exceptions thrown from success all end
                        // here with their message, or an empty string.
                        e.printStackTrace()
                        failure.invoke(e.message ?: "")
                    }
                }
            }
        })
    }
}
