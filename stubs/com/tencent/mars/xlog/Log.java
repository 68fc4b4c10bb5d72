// Stand-in for Mars xlog's Log, the front of a native file logger that cannot load here.
package com.tencent.mars.xlog;

/**
 * Stand-in for Mars xlog's Log (com.tencent:mars-xlog), the front of a native file logger. No
 * native library loads on this JVM, so lines at or above the level given to appenderOpen go to
 * android.util.Log; appenderOpen makes the log folder, as xlog does, but no file is written and
 * there is nothing to flush.
 */
public class Log {

    private static Xlog sLogImp;
    private static int sLevel;

    public static void setLogImp(Xlog imp) {
        sLogImp = imp;
    }

    /** Console output is all this stand-in has, so it stays on whatever is asked. */
    public static void setConsoleLogOpen(boolean isOpen) {
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                                    int cacheDays) {
        sLevel = level;
        new java.io.File(logDir).mkdirs();
    }

    public static void appenderFlush(boolean isSync) {
    }

    public static void v(String tag, String format, Object... obj) {
        log(android.util.Log.VERBOSE, tag, format, obj);
    }

    public static void d(String tag, String format, Object... obj) {
        log(android.util.Log.DEBUG, tag, format, obj);
    }

    public static void i(String tag, String format, Object... obj) {
        log(android.util.Log.INFO, tag, format, obj);
    }

    public static void w(String tag, String format, Object... obj) {
        log(android.util.Log.WARN, tag, format, obj);
    }

    public static void e(String tag, String format, Object... obj) {
        log(android.util.Log.ERROR, tag, format, obj);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        String msg = obj == null || obj.length == 0 ? format : String.format(format, obj);
        log(android.util.Log.ERROR, tag, "%s  %s", msg, android.util.Log.getStackTraceString(tr));
    }

    /** xlog's levels run from 0 (verbose) to 4 (error), Android's from 2 to 6. */
    private static void log(int priority, String tag, String format, Object... obj) {
        if (priority - android.util.Log.VERBOSE < sLevel) {
            return;
        }
        String msg = obj == null || obj.length == 0 ? format : String.format(format, obj);
        android.util.Log.println(priority, tag, String.valueOf(msg));
    }
}
