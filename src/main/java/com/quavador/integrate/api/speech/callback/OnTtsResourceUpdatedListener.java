package com.quavador.integrate.api.speech.callback;

/**
 * Told when the daemon changes its TTS speaker.
 */
public interface OnTtsResourceUpdatedListener {

    void onUpdated(String newTtsResourceName);
}
