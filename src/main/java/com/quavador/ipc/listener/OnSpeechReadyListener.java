package com.quavador.ipc.listener;

/**
 * Told when the voice daemon reports its speech side ready, and when it comes back after a
 * reboot.
 */
public interface OnSpeechReadyListener {

    void onSpeechReady();

    void onSpeechRebooted();
}
