/*
 * Singleton module that builds a TriggerAsrIntent whose listener only logs each recognition event.
 * The instance comes from getInstance through a holder class, and init and onClick do nothing. The
 * intent is built only inside setSpeechAsrControl, which stores it in asrIntent, and
 * getModularName supplies the module's display label.
 */
package com.quamedex.bridge.speech;

import android.os.Environment;
import android.view.View;

import com.quavador.integrate.contract.professional.speech.TriggerAsrIntent;
import com.quavador.integrate.contract.professional.speech.listener.OnAsrTriggerListener;
import com.quavador.lyra.ailog.AILog;
import com.quamedex.bridge.contract.AbsContextModular;

import java.io.File;

public class SpeechAsrModular extends AbsContextModular {
    private static final String TAG = "SpeechAsrModular";
    /**
     * Null until setSpeechAsrControl assigns it; each call to that method replaces it with a
     * freshly built intent.
     */
    private TriggerAsrIntent asrIntent;

    private SpeechAsrModular() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class, once
     * and without explicit locking.
     */
    private static class InstanceHolder {
        static SpeechAsrModular INSTANCE = new SpeechAsrModular();
    }

    public static SpeechAsrModular getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onClick(View v) {
    }

    public void init(){
    }

    private void setSpeechAsrControl() {
        // The audio path is the external storage root plus "asrAudio"; for example, a root of
        // /storage/emulated/0 gives /storage/emulated/0/asrAudio.
        asrIntent = new TriggerAsrIntent.Builder(Environment.getExternalStorageDirectory().getPath() + File.separator + "asrAudio", 300L)
                .setListener(new OnAsrTriggerListener() {
                    @Override
                    public void onAsrBeginning(String id) {
                        AILog.d(TAG, "onAsrBeginning with: id = " + id);
                    }

                    @Override
                    public void onAsrEnd(String id) {
                        AILog.d(TAG, "onAsrEnd with: id = " + id);
                    }

                    @Override
                    public void onAsrError(String id, String errorInfo) {
                        AILog.d(TAG, "onAsrError with: id = " + id + ", errorInfo = " + errorInfo);
                    }

                    @Override
                    public void onPartialResults(String id, String context) {
                        // Partial and final results are only logged; the recognized text is not
                        // stored or forwarded.
                        AILog.d(TAG, "onPartialResults with: id = " + id + ", context = " + context);
                    }

                    @Override
                    public void onFinalResults(String id, String context) {
                        AILog.d(TAG, "onFinalResults with: id = " + id + ", context = " + context);
                    }

                    @Override
                    public void onRmsChanged(String id, float volume) {
                        // Called on each volume change, so a single session can produce many log
                        // lines.
                        AILog.d(TAG, "onRmsChanged with: id = " + id + ", volume = " + volume);
                    }

                    @Override
                    public void onFileEncodeCompleted(String id) {
                        AILog.d(TAG, "onFileEncodeCompleted with: id = " + id);
                    }
                })
                .build();
    }

    @Override
    public String getModularName() {
        return "QuavaDorManagerProfessional - 长识别";
    }
}
