/*
 * Starts the Lyra voice stack once per process and then brings up the speech-dependent modules.
 * controllerInit either calls init directly or, when isZt360System is true, defers it by posting a
 * message to the shared static handler. init launches two voice activities and schedules an
 * introduce_end broadcast. It then registers a readiness callback with AiLitContext and marks the
 * controller initialized. The feature modules are set up only inside that callback. release clears
 * any pending handler messages so a deferred start or broadcast can be dropped before it fires.
 */
package com.quamedex.bridge.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.business.AiLitBusiness;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bases.utils.SpUtils;
import com.quamedex.bridge.app.QuameDexApplication;
import com.quamedex.bridge.phone.PhoneApiModular;
import com.quamedex.bridge.phone.ZHPhoneApiModular;
import com.quamedex.bridge.speech.SpeechAsrModular;
import com.quamedex.bridge.speech.SpeechStateModular;
import com.quamedex.bridge.speech.SpeechWakeUpModular;
import com.quamedex.bridge.system.SystemApplicationModular;
import com.quamedex.bridge.system.SystemMediaModular;
import com.quamedex.bridge.system.SystemRadioModular;
import com.quamedex.bridge.system.SystemRecorderModular;
import com.quamedex.bridge.system.SystemSettingModular;
import com.quamedex.bridge.util.AppUtil;
import com.quamedex.bridge.util.ClientHelper;
import com.quamedex.bridge.util.SendBroadCastUtil;
import com.quamedex.bridge.util.SystemOperateUtil;

public class LyraInitController {

    private static final String TAG = "LyraInitController";

    private static final int DELAY_INIT = 40;
    private static final int DELAY_LYRA_INTRODUCE_END = 41;

    /**
     * Becomes true as soon as AiLitContext.initialize has been called, not when speech reports
     * ready, and is never reset here, so init runs its body at most once while it stays true.
     */
    public static boolean isInitialize;

    /**
     * Evaluated once when the class is loaded; later installs or removals of that package do not
     * change the start path chosen by controllerInit.
     */
    public static boolean isZt360System = AppUtil.isAppInstalled("cn.mellator.zt360");

    /**
     * A no-argument Handler binds to the Looper of the thread that first loads this class.
     * super.dispatchMessage runs before the what checks. A DELAY_INIT arriving after init has
     * already run is harmless because init returns early on isInitialize.
     */
    private static final Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == DELAY_INIT) {
                init();
            } else if (msg.what == DELAY_LYRA_INTRODUCE_END) {
                QuameDexApplication.getAppContext().sendBroadcast(new Intent("lyra.intent.action.introduce_end"));
                DFLog.d(TAG, "send lyra.intent.action.introduce_end");
            }
        }
    };

    public static void controllerInit() {
        DFLog.d(TAG, "controllerInit is zt360 %s", isZt360System);
        if (!isZt360System) {
            init();
        } else {
            delayInit();
        }
    }

    /**
     * Passing null removes every pending message and callback on this handler, so both a queued
     * DELAY_INIT and a queued introduce_end broadcast are discarded; isInitialize is left
     * unchanged.
     */
    public static void release() {
        DFLog.d(TAG, "remove lyra init message");
        mHandler.removeCallbacksAndMessages(null);
    }

    private static void delayInit() {
        // Defers init by 20000 ms (20 s) through the DELAY_INIT branch of the handler.
        mHandler.sendEmptyMessageDelayed(DELAY_INIT, 20000);
    }

    public static void init() {
        if (isInitialize) {
            DFLog.d(TAG, "lyra is init");
            return;
        }
        // The switch defaults to true, so a missing preference means enabled; when it is false the
        // method returns before isInitialize is set, so a later call can still initialize once the
        // switch is turned on.
        boolean initSwitch = SpUtils.getBoolean(QuameDexApplication.getAppContext(), "SP_LYRA_SWITCH", true);
        DFLog.d(TAG, "initSwitch " + initSwitch);
        if (!initSwitch) {
            return;
        }
        runVoice(QuameDexApplication.getAppContext());

        // The introduce_end broadcast goes out 5000 ms after the launch attempt, whether or not
        // speech has become ready by then.
        mHandler.sendEmptyMessageDelayed(DELAY_LYRA_INTRODUCE_END, 5000);

        // Everything in onSpeechReady depends on the speech service; the modules are only
        // initialized from this callback, not from init itself.
        AiLitContext.initialize(QuameDexApplication.getAppContext(), new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                DFLog.d(TAG, "onSpeechReady");
                sendDefaultLocation();

                SystemApplicationModular.getInstance().init();
                SystemRadioModular.getInstance().init();
                DFLog.d(TAG, "voice config %s", ConfigCenter.getInstance().getVoiceConfig());
                SystemMediaModular.getInstance().subscribeMedia();
                SystemSettingModular.getInstance().init();
                SpeechAsrModular.getInstance().init();
                SpeechStateModular.getInstance().init();
                // Exactly one phone module is initialized, chosen by the channel check.
                if (ClientHelper.isZenviRaChannel()) {
                    ZHPhoneApiModular.getInstance().init();
                } else {
                    PhoneApiModular.getInstance().init();
                }
                SpeechWakeUpModular.getInstance().init();
                SystemRecorderModular.getInstance().init();
                FloatWindowView.getInstance().replaceMicView();
                // Runs after SpeechWakeUpModular.init and replaceMicView so the wake-up state and
                // mic visibility it sets apply to already prepared objects.
                setYZSState();
                SendBroadCastUtil.getInstance().sendBroadCast("com.quamedex.intent.action.GET_CAR_SETTING", null, null);
                FloatWindowView.getInstance().hideTipsItem();
                isChannel();
                AiLitBusiness.getSettingManager().setString("navi.close_map.or.exit_navi", "close_map");
            }

            @Override
            public void onSpeechRebooted() {
            }
        });
        // Set immediately after registering the callback, so repeated init calls while speech is
        // still starting are ignored rather than registering a second listener.
        isInitialize = true;
    }

    private static void sendDefaultLocation() {
        QuameDexApplication.getAppContext().getNaviAdapter().sendDefaultLocationBroadcast();
    }

    /**
     * Writes the reverse-audio-channel setting as "true" on the TS8 platform check and "false"
     * otherwise, 3000 ms later on a new Handler bound to the calling thread's Looper; release does
     * not cancel this post.
     */
    private static void isChannel() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SystemOperateUtil.isTS8Platform()) {
                    AiLitBusiness.getSettingManager().setString("speech.is.reverse.audio.channel", "true");
                } else {
                    AiLitBusiness.getSettingManager().setString("speech.is.reverse.audio.channel", "false");
                }
            }
        }, 3000);
    }

    /**
     * Reads YZS_HIDE from system settings, defaulting to 0 when absent, and maps it to two flags:
     * 0 gives wake-up on and mic shown, 1 gives wake-up off and mic hidden, 2 gives wake-up on and
     * mic hidden, 3 gives wake-up off and mic shown.
     */
    private static void setYZSState() {
        int isHide = Settings.System.getInt(QuameDexApplication.getAppContext().getContentResolver(), "YZS_HIDE",
                0);
        Log.d(TAG, "isHide" + isHide);
        if (isHide == 1 || isHide == 3) {
            SpeechWakeUpModular.getInstance().setAccState(false);
        } else {
            SpeechWakeUpModular.getInstance().setAccState(true);
        }

        if (isHide != 0 && isHide != 3) {
            FloatWindowView.getInstance().hideMicView(true);
        } else {
            FloatWindowView.getInstance().showMicView(true);
        }
    }

    /**
     * Launches the daemon activity and then the view activity as new tasks; both share one try, so
     * if the first start throws (for example ActivityNotFoundException) the second is skipped and
     * only a log entry records the failure.
     */
    private static void runVoice(Context context){
        try {
            DFLog.d(TAG,"runVoice -> start voice daemon -- ");
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.quavador.lyra.daemon", "com.quavador.lyra.daemon.DaemonActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            DFLog.d(TAG,"runVoice -> start voice view -- ");
            intent = new Intent();
            intent.setComponent(new ComponentName("com.quavador.lyra.view", "com.quavador.lyraview.MainActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            DFLog.e(TAG,"runVoice -> fail. errMsg:"+e.getMessage());
        }

    }
}
