package com.quavador.integrate.contract.speech.listener;

/**
 * Listener kept with a TriggerIntentInfo.
 */
public interface OnTriggerCallbackListener {
}
