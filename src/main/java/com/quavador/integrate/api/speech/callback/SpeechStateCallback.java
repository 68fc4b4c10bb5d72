/*
 * Base speech-state callback in which every hook only writes a debug log with its arguments.
 * Subclasses override just the events they need. The class is abstract but declares no abstract
 * method, so the narrower subclasses add the abstract hooks they require.
 */
package com.quavador.integrate.api.speech.callback;

import com.quavador.lyra.ailog.AILog;

/**
 * 描述：speech回调
 */
public abstract class SpeechStateCallback{
    /**
     * One tag shared by every hook's log line.
     */
    private static final String TAG = "SpeechStateCallback";

    /**
     * 喇叭交互开始
     */
    public void onListeningStart() {
        // Only logs; a subclass must override this to react to listening starting.
        AILog.d(TAG, "onListeningStart");
    }

    /**
     * 喇叭交互结束
     */
    public void onListeningEnd() {
        AILog.d(TAG, "onListeningEnd");

    }

    /**
     * 识别开始
     */
    public void onRecognitionStart() {
        AILog.d(TAG, "onRecognitionStart");

    }

    /**
     * 识别结束
     */
    public void onRecognitionEnd() {
        AILog.d(TAG, "onRecognitionEnd");

    }

    /**
     * 语音交互输入数据
     */
    public void onContextInput(String text) {
        // Receives the input text; the base version only logs it.
        AILog.d(TAG, "onContextInput with: context = " + text);

    }

    /**
     * 语音交互实时的识别结果
     */
    public void onContextRealTimeInput(String text) {
        // Receives partial recognition text; the base version only logs it.
        AILog.d(TAG, "onContextRealTimeInput with: context = " + text);

    }

    /**
     * 语音交互输出数据
     */
    public void onContextOutput(String text) {
        AILog.d(TAG, "onContextOutput with: context = " + text);
    }

    /**
     * 语音交互开始
     */
    public void onInteractionStart(String text) {
        // The parameter is named text but is logged as the reason, and InteractionStateCallback
        // passes it on as the action.
        AILog.d(TAG, "onInteractionStart with: reason = " + text);

    }

    /**
     * 语音交互结束
     */
    public void onInteractionEnd(String text) {
        // Same as onInteractionStart: the text is logged as the reason, and
        // InteractionStateCallback passes it to onEnd.
        AILog.d(TAG, "onInteractionEnd with: reason = " + text);

    }

    /**
     * 当前正在播放的tts返回时
     */
    public void onTtsPlayBeginning(String text) {
        // The string passed in is the tts id, as the log label shows.
        AILog.d(TAG, "onTtsPlayBeginning with: id = " + text);

    }

    /**
     * 当前正在播放的tts结束回调
     */
    public void onTtsPlayEnd(String id, int status) {
        // The int status is logged under the label reason.
        AILog.d(TAG, "onTtsPlayEnd with: id = " + id + ", reason = " + status);

    }

    /**
     * 当前tts出错回调
     */
    public void onTtsPlayError(String id, String error) {
        // The error text is logged under the label errorInfo, next to the id.
        AILog.d(TAG, "onTtsPlayError with: id = " + id + ", errorInfo = " + error);

    }
}
