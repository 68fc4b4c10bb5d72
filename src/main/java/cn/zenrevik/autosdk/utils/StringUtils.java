package cn.zenrevik.autosdk.utils;

import android.text.TextUtils;

public final class StringUtils {
    /**
     * True for one or more decimal digits only: "123" yes, "", "-1" and "1a" no.
     */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[0-9]+");
    }
}
