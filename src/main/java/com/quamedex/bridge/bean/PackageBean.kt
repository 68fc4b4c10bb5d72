/*
 * Lists membership packages alongside a flag saying whether points redemption is offered.
 */
package com.quamedex.bridge.bean

data class PackageBean(
        val membershipPackage: List<MemberShipPackage>,
        val pointsRedemption: Boolean
) {
    /**
     * Kotlin callers may omit isPoints, which then defaults to false.
     */
    data class MemberShipPackage(
            val packageId: String,
            val desc: String,
            val price: String,
            val isPoints: Boolean = false
    )
}
