/*
 * Bridges location fixes and navigation search requests between broadcasts and a remote
 * place-search service. adapt registers a PoiReceiver and hooks two location sources. Fixes from
 * BaiDuLocation are rebroadcast with a city name, falling back to the city cached in locationCity,
 * which AMapAppLocation refreshes. Search broadcasts pass through checkAuth, then run on a worker
 * thread through getPoiResult. Its normalized JSON array is broadcast back under the request's
 * protocolId. destroy undoes the registrations, after which adapt can hook everything up again.
 */
package com.quamedex.bridge.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.util.Log

import com.quavador.integrate.api.AiLitContext
import com.quamedex.bases.device.Device
import com.quamedex.bases.net.HttpEncryption
import com.quamedex.bases.net.NetRequestSecurityHelper
import com.quamedex.bases.net.request.SecurityOpt
import com.quamedex.bases.security.AESEncryption
import com.quamedex.bases.security.CommonAppServerSignProvider
import com.quamedex.bases.security.RSAEncryption
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexApplication
import com.quamedex.bridge.bean.AuthResult
import com.quamedex.bridge.bean.LocationDataBean
import com.quamedex.bridge.location.AMapAppLocation
import com.quamedex.bridge.location.AMapLocationCallback
import com.quamedex.bridge.location.BaiDuLocation
import com.quamedex.bridge.location.LocationCallback
import com.quamedex.bridge.net.OkHttpManager
import com.quamedex.bridge.ui.PopWindow
import com.quamedex.bridge.util.AppUtil

import kotlin.concurrent.thread

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

class NaviAdapter(private val context: Context) {

    /**
     * Last known city, or the province when no city was reported; written by both location
     * callbacks and read by keyWordSearch when a request carries no city.
     */
    var locationCity: String? = null
    /**
     * Latitude and longitude go out as string extras, not doubles, so receivers have to read them
     * with getStringExtra.
     */
    private fun sendLocationBroadcast(locationData: LocationDataBean) {
        DFLog.d(TAG, "sendLocationBroadcast $locationData")
        val intent = Intent(ACTION_SEND_LOCATION_DATA)
        intent.putExtra("latitude", locationData.latitude.toString())
        intent.putExtra("longitude", locationData.longitude.toString())
        intent.putExtra("city", locationData.city)
        context.sendBroadcast(intent)
    }

    /**
     * Broadcasts a fixed coordinate pair and city name, stamped with the current time, through the
     * same path that real fixes take.
     */
    fun sendDefaultLocationBroadcast() {
        sendLocationBroadcast(
            LocationDataBean(
                null,
                0,
                22.541612,
                114.059353,
                System.currentTimeMillis().toString(),
                "深圳"
            )
        )
    }

    private var mPoiReceiver: PoiReceiver? = null
    /**
     * Every fix is broadcast, whether or not it carries a city; only the source of the city name
     * differs.
     */
    private val mCallback = object : LocationCallback {
        override fun onLocation(locationData: LocationDataBean) {
            val curLocationCity = locationData.city
            if (!curLocationCity.isNullOrEmpty()) {
                locationCity = curLocationCity
            } else {
                // Fills the missing city from the cache, which is still null if no city has been
                // seen yet.
                locationData.city = locationCity
                // Starts a city lookup whose answer arrives later in mCityCallback, so this
                // broadcast still carries the older cached city.
                mAMapAppLocation?.startLocation()
            }
            sendLocationBroadcast(locationData)
        }

        // Failures and exception reports are ignored, so no broadcast is sent for them.
        override fun onGetLocationFailure(code: String, msg: String) {

        }

        override fun onLocationException(location: LocationDataBean) {

        }
    }

    private val mCityCallback = object : AMapLocationCallback {
        // City wins over province; when both are empty the previously cached value is kept.
        override fun onGetLocation(cityName: String?, provinceName: String?, adCodeString: String?) {
            if (!cityName.isNullOrEmpty()) {
                locationCity = cityName
            } else if (!provinceName.isNullOrEmpty()) {
                locationCity = provinceName
            }
            DFLog.d(TAG, "onGetLocation $locationCity")
        }
    }

    private var mLocation: BaiDuLocation? = null
    private var mAMapAppLocation: AMapAppLocation? = null
    /**
     * Each registration is guarded by a null check, so repeated calls do nothing, and a different
     * BaiDuLocation passed later is ignored until destroy clears mLocation.
     */
    fun adapt(baiDuLocation: BaiDuLocation) {
        if (mPoiReceiver == null) {
            mPoiReceiver = PoiReceiver()
            context.registerReceiver(mPoiReceiver, IntentFilter(ACTION_RECEIVE_SEARCH))
            DFLog.d(TAG, "注册navi广播")
        }

        if (mLocation == null) {
            mLocation = baiDuLocation
            baiDuLocation.registerLocationListener(mCallback)
            mLocation?.startLocation()
        }
        if (mAMapAppLocation == null) {
            // The AMap lookup is built with the application context, while the receiver is
            // registered on the constructor's context.
            mAMapAppLocation = AMapAppLocation(QuameDexApplication.getAppContext())
            mAMapAppLocation?.registerLocationCityListener(mCityCallback)
        }
    }

    /**
     * Unregisters with the same receiver and callback objects that adapt registered, then nulls
     * the fields so a later adapt registers afresh.
     */
    fun destroy() {
        if (mPoiReceiver != null) {
            context.unregisterReceiver(mPoiReceiver)
        }
        mPoiReceiver = null
        if (mLocation != null) mLocation?.unregisterLocationListener(mCallback)
        if (mAMapAppLocation != null) {
            mAMapAppLocation?.unregisterLocationCityListener(mCityCallback)
        }
        mAMapAppLocation = null
        mLocation = null
    }

    /**
     * onResult runs only when the query succeeds; on failure the message is only logged, so the
     * triggering search request is dropped.
     */
    private fun checkAuth(onResult: (AuthResult) -> Unit) {
        PackagePayRequest.queryDeviceIsAvailable({
            DFLog.d(TAG, "鉴权结果 $it")
            onResult.invoke(it)
        }, {
            DFLog.d(TAG, "鉴权失败")
        })
    }

    inner class PoiReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            DFLog.d(TAG, "onReceive ${intent.action}")
            if (intent.action == ACTION_RECEIVE_SEARCH) {
                val protocolId = intent.getStringExtra("protocolId")
                DFLog.d(TAG, "onReceive $ACTION_RECEIVE_SEARCH $protocolId")
                // Protocol 1001 is a keyword search and 1002 a search that may carry coordinates;
                // any other protocolId is ignored.
                if (protocolId == "1001") {
                    checkAuth {
                        if (it.isHaveAvailableQuota || it.isHaveMembership) {
                            keyWordSearch(intent)
                        } else {
                            // Unauthorized requests open the pay view only when the auth result
                            // asks for it; otherwise they are dropped without a reply.
                            if (it.pop) {
                                AiLitContext.getSpeechManager().stopInteraction("navi_auth")
                                PopWindow.instance.showPayView()
                            }
                        }
                    }
                } else if (protocolId == "1002") {
                    checkAuth {
                        if (it.isHaveAvailableQuota || it.isHaveMembership) {
                            poiSearch(intent)
                        } else {
                            if (it.pop) {
                                AiLitContext.getSpeechManager().stopInteraction("navi_auth")
                                PopWindow.instance.showPayView()
                            }
                        }
                    }
                }
            }
        }
    }

    fun poiSearch(intent: Intent) {
        // getPoiResult blocks on the network, so each request gets its own new thread instead of
        // running on the receiver's thread.
        thread {
            val keyword = intent.getStringExtra("keyword")
            val city = intent.getStringExtra("city")
            val curLocLat = intent.getDoubleExtra("curLocLat", 0.0)
            val curLocLon = intent.getDoubleExtra("curLocLon", 0.0)
            DFLog.d(TAG, "poi keyword $keyword city $city curLocLat $curLocLat curLocLon $curLocLon")
            // 0.0 is getDoubleExtra's default, so zero counts as missing; with curLocLat 0.0 and
            // curLocLon 114.0, lat is null and getPoiResult sends no coordinates at all.
            val lat = if (curLocLat == 0.0) null else "$curLocLat"
            val lon = if (curLocLon == 0.0) null else "$curLocLon"
            val searchResult = getPoiResult(keyword, city, lat, lon)
            if (searchResult != null) {
                val resultIntent = Intent(ACTION_SEND_SEARCH_RESULT)
                resultIntent.putExtra("protocolId", "1002")
                resultIntent.putExtra("pois", searchResult)
                context.sendBroadcast(resultIntent)
            }
        }

    }

    fun keyWordSearch(intent: Intent) {
        thread {
            val keyword = intent.getStringExtra("keyword")
            val city = intent.getStringExtra("city")
            Log.d(TAG, " keyword $keyword city $city")
            // An empty or absent city falls back to locationCity, which may itself be null,
            // leaving the region choice to getPoiResult.
            val cityName = if (city.isNullOrEmpty()) {
                locationCity
            } else {
                city
            }

            // Sent through LocalBroadcastManager, so it does not reach PoiReceiver, which is
            // registered with context.registerReceiver.
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(ACTION_RECEIVE_SEARCH).apply {
                    putExtra("city", cityName)
                })
            // Keyword searches never pass coordinates, so the query is bounded only by region.
            val searchResult = getPoiResult(keyword, cityName)
            DFLog.d(TAG, "发给内核的poi结果 $searchResult")
            if (searchResult != null) {
                val resultIntent = Intent(ACTION_SEND_SEARCH_RESULT)
                resultIntent.putExtra("protocolId", "1001")
                resultIntent.putExtra("pois", searchResult)
                context.sendBroadcast(resultIntent)
            }
        }
    }

    /**
     * Returns a JSON array string of poiName, poiAddress, latitude and longitude objects. It
     * returns null for an empty keyword, a non-success HTTP status, a null body, a code other than
     * "0", a missing data array or any thrown exception.
     */
    fun getPoiResult(keyword: String?, city: String?, lat: String? = null, lon: String? = null): String? {
        if (keyword.isNullOrEmpty()) return null
        try {
            val params = JSONObject().apply {
                put("cid", Device.getUniqueId())
                put("query", keyword)
                put("type", 2)
                put("versionCode", AppUtil.getInstance().getVersionCode(context))
                put("packageName", context.packageName)
                if (lat != null && lon != null) {
                    put("latitude", lat.toDouble())
                    put("longitude", lon.toDouble())
                }
                if (!city.isNullOrEmpty()) {
                    put("region", city)
                } else {
                    // Without a city the query uses a fixed fallback region string.
                    put("region", "全国")
                }
            }
            DFLog.d(TAG, "poi参数 $params")
            val requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                params.toString()
            )
            val builder = Request.Builder()
                .url("https://restapi.example/voice/api/map/device/place")
                .post(requestBody)
            // Adds body encryption, response decryption, gateway auth and app-server signing to
            // the builder before the request is built.
            NetRequestSecurityHelper.adaptOkhttpRequest(builder, SecurityOpt.Builder.create()
                .enableRequestBodyEncrypt(true)
                .enableResponseBodyDecrypt(true)
                .enableGatewayAuth(true)
                .appServerSignInfoProvider(
                    CommonAppServerSignProvider(
                        "YOUR_APP_ID",
                        "YOUR_APP_SECRET"
                    )
                )
                .encryption(
                    HttpEncryption(
                        RSAEncryption.Builder()
                            .cryptographicKey(
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMr7a9zJQoF5mToR90bJwvNdetGcfQ9fu1LanHqTVkoca3aqKOnlLrPKnUTmoV/MsYG5NmlOvdP2rvE8vgWAwhTmQpvZXuhszBcRTgfBCqVL3n/ph4oGsevI5+kElnm6CHbIRT3ibO5d1iaVHrbU5zhhH5WgOXsDX9I21lN5LmSwIDAQAB",
                                true
                            )
                            .build(),
                        1,
                        AESEncryption(
                            "YOUR_APP_ID",
                            "YOUR_AES_KEY",
                            "YOUR_AES_IV"
                        ),
                        null,
                        null
                    )
                )
                .build()
            )
            // execute() is synchronous, which is why both search entry points call this from a
            // background thread.
            val response = OkHttpManager.get().client.newCall(builder.build()).execute()
            if (response.isSuccessful) {
                val string = response.body()?.string()
                DFLog.d(TAG, "位置检索结果 $string")
                if (string == null) return null
                val json = JSONObject(string)

                // optString turns a numeric 0 and a string "0" into the same text, so either form
                // counts as success.
                if (json.optString("code") == "0") {
                    val jsonArray = json.optJSONArray("data")
                    if (jsonArray != null) {
                        val jsonArrayPoi = JSONArray()

                        var i = 0
                        val size = jsonArray.length()
                        while (i < size) {
                            val json2 = JSONObject()
                            // getJSONObject throws if an element is not an object; the outer catch
                            // then discards the whole result, not just that element.
                            val jsonObject = jsonArray.getJSONObject(i)
                            if (jsonObject != null) {
                                val name = jsonObject.optString("name")
                                val address = jsonObject.optString("address")
                                val location = jsonObject.optJSONObject("location")
                                // Items without a name or a location object are skipped; with
                                // three items, one lacking location, the output array has two
                                // entries.
                                if (!name.isNullOrEmpty() && location != null) {
                                    json2.put("poiName", name)
                                    json2.put("poiAddress", address)
                                    json2.put("latitude", location.optString("lat"))
                                    json2.put("longitude", location.optString("lng"))
                                    jsonArrayPoi.put(json2)
                                }
                            }
                            ++i
                        }

                        // Can be "[]" when no item qualifies; callers still broadcast it, because
                        // only null suppresses the reply.
                        return jsonArrayPoi.toString()
                    }
                }
            } else {
                // Only the failure path closes the body explicitly.
                response.body()?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        private const val TAG = "NaviAdapter"
        private const val ACTION_SEND_LOCATION_DATA = "com.quavador.action.location"
        /**
         * Public, unlike the other actions; PoiReceiver's filter and keyWordSearch's local
         * broadcast both use it.
         */
        const val ACTION_RECEIVE_SEARCH = "com.quavador.action.search"
        private const val ACTION_SEND_SEARCH_RESULT = "com.quavador.action.search.result"
    }
}
