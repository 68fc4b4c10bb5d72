/*
 * Holds copywriter description text plus a list of packages, each with id, price and name.
 */
package com.quamedex.bridge.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson fills packageBeans from the JSON key "package".
 */
data class YtPackageBean(
        val copywriterDescription: String,
        @SerializedName("package")
        val packageBeans: List<Package>
) {
    data class Package(
            val packageId: String,
            val packagePrice: String,
            val packageName: String
    )
}
