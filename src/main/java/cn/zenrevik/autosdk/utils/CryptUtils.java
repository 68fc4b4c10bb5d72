package cn.zenrevik.autosdk.utils;

/**
 * Decrypts LRCX lyric text. The lyric cipher and its key are hidden in the KuWo SDK and are not in
 * this tree, so no decoder is written here: decrypt answers null, which LyricsParser takes as text
 * that could not be decoded.
 */
public final class CryptUtils {
    public static String decrypt(String text, String charset, String key) {
        return null;
    }
}
