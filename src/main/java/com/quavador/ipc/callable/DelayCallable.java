package com.quavador.ipc.callable;

import java.util.concurrent.Callable;

/**
 * A remote call that can wait until the binder is ready. While it waits, or when it cannot run,
 * the caller gets the empty value (queued) or the failure value (given up).
 */
public interface DelayCallable<T> extends Callable<T> {

    @Override
    T call() throws Exception;

    T getFailureValue();

    T getEmptyValue();
}
