/*
 * Holds the URLs of the voice service's map place, availability, QR code, membership package and
 * order payment status endpoints. Each URL is built from the shared HOST, so changing HOST moves
 * all of them.
 */
package com.quamedex.bridge.net.api

class NaviBusiness {
    companion object {
        const val HOST = "https://restapi.vendor.example";
        const val URL_POI = "$HOST/voice/api/map/device/place";
        const val URL_IS_AVAILABLE = "$HOST/voice/api/voice/isAvailable";
        const val URL_GET_QR_VOICE_CODE = "$HOST/voice/api/pay/getQrVoiceCode";
        const val URL_GET_APP_QRCODE = "$HOST/voice/api/voice/getAppQrCode";
        const val URL_GET_PACKAGE = "$HOST/voice/api/pay/membershipPackage";
        const val URL_GET_ORDER_PAY_STT = "$HOST/voice/api/pay/getOrderPayStt";
    }
}
