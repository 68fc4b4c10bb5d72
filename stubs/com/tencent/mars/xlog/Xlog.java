package com.tencent.mars.xlog;

/**
 * Stand-in for Mars xlog's Xlog, the native log writer behind {@link Log}. This stand-in writes
 * no files, so there are no old files for the alive time to remove; it only keeps the setting.
 */
public class Xlog {

    private long maxAliveSeconds;

    public void setMaxAliveTime(long logInstancePtr, long aliveSeconds) {
        maxAliveSeconds = aliveSeconds;
    }
}
