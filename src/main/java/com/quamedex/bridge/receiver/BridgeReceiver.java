/*
 * Turns system, HiCar and vehicle-setting broadcasts into voice-assistant state changes: hiding or
 * showing the floating mic view, turning wake-up on or off, stopping interactions, and applying
 * wake sensitivity and TTS speed. onReceive dispatches on the action string. DO_MUTE records in
 * static flags whether a call or reversing caused it, and DO_UNMUTE undoes exactly those effects
 * before clearing the flags. Wake-up is enabled through setLyraAccState, which consults the
 * YZS_HIDE system setting, while disabling is unconditional. Car-setting broadcasts are parsed by
 * ConfigCenter and applied by voiceSetting.
 */
package com.quamedex.bridge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.speech.QuavaDorManager;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.bean.VoiceControlBean;
import com.quamedex.bridge.model.ConfigCenter;
import com.quamedex.bridge.model.FloatWindowView;
import com.quamedex.bridge.model.LyraInitController;
import com.quamedex.bridge.speech.SpeechWakeUpModular;
import com.quamedex.bridge.system.SystemMediaModular;
import com.quamedex.bridge.ui.PopWindow;
import com.quamedex.bridge.util.SystemOperateUtil;

public class BridgeReceiver extends BroadcastReceiver {
    private static final String TAG = "BridgeReceiver";
    /**
     * These are static so that state set by one broadcast is still seen by later ones, which may
     * arrive at a different receiver instance. DO_MUTE sets isCall, isReverse and isMute, and
     * DO_UNMUTE reads and then clears them.
     */
    private static boolean isCall;
    private static boolean isReverse;
    private static boolean isMute;
    /**
     * Set by DO_HIDE and cleared by DO_SHOW and DO_HIDE2. While it is true, START_TALK does not
     * toggle interaction.
     */
    private static boolean hicarCall;
    private static int call;


    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        DFLog.d(TAG, "接收到广播 %s", action);
        // Returning here also matters because a switch on a null String throws
        // NullPointerException.
        if (action == null) {
            return;
        }

        switch (action) {
            case "com.unisound.intent.action.DO_MUTE":
                /** reverse 非0 为倒车 */
                int call = intent.getIntExtra("call", 0);
                int reverse = intent.getIntExtra("reverse", 0);

                DFLog.d(TAG, "hideMicView call %s reverse %s", call, reverse);
                // Any nonzero extra counts, and a missing extra defaults to 0. A plain DO_MUTE
                // therefore only hides the mic, stops interaction and sets isMute.
                if (call != 0) {
                    isCall = true;
                    setLyraAccState(context, false);
                }
                if (reverse != 0) {
                    isReverse = true;
                    AiLitContext.getSystemControlManager().setBackCarState(true);
                    PopWindow.Companion.getInstance().dismissAllView();
                }
                FloatWindowView.getInstance().hideMicView(true);
                AiLitContext.getSpeechManager().stopInteraction("bt_reverse");
                isMute = true;
                break;

            case "com.unisound.intent.action.DO_UNMUTE":
                int call_ = intent.getIntExtra("call", 0);
                int reverse_ = intent.getIntExtra("reverse", 0);
                DFLog.d(TAG, "showMicView call %s reverse %s isCall %s isReverse %s",call_ , reverse_,isCall,isReverse);

                // Wake-up is restored only if the earlier DO_MUTE was for a call. This intent's
                // own call and reverse extras are only logged.
                if (isCall) {
                    setLyraAccState(context, true);
                }
                DFLog.d(TAG,"isMute="+isMute);
                // For example, YZS_HIDE = 3 shows the mic here, although setLyraAccState would not
                // enable wake-up for 3. A value such as 1 keeps the mic hidden.
                if(isMute){
                    int yzsState = Settings.System.getInt(context.getContentResolver(), "YZS_HIDE", 0);
                    if (yzsState == 0 || yzsState == 3) {
                        FloatWindowView.getInstance().showMicView(true);
                    } else {
                        FloatWindowView.getInstance().hideMicView(true);
                    }
                }

                FloatWindowView.getInstance().showCallOutGoing();

                if (isReverse) {
                    AiLitContext.getSystemControlManager().setBackCarState(false);
                }
                // Because all three flags are cleared, a second DO_UNMUTE with no DO_MUTE in
                // between only calls showCallOutGoing.
                isCall = false;
                isReverse = false;
                isMute = false;
                break;

            case "com.unisound.intent.action.START_TALK":
                if (!hicarCall) {
                    SpeechWakeUpModular.getInstance().toggleInteraction("接收到com.unisound.intent.action.START_TALK");
                }
                break;

            case "com.unisound.intent.action.DO_HIDE":
                setLyraAccState(context, false);
                FloatWindowView.getInstance().hideMicView(true);
                hicarCall = true;
                break;
            case "com.unisound.intent.action.DO_SHOW":
                setLyraAccState(context, true);
                FloatWindowView.getInstance().showMicView(true);
                hicarCall = false;
                break;
            // Unlike DO_HIDE, this hides the icon but keeps wake-up on (subject to YZS_HIDE) and
            // clears hicarCall.
            case "com.unisound.intent.action.DO_HIDE2":
                setLyraAccState(context, true);
                FloatWindowView.getInstance().hideMicView(true);
                hicarCall = false;
                break;
            // This is the reverse of DO_HIDE2: the icon is shown and wake-up is off. hicarCall is
            // left as it was.
            case "com.unisound.intent.action.DO_HIDE3":
                DFLog.e(TAG, "显示图标语音不可唤醒");
                setLyraAccState(context, false);
                FloatWindowView.getInstance().showMicView(true);
                break;
            case "com.quavador.lyra.action.ACCESS_DEATH":
                break;
            case "com.quamedex.intent.action.CAR_SETTING":
                String json = intent.getStringExtra("voice_config");
                DFLog.d(TAG, "voiceSetting " + json);
                VoiceControlBean control = ConfigCenter.getInstance().putVoiceConfig(json);
                if (control != null) {
                    voiceSetting(control);
                }
                break;
            case "com.quavador.lyra.action.ACCESS_READY":
                break;
            case "com.unisound.intent.action.ACC_ON":
                // ACC broadcasts take effect only while SystemOperateUtil.ACC_STATUS is 0. Any
                // other value returns before wake-up state is touched.
                if (SystemOperateUtil.ACC_STATUS != 0) return;
                setLyraAccState(context, true);
                break;
            case "com.unisound.intent.action.DO_WAKEUP":
                break;
            case "com.unisound.intent.action.ACC_OFF":
            case "com.unisound.intent.action.DO_SHUTDOWN":
                // Power-off disables wake-up and then releases LyraInitController. ACC_ON does not
                // re-init it; that happens on com.quamedex.action.call.lyra.voice.
                if (SystemOperateUtil.ACC_STATUS != 0) return;
                setLyraAccState(context, false);
                LyraInitController.release();
                break;
            case "com.hicar.action.notify.yzs.close.talk":
                SpeechWakeUpModular.getInstance().setVoiceWakeUpEnable(false);
                FloatWindowView.getInstance().hideMicView(true);
                QuavaDorManager.getInstance().stopInteraction("com.hicar.action.notify.yzs.close.talk");
                break;
            case "com.quamedex.action.call.lyra.voice":
                LyraInitController.init();
                break;

        }
    }

    /**
     * 设置lyra语音唤醒状态
     *
     * @param context
     * @param acc     true 唤醒 false 不唤醒
     */
    private void setLyraAccState(Context context, boolean acc) {
        DFLog.d(TAG, "setLyraAccState %s",acc);
        if (!acc) {
            SpeechWakeUpModular.getInstance().setAccState(false);
        } else {
            // Enabling is conditional: only YZS_HIDE 0 (the default when the setting is absent) or
            // 2 turns wake-up on. Any other value leaves the current state as it is rather than
            // forcing it off.
            int yzsState = Settings.System.getInt(context.getContentResolver(), "YZS_HIDE", 0);
            DFLog.d(TAG, "voiceWakeUp state %s",yzsState);
            if (yzsState == 0 || yzsState == 2) {
                SpeechWakeUpModular.getInstance().setAccState(true);
            }
        }
    }

    private void voiceSetting(VoiceControlBean control) {
        try {
            // The literal string "null" is treated the same as a missing value.
            if (control.getSensitivity() != null && !"null".equals(control.getSensitivity())) {
                float threshold = 0;
                DFLog.d(TAG, "车载设置的唤醒阈值 %s" ,control.getSensitivity());
                try {
                    // The value is inverted around 2.0 with a floor of 0.5. Sensitivity 1.2 gives
                    // 0.8, while 1.7 gives 0.3, which is raised to 0.5.
                    threshold = (float) (2.0 - Float.valueOf(control.getSensitivity()));
                    threshold = (threshold <= 0.5f) ? 0.5f : threshold;
                    DFLog.d(TAG, "修正后的唤醒阈值 %f" , threshold);
                    AiLitContext.getSpeechManager().setThresholdCoefficient(threshold);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A sensitivity that fails to parse returns from voiceSetting, so speed and
                    // the media subscription are skipped for this config.
                    return;
                }
            }

            //0.5，0.65，0.85，1.1，1.7 =》 1.7，1.25，1.0，0.75，0.5
            String String = control.getSpeed();
            if (String != null && !"null".equals(String)) {
                // Any string other than the five listed keeps the default of 1.0.
                float speed = 1.0f;
                if ("0.5".equals(String)) {
                    speed = 1.7f;
                } else if ("0.65".equals(String)) {
                    speed = 1.25f;
                } else if ("0.85".equals(String)) {
                    speed = 1.0f;
                } else if ("1.1".equals(String)) {
                    speed = 0.75f;
                } else if ("1.7".equals(String)) {
                    speed = 0.5f;
                }

                AiLitContext.getSpeechManager().setTtsSpeed(speed);
            }

            // This runs for every config that gets this far, even one with neither field set.
            SystemMediaModular.getInstance().subscribeMedia();

        } catch (Exception v) {
            v.printStackTrace();
        }
    }
}
