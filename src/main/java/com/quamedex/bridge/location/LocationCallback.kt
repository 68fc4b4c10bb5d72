/*
 * Covers three outcomes: an accepted fix, a fix whose type code was not accepted, and a failure
 * given as a code string and a message.
 */
package com.quamedex.bridge.location

import com.quamedex.bridge.bean.LocationDataBean

/**
 * 定位结果回调
 */
interface LocationCallback {
    fun onLocation(locationData: LocationDataBean)

    fun onLocationException(locationData: LocationDataBean)

    fun onGetLocationFailure(code: String, message: String)
}
