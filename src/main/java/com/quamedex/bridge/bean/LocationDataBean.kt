/*
 * Holds one location fix; city alone is var, so it can change after construction.
 */
package com.quamedex.bridge.bean

data class LocationDataBean(
    val locationId: String?,
    val locType: Int,
    val latitude: Double,
    val longitude: Double,
    val time: String?,
    var city: String?
)
