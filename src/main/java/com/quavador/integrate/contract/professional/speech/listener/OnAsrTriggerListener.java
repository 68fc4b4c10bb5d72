package com.quavador.integrate.contract.professional.speech.listener;

/**
 * Follows one long recognition started by a TriggerAsrIntent, by its id.
 */
public interface OnAsrTriggerListener {

    void onAsrBeginning(String id);

    void onAsrEnd(String id);

    void onAsrError(String id, String errorInfo);

    void onPartialResults(String id, String context);

    void onFinalResults(String id, String context);

    void onRmsChanged(String id, float volume);

    void onFileEncodeCompleted(String id);
}
