/*
 * Adapts the ILog interface to the xlog Log class. Each plain level method forwards its format and
 * arguments to the matching Log call, and every Throwable overload goes to printErrStackTrace
 * whatever its level. Any exception raised while formatting or writing is caught and reported
 * through the Android system log, so a bad format or argument does not reach the caller. flush is
 * passed straight through without that guard.
 */
package com.tencent.mars.xlog

import com.quamedex.bases.utils.ILog

class MarDFLogImpl: ILog {
    /**
     * Tag used only for the fallback messages written to the Android log when an xlog call throws.
     */
    private val TAG = "MarDFLogImpl"
    override fun e(tag: String?, format: String?, vararg obj: Any) {
        try {
            // The spread operator passes obj on as separate varargs instead of as one array
            // argument.
            Log.e(tag, format, *obj)
        }catch (e:Exception){
            android.util.Log.e(TAG, "log fail format:$format obj:$obj")
        }
    }

    override fun e(tag: String?, tr: Throwable?, format: String?, vararg obj: Any) {
        try {
            // The throwable's stack trace is written along with the formatted message, using the
            // same catch-and-report fallback as the plain overloads.
            Log.printErrStackTrace(tag, tr, format, *obj)
        }catch (e:Exception){
            android.util.Log.e(TAG, "log fail format:$format obj:$obj")
        }
    }

    override fun flush(isSync: Boolean) {
        // Not wrapped in try/catch, so an exception from appenderFlush reaches the caller.
        Log.appenderFlush(isSync)
    }

    override fun w(tag: String?, format: String?, vararg obj: Any) {
        try {
            Log.w(tag, format, *obj)
        }catch (e:Exception){
            android.util.Log.e(TAG, "log fail format:$format obj:$obj")
        }
    }

    override fun w(tag: String?, tr: Throwable?, format: String?, vararg obj: Any) {
        try {
            Log.printErrStackTrace(tag, tr, format, *obj)
        }catch (e:Exception){
            android.util.Log.e(TAG, "log fail format:$format obj:$obj")
        }
    }

    override fun i(tag: String?, format: String?, vararg obj: Any) {
        try {
            Log.i(tag, format, *obj)
        }catch (e:Exception){
            android.util.Log.e(TAG, "log fail format:$format obj:$obj")
        }
    }

    override fun i(tag: String?, tr: Throwable?, format: String?, vararg obj: Any) {
        try {
            Log.printErrStackTrace(tag, tr, format, *obj)
        }catch (e:Exception){
            android.util.Log.e(TAG, "log fail format:$format obj:$obj")
        }
    }

    override fun d(tag: String?, format: String?, vararg obj: Any) {
        try {
            Log.d(tag, format, *obj)
        }catch (e:Exception){
            android.util.Log.e(TAG, "log fail format:$format obj:$obj")
        }
    }

    override fun d(tag: String?, tr: Throwable?, format: String?, vararg obj: Any) {
        try {
            Log.printErrStackTrace(tag, tr, format, *obj)
        }catch (e:Exception){
            android.util.Log.e(TAG, "log fail format:$format obj:$obj")
        }
    }

    override fun v(tag: String?, format: String?, vararg obj: Any) {
        try {
            Log.v(tag, format, *obj)
        }catch (e:Exception){
            android.util.Log.e(TAG, "log fail format:$format obj:$obj")
        }
    }

    override fun v(tag: String?, tr: Throwable?, format: String?, vararg obj: Any) {
        try {
            Log.printErrStackTrace(tag, tr, format, *obj)
        }catch (e:Exception){
            android.util.Log.e(TAG, "log fail format:$format obj:$obj")
        }
    }
}
