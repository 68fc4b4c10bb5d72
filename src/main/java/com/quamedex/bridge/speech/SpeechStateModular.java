/*
 * Bridges speech engine state into the system voice control and a float window. init builds three
 * callbacks, for listening, interaction and TTS playback, and registers each with the speech
 * manager. Each callback logs, then forwards to the voice control obtained when the singleton is
 * created. Listening start also shows the float window's outgoing-call view, while recognition
 * start and end are only logged and passed to the base callback. Nothing is forwarded until init
 * has registered the callbacks.
 */
package com.quamedex.bridge.speech;

import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.speech.callback.InteractionStateCallback;
import com.quavador.integrate.api.speech.callback.SpeechStateCallback;
import com.quavador.integrate.api.speech.callback.TtsStateCallback;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.contract.AbsContextModular;
import com.quamedex.bridge.control.ISystemControl;
import com.quamedex.bridge.control.SystemControllerFactory;
import com.quamedex.bridge.model.FloatWindowView;

public class SpeechStateModular extends AbsContextModular {
    private static final String TAG = "SpeechStateModular";

    /**
     * Holder idiom: INSTANCE, and with it the two controller fields, is created the first time
     * getInstance runs.
     */
    private static class InstanceHolder {
        static SpeechStateModular INSTANCE = new SpeechStateModular();
    }

    public static SpeechStateModular getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Resolved once when the singleton is constructed, before init runs. The voice control below
     * is read from this controller at the same moment, so a null controller makes construction
     * fail with NullPointerException.
     */
    final ISystemControl mISystemControl = SystemControllerFactory.Companion.obtainSystemController();
    final ISystemControl.IVoiceControl mIVoiceControl = mISystemControl.getVoiceControl();


    @Override
    public void onClick(View v) {
    }

    /**
     * Each call builds three new callback objects and passes them to addSpeechCallback.
     */
    public void init() {
        setSpeechStateConctrol();
    }

    private void setSpeechStateConctrol() {
        SpeechStateCallback speechListener = new SpeechStateCallback() {

            @Override
            public void onListeningStart() {
                DFLog.d(TAG, "onListeningStart");
                // The float window is shown before the base callback and the voice control are
                // notified.
                FloatWindowView.getInstance().showCallOutGoing();
                super.onListeningStart();
                mIVoiceControl.onListeningStart();
            }

            @Override
            public void onListeningEnd() {
                DFLog.d(TAG, "onListeningEnd");
                super.onListeningEnd();
                mIVoiceControl.onListeningEnd();
            }

            @Override
            public void onRecognitionStart() {
                DFLog.d(TAG, "onRecognitionStart");
                super.onRecognitionStart();
            }

            @Override
            public void onRecognitionEnd() {
                DFLog.d(TAG, "onRecognitionEnd");
                super.onRecognitionEnd();
            }
        };

        InteractionStateCallback interactionListener = new InteractionStateCallback() {

            @Override
            public void onStart(String reason) {
                DFLog.d(TAG, "onStart with: reason = " + reason);
                // Interaction start and end map one-to-one onto the voice control; the reason
                // string is only logged.
                mIVoiceControl.onStartInteraction();
            }

            @Override
            public void onEnd(String reason) {
                DFLog.d(TAG, "onEnd with: reason = " + reason);
                mIVoiceControl.onEndInteraction();
            }
        };

        TtsStateCallback ttsStateListener = new TtsStateCallback() {

            @Override
            public void onPlayBeginning(String id) {
                DFLog.d(TAG, "onPlayBeginning with: id = " + id);
                mIVoiceControl.onTtsPlayBeginning();
            }

            @Override
            public void onPlayEnd(String id, int reason) {
                DFLog.d(TAG, "onPlayEnd with: id = " + id + ", reason = " + reason);
                mIVoiceControl.onTtsPlayEnd();
            }

            @Override
            public void onPlayError(String id, String errorInfo) {
                DFLog.d(TAG, "onPlayError with: id = " + id + ", errorInfo = " + errorInfo);
                // Playback errors are reported as a normal TTS end, so the voice control sees an
                // end both for an errored play and for a finished one.
                mIVoiceControl.onTtsPlayEnd();
            }
        };

        // All three callbacks go through the same addSpeechCallback call on the shared speech
        // manager.
        AiLitContext.getSpeechManager().addSpeechCallback(speechListener);
        AiLitContext.getSpeechManager().addSpeechCallback(interactionListener);
        AiLitContext.getSpeechManager().addSpeechCallback(ttsStateListener);
    }


    @Override
    public String getModularName() {
        return "QuavaDorManager - 状态监听";
    }
}
