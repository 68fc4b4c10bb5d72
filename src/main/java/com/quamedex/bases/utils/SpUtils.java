/*
 * Reads and writes boolean flags in a single private preferences file. Writes use apply, so they
 * are saved in the background, but a read right after still sees the new value from memory.
 */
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

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
