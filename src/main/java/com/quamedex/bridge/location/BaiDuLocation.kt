/*
 * Wraps the Baidu LocationClient so that its fixes reach the LocationCallback set kept in
 * ILocation. Construction builds the client with a cached option set and creates a single
 * listener. startLocation attaches that listener and starts the client, and stopLocation detaches
 * it and stops the client. Each fix is routed by its locType to onLocation or onLocationException,
 * and diagnostic messages go to onGetLocationFailure. If building the client throws, mClient stays
 * null and both start and stop do nothing.
 */
package com.quamedex.bridge.location

import android.content.Context
import android.util.Log
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.bean.LocationDataBean

/**
 *==========百度定位==========
 */
class BaiDuLocation(private val context: Context) : ILocation() {
    private val TAG = "BaiDuLocation"
    private var mClient: LocationClient? = null
    private var mOption: LocationClientOption? = null
    /**
     * A single instance, so the object registered in startLocation is the same one unregistered in
     * stopLocation.
     */
    private val mBDLocationListener: BDAbstractLocationListener

    init {
        try {
            val client = LocationClient(context)
            client.setLocOption(getDefaultLocationClientOption())
            mClient = client
        } catch (e: Exception) {
            // The failure is only logged; the listener below is still created.
            DFLog.e(TAG, e, "LocationClient")
        }
        this.mBDLocationListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(bdLocation: BDLocation) {
                //根据错误码classify判断是否正常
                DFLog.d(
                    TAG,
                    "onReceiveLocation %s %s %s",
                    bdLocation.locTypeDescription,
                    bdLocation.toString(),
                    bdLocation.city
                )
                when (bdLocation.locType) {
                    // These three locType values are the ones treated as a usable fix; every other
                    // value sends the same fields to onLocationException instead.
                    61, 161, 66 ->
                        try {
                            //获取经纬度，通知回调
                            val locationDataBean = LocationDataBean(
                                bdLocation.locationID,
                                bdLocation.locType,
                                bdLocation.latitude,
                                bdLocation.longitude,
                                bdLocation.time,
                                bdLocation.city
                            )
                            DFLog.d(TAG, "convert gps " + locationDataBean.toString())

                            callbackSet.forEach {
                                it.onLocation(locationDataBean)
                            }

                        } catch (e: Exception) {
                            // The try wraps the whole loop, so an exception from one callback ends
                            // the loop and the callbacks after it miss this fix.
                            e.printStackTrace()
                        }
                    else ->
                        callbackSet.forEach {
                            // Unlike the success branch, this loop has no try/catch around it.
                            it.onLocationException(
                                LocationDataBean(
                                    bdLocation.locationID,
                                    bdLocation.locType,
                                    bdLocation.latitude,
                                    bdLocation.longitude,
                                    bdLocation.time,
                                    bdLocation.city
                                )
                            )
                        }
                }
            }

            override fun onLocDiagnosticMessage(
                locType: Int,
                diagnosticType: Int,
                diagnosticMessage: String
            ) {
                super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage)
                Log.e(
                    TAG,
                    "onLocDiagnosticMessage locType $locType diagnosticType $diagnosticType diagnosticMessage $diagnosticMessage"
                )
                callbackSet.forEach {
                    // locType is passed as its decimal string in the code argument.
                    it.onGetLocationFailure(locType.toString(), diagnosticMessage)
                }
            }
        }
    }

    /**
     * Built on the first call and cached in mOption, so later calls return the same object.
     */
    private fun getDefaultLocationClientOption(): LocationClientOption {
        if (mOption == null) {
            mOption = LocationClientOption()
            mOption?.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            // Options set below: gcj02 coordinates, 5000 ms between requests, address info on,
            // GNSS on, and direction, POI list, altitude and location description off.
            mOption?.setCoorType("gcj02")
            mOption?.setScanSpan(5000)
            mOption?.setIsNeedAddress(true)
            mOption?.setNeedDeviceDirect(false)
            mOption?.setLocationNotify(false)
            mOption?.setIgnoreKillProcess(true)
            mOption?.setIsNeedLocationDescribe(false)
            mOption?.setIsNeedLocationPoiList(false)
            mOption?.SetIgnoreCacheException(false)
            mOption?.setIsNeedAltitude(false)
            mOption?.setOpenGnss(true)
        }
        return mOption!!
    }


    /**
     * 开始定位
     */
    override fun startLocation() {
        DFLog.d(TAG, "startLocation")
        // Stopping a client that is already running means a repeated startLocation restarts it.
        if (mClient != null && mClient?.isStarted == true) {
            mClient?.stop()
        }
        DFLog.d(TAG, "startOnceLocation")
        mClient?.registerLocationListener(mBDLocationListener)
        mClient?.start()
    }


    /**
     * 停止定位
     */
    override fun stopLocation() {
        DFLog.d(TAG, "stopLocation")
        // The listener is removed before stopping, so no later fix reaches the callbacks.
        mClient?.unRegisterLocationListener(mBDLocationListener)
        mClient?.stop()
    }

}
