/*
 * Holds the URLs of the voice service's yt endpoints for QR codes, VIP time, payment polling and
 * membership packages, all built from a private HOST.
 */
package com.quamedex.bridge.net.api

class YiTuLLMApi {
    companion object {
        private const val HOST = "https://restapi.vendor.example"
        const val  URL_GET_QRCODE = "$HOST/voice/api/yt/pay/getQrVoiceCode";
        const val URL_VIP_TIME = "$HOST/voice/api/yt/device/vipTime";
        const val URL_PAY_POLLING = "$HOST/voice/api/yt/pay/payPolling";
        const val URL_MEMBERSHIP_PACKAGE = "$HOST/voice/api/yt/pay/membershipPackage";
    }
}
