/*
 * Encrypts and decrypts with RSA through javax.crypto, cutting input longer than one block into
 * pieces and joining each piece's result in order. The Builder collects a key (a Key object, or a
 * Base64 X.509 public or PKCS#8 private key string), a key length in bits and a transformation,
 * and build() creates the instance. Block sizes are fixed at construction: decryption blocks are
 * keyLength / 8 bytes, and encryption blocks are that minus the padding overhead. The String
 * methods wrap the byte methods with single-line Base64.
 */
package com.quamedex.bases.security

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.Key
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.interfaces.RSAKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

/**
性質 ： RSA 算法
 - 支持Key类型2种 {公钥与私钥}
 - 支持分组加密
 - 支持BASE64加密
 */
public class RSAEncryption private constructor(
    key: Key,
    cipherTransformation: String,
    private val keyLength: Int,
    private val decryptBlockSize: Int = keyLength / 8,
    private val encryptBlockSize: Int = decryptBlockSize - paddingOverhead(cipherTransformation)
) : SecurityAlgorithm {

  /** 密钥，可以是公钥、私钥 */
  private val key: Key
  /** 密码算法传输的标准模式 */
  private val cipherTransformation = cipherTransformation

  init {
    this.key = key
  }

  override fun algorithmDesc(): String {
    return "RSA-$cipherTransformation"
  }

  /**
   * Null input, or a null result from the byte method, gives null; otherwise the UTF-8 bytes are
   * encrypted and returned as Base64 with no line breaks.
   */
  override fun encrypt(input: String?): String? {
    input?.let {
      encrypt(it.toByteArray())?.let {
        return String(Base64.encode(it, Base64.NO_WRAP))
      }
    }
    return null
  }

  override fun encrypt(input: ByteArray?): ByteArray? {
    input?.let {
      // A new Cipher is made on each call, so calls share no cipher state.
      val cipher: Cipher =
          Cipher.getInstance(cipherTransformation)
      cipher.init(Cipher.ENCRYPT_MODE, key)
      return doFinalWithBlock(cipher, input, encryptBlockSize)
    }
    return null
  }

  override fun encryptToString(input: ByteArray?): String? {
    encrypt(input)?.let {
      return String(Base64.encode(it, Base64.NO_WRAP))
    }
    return null
  }

  /**
   * The Base64 text is decoded into ciphertext bytes, and the decrypted bytes are read back as
   * UTF-8.
   */
  override fun decryptToString(input: String?): String? {
    input?.let {
      return decryptToString(Base64.decode(it, Base64.NO_WRAP))
    }
    return null
  }

  override fun decryptToString(input: ByteArray?): String? {
    decrypt(input)?.let {
      return String(it)
    }
    return null
  }

  override fun decrypt(input: ByteArray?): ByteArray? {
    input?.let {
      val cipher: Cipher =
          Cipher.getInstance(cipherTransformation)
      cipher.init(Cipher.DECRYPT_MODE, key)
      // Decryption chunks use the full block size, because each ciphertext block is as long as the
      // modulus in bytes.
      return doFinalWithBlock(cipher, input, decryptBlockSize)
    }
    return null
  }

  override fun decrypt(input: String?): ByteArray? {
    input?.let {
      return decrypt(Base64.decode(it, Base64.NO_WRAP))
    }
    return null
  }

  @Throws(IOException::class, BadPaddingException::class, IllegalBlockSizeException::class)
  private fun doFinalWithBlock(
      cipher: Cipher,
      input: ByteArray,
      maxBlockSize: Int
  ): ByteArray {
    val fullSize = input.size
    // 只有一块
    if (input.size <= maxBlockSize) {
      return cipher.doFinal(input)
    }
    // 需要分块儿
    val buffCount = fullSize / maxBlockSize
    // This is a ceiling division used only to size the buffer. For example, 300 bytes with
    // 117-byte blocks give 2 full blocks plus a remainder, so 3 chunks and a capacity of 351.
    val offsetCount = if (fullSize % maxBlockSize == 0) buffCount else buffCount + 1
    val temp: ByteArrayOutputStream = ByteArrayOutputStream(offsetCount * maxBlockSize)
    var offset = 0
    while (offset < fullSize) {
      var len = fullSize - offset
      if (len > maxBlockSize) {
        len = maxBlockSize
      }
      // doFinal returns the Cipher to its initialized state, so one instance handles every chunk.
      // The 300-byte example runs at offsets 0, 117 and 234 with lengths 117, 117 and 66, and with
      // a 1024-bit key each chunk encrypts to 128 bytes, giving 384 in total.
      val doFinal = cipher.doFinal(input, offset, len)
      temp.write(doFinal)
      offset += maxBlockSize
    }
    temp.close()
    return temp.toByteArray()
  }

  private companion object {
    /** Bytes the padding takes from each block: 11 for PKCS#1, twice the hash size + 2 for OAEP. */
    fun paddingOverhead(transformation: String): Int {
      // Any transformation that does not name OAEP costs 11 bytes. With the default PKCS1
      // transformation and a 1024-bit key, blocks are 128 bytes to decrypt and 117 to encrypt.
      if (!transformation.contains("OAEP", ignoreCase = true)) return 11
      // For "RSA/ECB/OAEPWithSHA-256AndMGF1Padding" the captured digest is "SHA-256", whose
      // 32-byte output gives an overhead of 66. An OAEP name without this pattern falls back to
      // SHA-1, giving 42.
      val digest = Regex("OAEPWith(.+)AndMGF1", RegexOption.IGNORE_CASE).find(transformation)
          ?.groupValues?.get(1)
      return 2 * MessageDigest.getInstance(digest ?: "SHA-1").digestLength + 2
    }
  }

  /**
   * RSA 非对称加解密算法的构建类
   */
  public class Builder {

    private var cryptographicKey: Key? = null
    /**
     * encryptBlockSize leaves room for the padding that this transformation names.
     */
    private var cipherTransformation = "RSA/NONE/PKCS1Padding"
    private var cryptographicKeyLength = 1024

    fun cipherTransformation(cipherTransformation: String): Builder {
      this.cipherTransformation = cipherTransformation
      return this
    }

    /**
     * 最基本的构建密钥的方式
     */
    fun cryptographicKey(
        key: Key,
        keyLength: Int
    ): Builder {
      this.cryptographicKey = key
      this.cryptographicKeyLength = keyLength
      return this
    }

    /**
     * 构建密钥的方式一：可以是公钥也可以是私钥
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun cryptographicKey(
        keyString: String,
        isPublicKey: Boolean
    ): Builder {
      // Takes keyLength from the key's modulus size, since block sizes come from this number.
      cryptographicKey(keyString, 1024, isPublicKey)
      (cryptographicKey as? RSAKey)?.let { cryptographicKeyLength = it.modulus.bitLength() }
      return this
    }

    /**
     * 构建密钥的方式二：可以是公钥也可以是私钥
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun cryptographicKey(
        keyString: String,
        keyLength: Int,
        isPublicKey: Boolean
    ): Builder {
      // The string is decoded from Base64; the key bytes are read as X.509 for a public key or
      // PKCS#8 for a private key.
      val byteKey = Base64.decode(keyString.toByteArray(), Base64.DEFAULT)
      val keyFactory: KeyFactory =
          KeyFactory.getInstance("RSA")
      val key: Key
      key = if (isPublicKey) {
        keyFactory.generatePublic(X509EncodedKeySpec(byteKey))
      } else {
        keyFactory.generatePrivate(PKCS8EncodedKeySpec(byteKey))
      }
      return cryptographicKey(key, keyLength)
    }

    /**
     * 构建一个密码算法
     */
    fun build(): RSAEncryption {
      // build() throws IllegalArgumentException if no key was set; the key length and
      // transformation keep their defaults unless they were changed.
      cryptographicKey ?: throw IllegalArgumentException("Key 不能为空！")
      return RSAEncryption(
          cryptographicKey!!,
          cipherTransformation,
          cryptographicKeyLength
      )
    }

  }
}
