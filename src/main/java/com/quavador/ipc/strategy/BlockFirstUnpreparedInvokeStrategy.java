/*
 * Decides how calls made before the remote side is ready are handled, using only the calling
 * thread and the API kind: synchronous calls on the main thread return at once, any main-thread
 * call is queued rather than blocking, and calls from other threads block without being queued.
 */
package com.quavador.ipc.strategy;

import com.quavador.lyra.ailog.AILog;

/**
 *
 * 策略：
 * 1. 主线程调用同步API直接返回
 * 2. 主线程调用异步API不阻塞，缓存
 * 3. 非主线程调用API阻塞，不缓存
 */

public class BlockFirstUnpreparedInvokeStrategy implements UnpreparedInvokeStrategy {

    private static final String TAG = "BlockFirstUnpreparedInv";

    @Override
    public boolean isDirectReturn(boolean isMainThread, boolean isSynchronousApi) {
        AILog.d(TAG, "isDirectReturn with: isMainThread = " + isMainThread + ", isSynchronousApi = " + isSynchronousApi);
        return isMainThread && isSynchronousApi;
    }

    @Override
    public boolean isQueueCache(boolean isMainThread) {
        AILog.d(TAG, "isQueueCache with: isMainThread = " + isMainThread);
        return isMainThread;
    }

    @Override
    public boolean isBlock(boolean isMainThread) {
        AILog.d(TAG, "isBlock with: isMainThread = " + isMainThread);
        return !isMainThread;
    }

    @Override
    public String toString() {

        // Builds the decision table by calling each method, so each call also writes a log line;
        // for this class the result is [true, false], [false, false], [true, false], [false,
        // true].
        String s0 = "BlockFirstUnpreparedInvokeStrategy{[" +
                isDirectReturn(true, true) +
                ", " + isDirectReturn(true, false) + "], [" +
                isDirectReturn(false, true) +
                ", " + isDirectReturn(false, false) +
                "], [" + isQueueCache(true) +
                ", " + isQueueCache(false) +
                "], [" + isBlock(true) +
                ", " + isBlock(false) + "]}";

        return s0;
    }
}
