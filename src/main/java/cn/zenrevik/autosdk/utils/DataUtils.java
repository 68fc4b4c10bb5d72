package cn.zenrevik.autosdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class DataUtils {
    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    /**
     * Makes a name safe as a file name, e.g. "A/B" gives "A%2FB".
     */
    public static String encode(String name) {
        try {
            return URLEncoder.encode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return name;
        }
    }
}
