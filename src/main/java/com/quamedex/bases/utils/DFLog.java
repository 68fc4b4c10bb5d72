package com.quamedex.bases.utils;

import android.util.Log;

/**
 * The app's log front: lines go to the {@link ILog} set by {@link #setLogImpl}, or to
 * android.util.Log until one is set. Debug lines are written only while {@link #DEBUG} is on.
 */
public final class DFLog {

    private static final String TAG = "DFLog";

    public static boolean DEBUG = false;

    private static volatile ILog sLogImpl;

    private DFLog() {
    }

    public static void setLogImpl(ILog logImpl) {
        sLogImpl = logImpl;
    }

    public static void d(String msg) {
        d(TAG, "%s", msg);
    }

    public static void d(String format, Object... obj) {
        d(TAG, format, obj);
    }

    public static void d(String tag, String format, Object... obj) {
        if (!DEBUG) {
            return;
        }
        ILog logImpl = sLogImpl;
        if (logImpl != null) {
            logImpl.d(tag, format, obj);
        } else {
            Log.d(tag, format(format, obj));
        }
    }

    public static void i(String tag, String format, Object... obj) {
        ILog logImpl = sLogImpl;
        if (logImpl != null) {
            logImpl.i(tag, format, obj);
        } else {
            Log.i(tag, format(format, obj));
        }
    }

    public static void e(String msg) {
        e(TAG, "%s", msg);
    }

    public static void e(String tag, String format, Object... obj) {
        ILog logImpl = sLogImpl;
        if (logImpl != null) {
            logImpl.e(tag, format, obj);
        } else {
            Log.e(tag, format(format, obj));
        }
    }

    public static void e(String tag, Throwable tr, String format, Object... obj) {
        ILog logImpl = sLogImpl;
        if (logImpl != null) {
            logImpl.e(tag, tr, format, obj);
        } else {
            Log.e(tag, format(format, obj), tr);
        }
    }

    /**
     * Without arguments the text is taken as it is, so a '%' in it is no template.
     */
    private static String format(String format, Object... obj) {
        if (obj == null || obj.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, obj);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
