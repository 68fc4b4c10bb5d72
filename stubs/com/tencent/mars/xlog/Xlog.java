// Stand-in for Mars xlog's native log writer, which cannot load here.
package com.tencent.mars.xlog;

/**
 * Stand-in for Mars xlog's Xlog, the native log writer behind {@link Log}. This stand-in writes
 * no files, so there are no old files for the alive time to remove.
 */
public class Xlog {

    public void setMaxAliveTime(long logInstancePtr, long aliveSeconds) {
    }
}
