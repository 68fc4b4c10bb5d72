/*
 * Pairs a QR code string with an order id, both non-null.
 */
package com.quamedex.bridge.bean

data class PayQrcodeResponse(
        val qrCode: String,
        val orderId: String
)
