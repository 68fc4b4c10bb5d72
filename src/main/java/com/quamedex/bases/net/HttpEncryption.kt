package com.quamedex.bases.net

import com.quamedex.bases.security.AESEncryption
import com.quamedex.bases.security.SecurityAlgorithm
import okhttp3.MediaType

/**
 * The encrypted form of an HTTP body: the body text is encrypted with [bodyEncryption] and sent as
 * its Base64 text, typed [mediaType] (text/plain when null). [keyEncryption] seals the body key
 * for the gateway, which picks its private key by [keyVersion]. Answers come back in the same
 * form and are decrypted with [responseEncryption], or with [bodyEncryption] when that is null.
 */
class HttpEncryption(
    private val keyEncryption: SecurityAlgorithm?,
    private val keyVersion: Int,
    private val bodyEncryption: AESEncryption,
    private val responseEncryption: SecurityAlgorithm?,
    mediaType: MediaType?
) {

    val mediaType: MediaType = mediaType ?: MediaType.get("text/plain; charset=utf-8")

    fun encryptBody(body: String): String = bodyEncryption.encrypt(body)!!

    fun decryptBody(body: String): String = (responseEncryption ?: bodyEncryption).decryptToString(body)!!

    /**
     * The key headers that go with an encrypted body.
     */
    fun headers(): Map<String, String> {
        val headers = linkedMapOf(HEADER_KEY_VERSION to keyVersion.toString())
        keyEncryption?.encrypt(bodyEncryption.key)?.let { headers[HEADER_KEY] = it }
        return headers
    }

    companion object {
        const val HEADER_KEY_VERSION = "X-Encrypt-Version"
        const val HEADER_KEY = "X-Encrypt-Key"
    }
}
