package com.quavador.lyra.ailog.printer;

/**
 * Printer type of AILog: where AILog
 * writes a formatted line.
 */
public interface IPrinter {

    void println(int logLevel, String tag, String msg);
}
