package com.quamedex.bases.device;

import android.app.ActivityThread;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The identity of this head unit that the app's servers know it by.
 */
public final class Device {

    private Device() {
    }

    /**
     * The system's ANDROID_ID, or the hardware serial when the system gives none.
     */
    public static String getUniqueId() {
        String id = Settings.Secure.getString(ActivityThread.currentApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? Build.SERIAL : id;
    }
}
