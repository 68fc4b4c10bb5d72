/*
 * A singleton that maps clicked view ids 1 to 8 to text-to-speech calls on the speech manager:
 * speaking text, speaking with a playback listener, interrupting playback, switching the speaker
 * resource, announcing the current speaker, and listening for speaker changes. Cases 2 and 3 share
 * state through ttsId: case 2 records the id of a listener-backed playback, and case 3 uses it to
 * stop that one playback.
 */
package com.quamedex.bridge.speech;

import android.text.TextUtils;
import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.speech.callback.OnTtsResourceUpdatedListener;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;
import com.quavador.lyra.ailog.AILog;
import com.quamedex.bridge.contract.AbsContextModular;

public class SpeechTtsModular extends AbsContextModular{
    private static final String TAG = "SpeechTtsModular";

    /**
     * Holds the id returned by the listener-backed speak in case 2; it is null until case 2 has
     * run, and each later click of case 2 overwrites it.
     */
    private String ttsId;

    public static SpeechTtsModular getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE when getInstance first touches
     * this class, so creation is lazy and happens once under class-initialization locking.
     */
    private static class InstanceHolder{
        static SpeechTtsModular INSTANCE = new SpeechTtsModular();
    }

    private SpeechTtsModular(){}


    @Override
    public void onClick(View v) {
        // Any id outside 1 to 8 matches no case, so the click does nothing.
        switch (v.getId()){
            case 1:
                AiLitContext.getSpeechManager().speak("这是一条自定义播报");
                break;
            case 2:
                // The returned id is stored so case 3 can interrupt exactly this playback. The
                // listener only logs begin, end (with its reason code) and error callbacks.
                ttsId = AiLitContext.getSpeechManager().speak("\u8fd9\u662f\u4e00\u6761\u5e26\u76d1\u542c\u7684\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u64ad\u62a5", new OnTtsPlayListener() {
                    @Override
                    public void onPlayBeginning(String s) {
                        AILog.d(TAG, "onPlayBeginning with: id = " + s);
                    }

                    @Override
                    public void onPlayEnd(String s, int i) {
                        AILog.d(TAG, "onPlayEnd with: id = " + s + ", reason = " + i);
                    }

                    @Override
                    public void onPlayError(String s, String s1) {
                        AILog.d(TAG, "onPlayError with: id = " + s + ", errorInfo = " + s1);
                    }
                });
                break;
            case 3:
                //中断自定义的播报
                AiLitContext.getSpeechManager().shutUp(ttsId);
                break;
            case 4:
                //中断当前播报
                AiLitContext.getSpeechManager().shutUp();
                break;
            case 5:
                //中断播报，所有的播报
                AiLitContext.getSpeechManager().shutUpAll();
                break;

            case 6:
                //随机切换播报人
                AiLitContext.getSpeechManager().setTtsResource(SpeakInfo.SPEAKER_RANDOM_CHANGE);
                break;
            case 7:
                //使用当前的播报人进行播报
                String ttsResourceName = AiLitContext.getSpeechManager().getTtsResource();
                // A null or empty resource name gets a fallback label, and two known resource
                // codes get display names. Any other code is spoken as it is, so "xyz" becomes
                // "xyz为您服务".
                if (TextUtils.isEmpty(ttsResourceName)){
                    ttsResourceName = "未知播报人";
                } else if (TextUtils.equals("gdgm", ttsResourceName)){
                    ttsResourceName = "郭德纲";
                } else if (TextUtils.equals("zhilingf", ttsResourceName)){
                    ttsResourceName = "林志玲";
                }
                AiLitContext.getSpeechManager().speak(ttsResourceName + "为您服务");
                break;
            case 8:
                //监听播报人资源的切换
                AiLitContext.getSpeechManager().addOnTtsResourceUpdatedListener(new OnTtsResourceUpdatedListener() {
                    @Override
                    public void onUpdated(String s) {
                        AILog.d(TAG, "onUpdated with: newTtsResourceName = " + s);
                    }
                });
                break;
        }
    }

    @Override
    public String getModularName() {
        return "QuavaDorManager - TTS播报API";
    }
}
