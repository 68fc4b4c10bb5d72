package cn.zenrevik.autosdk.utils;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the query of a KuWo request. The SDK's own cipher and key are hidden and not in this
 * tree: the key is a placeholder, and the cipher is AES under a digest of that key.
 */
public final class Crypto {
    public static final byte[] SECRET_KEY = "SECRET_KEY_PLACEHOLDER".getBytes();

    /**
     * Encrypts the first length bytes of data; null when the cipher is not available.
     */
    public static byte[] encrypt(byte[] data, int length, byte[] key) {
        try {
            byte[] aesKey = MessageDigest.getInstance("MD5").digest(key);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            return cipher.doFinal(data, 0, length);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
