package com.quavador.integrate.contract.speech.listener;

/**
 * Follows one spoken text, by its id.
 */
public interface OnTtsPlayListener {

    void onPlayBeginning(String id);

    void onPlayEnd(String id, int reason);

    void onPlayError(String id, String errorInfo);
}
