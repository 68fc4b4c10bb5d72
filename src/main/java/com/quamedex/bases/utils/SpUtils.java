package com.quamedex.bases.utils;

import android.content.Context;

/**
 * The app's switches, kept in one SharedPreferences file.
 */
public final class SpUtils {

    private static final String SP_NAME = "bases_sp";

    private SpUtils() {
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
