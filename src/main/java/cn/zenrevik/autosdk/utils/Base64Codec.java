package cn.zenrevik.autosdk.utils;

import android.util.Base64;

public final class Base64Codec {
    /**
     * Base64 of the first length bytes, on one line.
     */
    public static byte[] encode(byte[] data, int length) {
        return Base64.encode(data, 0, length, Base64.NO_WRAP);
    }
}
