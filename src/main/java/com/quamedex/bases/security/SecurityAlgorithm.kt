package com.quamedex.bases.security

/**
 * A cipher over bytes and text. Text goes in as UTF-8; encrypted text is single-line Base64. A
 * null input gives null.
 */
interface SecurityAlgorithm {

    fun algorithmDesc(): String

    fun encrypt(input: String?): String?

    fun encrypt(input: ByteArray?): ByteArray?

    fun encryptToString(input: ByteArray?): String?

    fun decryptToString(input: String?): String?

    fun decryptToString(input: ByteArray?): String?

    fun decrypt(input: ByteArray?): ByteArray?

    fun decrypt(input: String?): ByteArray?
}
