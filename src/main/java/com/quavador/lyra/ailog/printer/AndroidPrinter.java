package com.quavador.lyra.ailog.printer;

import android.util.Log;

/**
 * AILog's Android printer: writes through android.util.Log.
 */
public class AndroidPrinter implements IPrinter {

    @Override
    public void println(int logLevel, String tag, String msg) {
        Log.println(logLevel, tag, msg);
    }
}
