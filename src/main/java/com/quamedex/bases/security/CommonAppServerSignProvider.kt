package com.quamedex.bases.security

import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Gateway authentication of one app: each request carries the app id, a time, a nonce and a
 * signature over them and the body as sent, made with the app secret.
 */
class CommonAppServerSignProvider(private val appId: String, private val appSecret: String) {

    fun headers(body: String?): Map<String, String> {
        val timestamp = System.currentTimeMillis().toString()
        val nonce = UUID.randomUUID().toString().replace("-", "")
        return linkedMapOf(
            HEADER_APP_ID to appId,
            HEADER_TIMESTAMP to timestamp,
            HEADER_NONCE to nonce,
            HEADER_SIGN to sign(timestamp, nonce, body)
        )
    }

    /**
     * HMAC-SHA256 with the app secret over appId + timestamp + nonce + body, in lower-case hex.
     */
    fun sign(timestamp: String, nonce: String, body: String?): String {
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(appSecret.toByteArray(), ALGORITHM))
        return mac.doFinal("$appId$timestamp$nonce${body ?: ""}".toByteArray()).joinToString("") { "%02x".format(it) }
    }

    companion object {
        private const val ALGORITHM = "HmacSHA256"
        const val HEADER_APP_ID = "X-App-Id"
        const val HEADER_TIMESTAMP = "X-Timestamp"
        const val HEADER_NONCE = "X-Nonce"
        const val HEADER_SIGN = "X-Sign"
    }
}
