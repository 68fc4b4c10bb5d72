/*
 * Routes the three tts hooks of the base callback to onPlayBeginning, onPlayEnd and onPlayError.
 * This class does not define those three methods, so they come from OnTtsPlayListener and are left
 * for subclasses to implement. Each forward runs after the base log call.
 */
package com.quavador.integrate.api.speech.callback;

import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;

/**
 * 描述：简化的tts回调
 */
public abstract class TtsStateCallback extends SpeechStateCallback implements OnTtsPlayListener{
    @Override
    public void onTtsPlayBeginning(String id) {
        // Logs through the base class, then passes the same id to the listener method.
        super.onTtsPlayBeginning(id);
        onPlayBeginning(id);
    }

    @Override
    public void onTtsPlayEnd(String id, int reason) {
        super.onTtsPlayEnd(id, reason);
        onPlayEnd(id, reason);
    }

    @Override
    public void onTtsPlayError(String id, String errorInfo) {
        super.onTtsPlayError(id, errorInfo);
        onPlayError(id, errorInfo);
    }
}
