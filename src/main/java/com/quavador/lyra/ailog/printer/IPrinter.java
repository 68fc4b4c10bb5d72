package com.quavador.lyra.ailog.printer;

/**
 * Stand-in for the printer type of the vendor's AILog library (not available here): where AILog
 * writes a formatted line.
 */
public interface IPrinter {

    void println(int logLevel, String tag, String msg);
}
