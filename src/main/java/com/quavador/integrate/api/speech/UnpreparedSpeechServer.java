/*
 * Implements the speech server binder interface as a set of stubs. Each method only logs its call
 * and arguments at error level and returns a fixed value: an empty string, zero, false or null. No
 * field other than the log tag exists, so nothing set through one call is seen by another, and
 * registered callbacks are never invoked. Callers get a valid binder that performs no speech work.
 */
package com.quavador.integrate.api.speech;

import android.os.RemoteException;

import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.SpeechCallbackInterface;
import com.quavador.integrate.contract.speech.SpeechServerInterface;
import com.quavador.lyra.ailog.AILog;

import java.util.Arrays;
import java.util.List;

/**
 * 描述：集成支持检测器入墙式辅助类
 */
public class UnpreparedSpeechServer extends SpeechServerInterface.Stub {
    /**
     * Log tag for every message from this stub.
     */
    private static final String TAG = "UnpreparedSpeechServer";
    /**
     * The callback is neither stored nor called. The log text says registerCustomizeCallback,
     * which is the string to search for in logs.
     */
    @Override
    public void registerCallback(String moduleName, String packageName, SpeechCallbackInterface cb) throws RemoteException {
        AILog.e(TAG, "registerCustomizeCallback with: moduleName = " + moduleName+", packageName = " + packageName+", cb = " + cb);
    }

    /**
     * Nothing was kept at registration, so there is nothing to remove; the call only logs.
     */
    @Override
    public void unregisterCallback(String moduleName, String packageName, SpeechCallbackInterface cb) throws RemoteException {
        AILog.e(TAG, "unregisterCustomizeCallback with: moduleName = " + moduleName+", packageName = " + packageName+", cb = " + cb);
    }

    /**
     * The flag is not stored, so the matching wake-up getters are unaffected.
     */
    @Override
    public void setVoiceWakeUpEnable(boolean enable) throws RemoteException {
        AILog.e(TAG, "setVoiceWakeUpEnable with: enable = " + enable);
    }

    @Override
    public String getTtsResource() throws RemoteException {
        AILog.e(TAG, "getTtsResource");
        // Returns an empty string rather than null, so callers receive "" as the resource name.
        return "";
    }

    @Override
    public void setTtsResource(String resourceName) throws RemoteException {
        AILog.e(TAG, "setTtsResource with: resourceName = " + resourceName);
    }

    @Override
    public float getTtsSpeed() throws RemoteException {
        AILog.e(TAG, "getTtsSpeed");
        // Returns 0 whatever was passed to setTtsSpeed, because no speed is kept.
        return 0;
    }

    @Override
    public void setTtsSpeed(float newSpeed) throws RemoteException {
        AILog.e(TAG, "setTtsSpeed with: newSpeed = " + newSpeed);
    }

    @Override
    public boolean reportNotification(String notification) throws RemoteException {
        AILog.e(TAG, "reportNotification with: notification = " + notification);
        // Returns false, so callers see every notification as not reported.
        return false;
    }

    @Override
    public boolean cancelNotification(String id) throws RemoteException {
        AILog.e(TAG, "cancelNotification with: id = " + id);
        return false;
    }

    @Override
    public List<GeneralWakeUp> getMajorWakeUpWord() throws RemoteException {
        AILog.e(TAG, "getMajorWakeUpWord");
        // Returns null, not an empty list, so a caller that iterates the result must check for
        // null first.
        return null;
    }

    @Override
    public boolean setMinorWakeUpWord(GeneralWakeUp minorWakeUpWord) throws RemoteException {
        AILog.e(TAG, "setMinorWakeUpWord with: minorWakeUpWord = " + minorWakeUpWord);
        // Returns false, and the word is not stored; getMinorWakeUpWord still returns null.
        return false;
    }

    @Override
    public List<GeneralWakeUp> getMinorWakeUpWord() throws RemoteException {
        AILog.e(TAG, "getMinorWakeUpWord");
        // Returns null for the same reason as getMajorWakeUpWord.
        return null;
    }

    @Override
    public void startInteraction() throws RemoteException {
        AILog.e(TAG, "startInteraction");

    }

    @Override
    public void stopInteraction(String reason) throws RemoteException {
        AILog.e(TAG, "stopInteraction with: reason = " + reason);

    }

    @Override
    public void toggleInteraction(String reason) throws RemoteException {
        // Only the method name is logged; the reason argument does not appear in the message.
        AILog.e(TAG, "toggleInteraction");

    }

    @Override
    public String speak(SpeakInfo speakInfo, boolean requiredCb) throws RemoteException {
        AILog.e(TAG, "speak with: speakInfo = " + speakInfo+", hasCallback = " + requiredCb);
        // The returned tts id is the empty string, so any later shutUp call receives "" as its id.
        return "";
    }

    @Override
    public void shutUp(String ttsId) throws RemoteException {
        AILog.e(TAG, "shutUp with: id = " + ttsId);

    }

    @Override
    public boolean addCommandWord(String voiceId, List<CommandWord> commandWords) throws RemoteException {
        AILog.e(TAG, "addCommandWord with: token = " + voiceId+", lstOfCommand = " + commandWords);
        // Returns false for any voiceId and list, including null or empty ones.
        return false;
    }

    @Override
    public boolean removeCommandWord(List<CommandWord> commandWords) throws RemoteException {
        AILog.e(TAG, "removeCommandWord with: lstOfCommand = " + commandWords);
        return false;
    }

    @Override
    public boolean addCommandWakeUp(String voiceId, List<CommandWakeUp> commandWakeUps) throws RemoteException {
        AILog.e(TAG, "addCommandWakeUp with: token = " + voiceId+", lstOfCmdWord = " + commandWakeUps);
        return false;
    }

    @Override
    public boolean removeCommandWakeUp(String[] words) throws RemoteException {
        // Arrays.toString lists the array contents and prints "null" for a null array, so this
        // line does not throw on null input.
        AILog.e(TAG, "removeCommandWakeUp with: words = " + Arrays.toString(words));
        return false;
    }

    @Override
    public boolean setMajorWakeUpWord(List<GeneralWakeUp> majorWakeUpWords) throws RemoteException {
        AILog.e(TAG, "setMajorWakeUpWord with: majorWakeUpWords = " + majorWakeUpWords);
        return false;
    }

    @Override
    public boolean setThresholdCoefficient(float majorValue, float minorValue, float shortcutValue, float commandValue, float customizeValue) throws RemoteException {
        // All five coefficients go into one log line, labelled in parameter order.
        AILog.e(TAG, "setThresholdCoefficient with: " +
                "major=" + majorValue +
                ", minor=" + minorValue +
                ", shortCut=" + shortcutValue +
                ", command=" + commandValue +
                ", customize=" + customizeValue
        );
        // Returns false, and none of the values is kept.
        return false;
    }
}
