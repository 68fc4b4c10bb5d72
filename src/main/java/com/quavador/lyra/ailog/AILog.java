/*
 * Static logger state shared by every thread through volatile fields: initialize swaps
 * configuration, printers and threshold in three separate writes, and updateLogLevel moves only
 * the threshold, leaving configuration.logLevel as it was. Each level method funnels into println,
 * which applies the threshold, builds the text, appends caller frames and hands the same tag and
 * text to every printer.
 */
package com.quavador.lyra.ailog;

import android.util.Log;

import com.quavador.lyra.ailog.printer.AndroidPrinter;
import com.quavador.lyra.ailog.printer.IPrinter;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * The SDK's logger, over android.util.Log. Lines
 * below the configured level are dropped; the message is formatted only when arguments are
 * given, so a lone "%s" prints as it is.
 */
public class AILog {

    /**
     * Before initialize, the builder defaults apply: the threshold Integer.MIN_VALUE prints every
     * level, and a single AndroidPrinter receives the lines.
     */
    private static volatile LogConfiguration configuration = new LogConfiguration.Builder().build();
    private static volatile IPrinter[] printers = {new AndroidPrinter()};
    private static volatile int logLevel = configuration.logLevel;

    public static void initialize(LogConfiguration config, IPrinter[] logPrinters) {
        configuration = config;
        printers = logPrinters;
        logLevel = config.logLevel;
    }

    public static void updateLogLevel(int level) {
        logLevel = level;
    }

    public static void v(String tag, String msg, Object... args) {
        println(Log.VERBOSE, tag, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        println(Log.DEBUG, tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        println(Log.INFO, tag, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        println(Log.WARN, tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        println(Log.ERROR, tag, msg, args);
    }

    private static void println(int level, String tag, String msg, Object[] args) {
        // Example: with the threshold at Log.INFO (4), d passes Log.DEBUG (3), and 3 < 4 drops the
        // line before any formatting or stack walk.
        if (level < logLevel) {
            return;
        }
        // Read once, so the stack depth and the tag come from the same configuration even if
        // initialize runs meanwhile.
        LogConfiguration config = configuration;
        String text = String.valueOf(msg);
        if (args != null && args.length > 0) {
            try {
                text = String.format(msg, args);
            } catch (IllegalFormatException e) {
                // Example: msg "speed %d" with args {"fast"} fails conversion, so the text becomes
                // "speed %d [fast]".
                text += " " + Arrays.toString(args);
            }
        }
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // Frame 0 is println and frame 1 the level method, so the caller starts at frame 2.
        for (int i = 2; i < 2 + config.stackTraceDepth && i < trace.length; i++) {
            text += "\n\tat " + trace[i];
        }
        String fullTag = config.tagFormatter.format(config.tag, tag);
        for (IPrinter printer : printers) {
            printer.println(level, fullTag, text);
        }
    }
}
