/*
 * Narrows the speech callback to the start and end of an interaction. Each override keeps the base
 * class's debug log, then forwards the action to the abstract onStart or onEnd that subclasses
 * implement.
 */
package com.quavador.integrate.api.speech.callback;

/**
 * 描述：简化的speech回调
 */
public abstract class InteractionStateCallback extends SpeechStateCallback {
    /**
     * 语音交互开始
     */
    public abstract void onStart(String action);

    /**
     * 语音交互结束
     */
    public abstract void onEnd(String action);

    @Override
    public void onInteractionStart(String action) {
        // The base call runs first, so its log entry comes before the subclass handler.
        super.onInteractionStart(action);
        onStart(action);
    }

    @Override
    public void onInteractionEnd(String action) {
        super.onInteractionEnd(action);
        onEnd(action);
    }
}
