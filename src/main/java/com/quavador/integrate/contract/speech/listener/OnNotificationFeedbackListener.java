package com.quavador.integrate.contract.speech.listener;

/**
 * Follows one notification reported to the daemon: shown, answered, interrupted or failed.
 */
public interface OnNotificationFeedbackListener {

    void onInitialize(String id);

    String onSelect(String id, String action);

    void onInterrupted(String id, int code, String errInfo);

    String onFailed(String id, int errorCode, String errorInfo);
}
