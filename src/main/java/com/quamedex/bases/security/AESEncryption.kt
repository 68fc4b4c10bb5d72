package com.quamedex.bases.security

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-256 in CBC mode with PKCS#5 padding, for the key that the app server gave [appId]. The key
 * text is hashed into the AES key (SHA-256) and the iv text into the iv (MD5), so any strings
 * serve as key and iv.
 */
class AESEncryption(val appId: String, internal val key: String, iv: String) : SecurityAlgorithm {

    private val keySpec = SecretKeySpec(digest("SHA-256", key), "AES")
    private val ivSpec = IvParameterSpec(digest("MD5", iv))

    override fun algorithmDesc(): String = "AES-$TRANSFORMATION"

    override fun encrypt(input: String?): String? = encryptToString(input?.toByteArray())

    override fun encrypt(input: ByteArray?): ByteArray? = input?.let { cipher(Cipher.ENCRYPT_MODE).doFinal(it) }

    override fun encryptToString(input: ByteArray?): String? =
        encrypt(input)?.let { String(Base64.encode(it, Base64.NO_WRAP)) }

    override fun decryptToString(input: String?): String? = decrypt(input)?.let { String(it) }

    override fun decryptToString(input: ByteArray?): String? = decrypt(input)?.let { String(it) }

    override fun decrypt(input: ByteArray?): ByteArray? = input?.let { cipher(Cipher.DECRYPT_MODE).doFinal(it) }

    override fun decrypt(input: String?): ByteArray? = input?.let { decrypt(Base64.decode(it, Base64.NO_WRAP)) }

    private fun cipher(mode: Int): Cipher = Cipher.getInstance(TRANSFORMATION).apply { init(mode, keySpec, ivSpec) }

    private fun digest(algorithm: String, text: String): ByteArray =
        MessageDigest.getInstance(algorithm).digest(text.toByteArray())

    companion object {
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    }
}
