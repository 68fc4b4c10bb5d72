package com.quamedex.bases.utils;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread: they are shown on the main thread, with the process's
 * Application as context.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ActivityThread.currentApplication(), msg, Toast.LENGTH_SHORT).show());
    }
}
