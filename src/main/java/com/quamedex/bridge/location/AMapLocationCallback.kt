/*
 * Receives the names reported by AMapAppLocation; each one is null when the reply lacks that
 * extra.
 */
package com.quamedex.bridge.location

/**
 * 定位成功之后的回调
 * 城市信息
 */
interface AMapLocationCallback {
    fun onGetLocation(cityName: String?, provinceName: String?, areaName: String?)
}
