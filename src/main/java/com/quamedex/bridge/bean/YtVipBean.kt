/*
 * Holds a VIP expiry string and a flag telling whether VIP applies.
 */
package com.quamedex.bridge.bean

data class YtVipBean(val vipExpire: String, val isVip: Boolean)
