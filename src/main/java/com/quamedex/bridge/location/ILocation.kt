/*
 * Base for location sources: it holds the LocationCallback set that subclasses notify and declares
 * start and stop. Because the set is a HashSet, a callback registered twice is stored once, and
 * removing one that was never registered does nothing.
 */
package com.quamedex.bridge.location

/**
 * 定位虚类
 */
abstract class ILocation {
    val callbackSet = HashSet<LocationCallback>()
    fun registerLocationListener(callback: LocationCallback) {
        callbackSet.add(callback)
    }

    fun unregisterLocationListener(callback: LocationCallback) {
        callbackSet.remove(callback)
    }

    /**
     * 开始定位
     */
    abstract fun startLocation()

    /**
     * 停止定位
     */
    abstract fun stopLocation()
}
