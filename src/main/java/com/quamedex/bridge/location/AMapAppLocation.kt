/*
 * Gets city information from a navigation app through broadcasts instead of an SDK. Construction
 * registers an inner receiver for the reply action. startLocation sends a request broadcast with
 * KEY_TYPE 10029 to a fixed package. When a reply with KEY_TYPE 10030 arrives, the receiver passes
 * the city, province and area names to every callback in callbackCitySet. These callbacks are kept
 * apart from the base class's callbackSet, so listeners added through ILocation receive nothing
 * from this class.
 */
package com.quamedex.bridge.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.quamedex.bases.utils.DFLog

/**
 * 用来获取城市信息
 */
class AMapAppLocation(private val context: Context) : ILocation() {

    private var mAMapReceiver: AMapReceiver? = null
    /**
     * A HashSet, so a callback registered twice still gets one notification per reply.
     */
    private val callbackCitySet = HashSet<AMapLocationCallback>()

    companion object {
        //命令
        private const val AUTONAVI_STANDARD_BROADCAST_RECV = "AUTONAVI_STANDARD_BROADCAST_RECV"
        //接收广播的回复
        private const val AUTONAVI_STANDARD_BROADCAST_SEND = "AUTONAVI_STANDARD_BROADCAST_SEND"
        private const val TAG = "AMapAppLocation"
    }

    init {
        if (mAMapReceiver == null) {
            mAMapReceiver = AMapReceiver()
            // The receiver stays registered after this point; stopLocation leaves it in place.
            context.registerReceiver(mAMapReceiver, IntentFilter(AUTONAVI_STANDARD_BROADCAST_SEND))
        }
    }

    fun registerLocationCityListener(callback: AMapLocationCallback) {
        callbackCitySet.add(callback)
    }

    fun unregisterLocationCityListener(callback: AMapLocationCallback) {
        callbackCitySet.remove(callback)
    }

    override fun startLocation() {
        // 获取当前区域信息
        val mapIntent = Intent()
        mapIntent.action = AUTONAVI_STANDARD_BROADCAST_RECV
        // Setting a package limits delivery of the request to that one app.
        mapIntent.setPackage("com.autonavi.amapauto")
        mapIntent.putExtra("KEY_TYPE", 10029)
        // No answer is awaited here; any reply arrives later at AMapReceiver.
        context.sendBroadcast(mapIntent)
        DFLog.d(TAG, "向高德获取区域信息广播")
    }

    //取消监听
    override fun stopLocation() {
        //do nothing
    }


    inner class AMapReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            DFLog.d(TAG, "onReceive ${intent.action}")
            if (intent.action == AUTONAVI_STANDARD_BROADCAST_SEND) {
                val extra = intent.getIntExtra("KEY_TYPE", -1)
                DFLog.d(TAG, "高德地图 KEY_TYPE $extra")
                // Only KEY_TYPE 10030 replies are handled; other types, and a missing KEY_TYPE
                // (read as -1), are only logged.
                if (extra == 10030) {
                    //城市信息更新通知
                    val provinceName = intent.getStringExtra("PROVINCE_NAME")//省份
                    val cityName = intent.getStringExtra("CITY_NAME")//城市的名字
                    val areaName = intent.getStringExtra("AREA_NAME")
                    val areaCode = intent.getStringExtra("AREA_CODE")
                    DFLog.d(
                        TAG,
                        "省份=$provinceName 城市名=$cityName 地区名=$areaName 地区code=$areaCode"
                    )
                    for (callback in callbackCitySet) {
                        // AREA_CODE is logged but not passed on, and the arguments go in the order
                        // city, province, area, matching AMapLocationCallback.
                        callback.onGetLocation(cityName, provinceName, areaName)
                    }
                }
            }
        }
    }
}
