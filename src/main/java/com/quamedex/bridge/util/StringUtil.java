package com.quamedex.bridge.util;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * The text after the last sign in s: "10" for "/customize/Volume/level/10". The whole of s when
     * it holds no sign; null for null.
     */
    public static String getLastStringBySign(String s, String sign) {
        if (s == null) {
            return null;
        }
        int index = s.lastIndexOf(sign);
        return index < 0 ? s : s.substring(index + sign.length());
    }

    /**
     * True for a non-empty run of the digits 0-9 only.
     */
    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
