package com.quamedex.bases.utils;

/**
 * A log backend for {@link DFLog}: each level takes a tag and a {@link String#format} template
 * with its arguments, optionally with a throwable.
 */
public interface ILog {

    void e(String tag, String format, Object... obj);

    void e(String tag, Throwable tr, String format, Object... obj);

    void w(String tag, String format, Object... obj);

    void w(String tag, Throwable tr, String format, Object... obj);

    void i(String tag, String format, Object... obj);

    void i(String tag, Throwable tr, String format, Object... obj);

    void d(String tag, String format, Object... obj);

    void d(String tag, Throwable tr, String format, Object... obj);

    void v(String tag, String format, Object... obj);

    void v(String tag, Throwable tr, String format, Object... obj);

    /**
     * Writes out buffered lines; isSync waits until they are written.
     */
    void flush(boolean isSync);
}
