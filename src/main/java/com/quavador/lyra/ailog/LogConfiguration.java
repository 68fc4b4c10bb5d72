/*
 * Immutable settings built only through Builder, whose package-private fields AILog reads directly
 * at each log call; the builder's defaults apply to anything left unset.
 */
package com.quavador.lyra.ailog;

import com.quavador.lyra.ailog.formatter.tag.TraceableTagFormatter;

/**
 * Configuration of AILog: lowest level printed, global
 * tag, how many caller frames to append, and the tag formatter.
 */
public class LogConfiguration {

    final int logLevel;
    final String tag;
    final int stackTraceDepth;
    final TraceableTagFormatter tagFormatter;

    LogConfiguration(Builder builder) {
        logLevel = builder.logLevel;
        tag = builder.tag;
        stackTraceDepth = builder.stackTraceDepth;
        tagFormatter = builder.tagFormatter;
    }

    public static class Builder {
        /**
         * Integer.MIN_VALUE is below every Log level constant, so by default nothing is dropped.
         */
        private int logLevel = Integer.MIN_VALUE;
        private String tag = "AILog";
        /**
         * Defaults to 0, so no caller frames are appended unless printStackTrace sets a positive
         * depth.
         */
        private int stackTraceDepth;
        private TraceableTagFormatter tagFormatter = new TraceableTagFormatter();

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder printStackTrace(int depth) {
            this.stackTraceDepth = depth;
            return this;
        }

        public Builder setTagFormatter(TraceableTagFormatter tagFormatter) {
            this.tagFormatter = tagFormatter;
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
