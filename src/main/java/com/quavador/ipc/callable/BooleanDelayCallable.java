package com.quavador.ipc.callable;

/**
 * A delayed call with a boolean result: false when it is queued or cannot run.
 */
public abstract class BooleanDelayCallable implements DelayCallable<Boolean> {

    @Override
    public Boolean getFailureValue() {
        return false;
    }

    @Override
    public Boolean getEmptyValue() {
        return false;
    }
}
