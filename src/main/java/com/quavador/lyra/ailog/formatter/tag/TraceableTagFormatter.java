package com.quavador.lyra.ailog.formatter.tag;

/**
 * AILog's tag formatter: joins the global tag and the caller's
 * tag, and names the calling thread so a line can be traced to it.
 */
public class TraceableTagFormatter {

    public String format(String globalTag, String tag) {
        return globalTag + "-" + tag + "[" + Thread.currentThread().getName() + "]";
    }
}
