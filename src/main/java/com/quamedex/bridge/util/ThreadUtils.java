package com.quamedex.bridge.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
