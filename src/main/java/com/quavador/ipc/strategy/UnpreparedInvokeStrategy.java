package com.quavador.ipc.strategy;

/**
 * Decides what a call does while its remote binder is not ready: return at once, wait in the
 * queue, or block until the binder pool is connected.
 */
public interface UnpreparedInvokeStrategy {

    boolean isDirectReturn(boolean isMainThread, boolean isSynchronousApi);

    boolean isQueueCache(boolean isMainThread);

    boolean isBlock(boolean isMainThread);
}
