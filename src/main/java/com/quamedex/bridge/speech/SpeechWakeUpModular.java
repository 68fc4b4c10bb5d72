/*
 * A singleton that configures wake-up behaviour and relays voice-setting and vehicle events into
 * the speech and system-control managers. init sets the major wake-up words, either from a JSON
 * file on external storage or from two built-in words, and picks a channel-specific word set. It
 * then adds that set's command words, registers this object as the voice-setting listener of the
 * channel's voice control, and applies the current voice config. Later config changes arrive
 * through onVoiceConfigChange, which updates the word set and stores the quick-awake flag. The
 * interface callbacks forward ACC, reverse-gear, wake-up-enable and interaction events, and
 * onClick maps ids 1 to 5 to speech manager calls.
 */
package com.quamedex.bridge.speech;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.business.AiLitBusiness;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.listener.OnWakeUpTriggeredListener;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.lyra.ailog.AILog;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.bean.VoiceControlBean;
import com.quamedex.bridge.contract.AbsContextModular;
import com.quamedex.bridge.control.IVoiceSettingListener;
import com.quamedex.bridge.control.SystemControllerFactory;
import com.quamedex.bridge.control.topway.TWVoiceControl;
import com.quamedex.bridge.control.zenvira.ZHVoiceControl;
import com.quamedex.bridge.model.ConfigCenter;
import com.quamedex.bridge.model.FloatWindowView;
import com.quamedex.bridge.model.LyraInitController;
import com.quamedex.bridge.util.ClientHelper;
import com.quamedex.bridge.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechWakeUpModular extends AbsContextModular implements IVoiceSettingListener {
    private static final String TAG = "SpeechWakeUpModular";

    private List<CommandWakeUp> wakeUpList = new ArrayList<>();

    /**
     * The channel-specific word set chosen in init. It stays null until init runs, which is why
     * onVoiceConfigChange checks it.
     */
    private BaseWakeUpWord mBaseWakeUpWord;

    public static SpeechWakeUpModular getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static SpeechWakeUpModular INSTANCE = new SpeechWakeUpModular();
    }

    /**
     * The voice control returned by the factory must be a ZHVoiceControl on the ZenviRa channel
     * and a TWVoiceControl on any other channel, or the cast throws ClassCastException.
     */
    public void init() {
        VoiceControlBean config = ConfigCenter.getInstance().getVoiceConfig();
        // The major words are set before any channel check, so every channel gets the same
        // file-driven words.
        setMinorWakeUpWord();

        // The AiKaWei check comes first. Any channel that is neither AiKaWei nor ZenviRa gets
        // the public word set.
        if (ClientHelper.isAiKaWeiChannel()) {
            mBaseWakeUpWord = new AiKaWeiWakeUpWord(AiLitContext.getSpeechManager());
        } else if (ClientHelper.isZenviRaChannel()) {
            mBaseWakeUpWord = new ZhWakeUpWord(AiLitContext.getSpeechManager());
        } else {
            mBaseWakeUpWord = new TwPublicWakeUpWord(AiLitContext.getSpeechManager());
        }

        // The command words are added first, then the command wake-ups, on the word set just
        // chosen.
        mBaseWakeUpWord.addCommandWord();
        mBaseWakeUpWord.addCommandWakeUp();

        // Only ZenviRa uses its own control. AiKaWei and every other channel fall through to the
        // TW control.
        if (ClientHelper.isZenviRaChannel()) {
            ((ZHVoiceControl) SystemControllerFactory.Companion.obtainSystemController().getVoiceControl()).setVoiceSettingListener(this);
        } else {
            ((TWVoiceControl) SystemControllerFactory.Companion.obtainSystemController().getVoiceControl()).setVoiceSettingListener(this);
        }

        // This runs last so mBaseWakeUpWord already exists and receives the config loaded at the
        // start of init.
        onVoiceConfigChange(config);
    }

    /**
     * The bean must not be null, because isCanQuickAwake is called on it unconditionally. Before
     * init the word set is skipped, but the setting is still written.
     */
    public void onVoiceConfigChange(VoiceControlBean bean) {
        DFLog.d(TAG, "onVoiceConfigChange %s", bean);
        if (mBaseWakeUpWord != null) {
            mBaseWakeUpWord.setVoiceControlBean(bean);
        }
        AiLitBusiness.getSettingManager().setBoolean("speech.wakeup.command.enable", bean.isCanQuickAwake());
    }

    public void setVoiceWakeUpEnable(boolean enable) {
        AiLitContext.getSpeechManager().setVoiceWakeUpEnable(enable);
    }


    /**
     * Sets the major wake-up words, despite the method name. The file must hold a JSON array of
     * objects, each with optional "name", "pinyin" and "threshold" fields; a missing field takes
     * its default. For example, [{"name":"A"}] yields one word named A with the default pinyin and
     * threshold 0.18. Every word gets the same three fixed reply phrases.
     */
    public void setMinorWakeUpWord() {
        //从文件读取主唤醒词，读取失败时使用默认的唤醒词
        String filePath = Environment.getExternalStorageDirectory() + "/.ResourcePicture/CarVoice/awake_word";
        String s = CommonUtils.readFileByPath(filePath);
        DFLog.d(TAG, "文件的唤醒词 %s", s);
        boolean isSet = false;
        if (!TextUtils.isEmpty(s)) {
            try {
                // A malformed text or a non-object element throws JSONException and aborts the
                // whole array. isSet then stays false, so the built-in words are used rather than
                // a partly filled array.
                JSONArray jsonArray = new JSONArray(s);
                // An empty array "[]" parses fine but sets nothing, so it also falls through to
                // the built-in words.
                if (jsonArray.length() > 0) {
                    GeneralWakeUp[] generalWakeUps = new GeneralWakeUp[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String name = object.optString("name", "你好小蜜");
                        String pinyin = object.optString("pinyin", "ni hao xiao mi");
                        String threshold = object.optString("threshold", "0.18");
                        generalWakeUps[i] = new GeneralWakeUp(name, pinyin, threshold, "我在", "请讲", "有什么帮您");
                        DFLog.d(TAG, "setMajorWakeUpWord %s", generalWakeUps[i]);
                    }
                    AiLitContext.getSpeechManager().setMajorWakeUpWord(generalWakeUps);
                    isSet = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The fallback covers a missing or empty file, an empty array, and a parse error. It
        // installs two words, with thresholds 0.18 and 0.25.
        if (!isSet){
            AiLitContext.getSpeechManager().setMajorWakeUpWord(
                    new GeneralWakeUp("你好小蜜", "ni hao xiao mi", "0.18", "我在", "请讲", "有什么帮您"),
                    new GeneralWakeUp("小蜜你好", "xiao mi ni hao", "0.25", "我在", "请讲", "有什么帮您")
            );
        }
    }


    /**
     * The state is forwarded only once the speech engine is initialized. Before that, the call is
     * logged and dropped, not queued.
     */
    public void setAccState(boolean on) {
        DFLog.d(TAG, "bridge setAccState %s",on);
        DFLog.d(TAG, "bridge setAccState lyra is init %s",LyraInitController.isInitialize);
        if(LyraInitController.isInitialize){
            AiLitContext.getSystemControlManager().setAccState(on);
        }
    }

    /**
     * true starts an interaction and ignores awakePinyin. false stops the interaction and passes
     * awakePinyin on.
     */
    public void startInteraction(boolean forceStartRecord, String awakePinyin) {
        if (forceStartRecord) {
            AiLitContext.getSpeechManager().startInteraction();
        } else {
            AiLitContext.getSpeechManager().stopInteraction(awakePinyin);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 1:
                //开启语音唤醒
                AiLitContext.getSpeechManager().setVoiceWakeUpEnable(true);
                break;
            case 2:
                //关闭语音唤醒
                AiLitContext.getSpeechManager().setVoiceWakeUpEnable(false);
                break;
            case 3:
                //设置副唤醒词：小雅
                AiLitContext.getSpeechManager().setMinorWakeUpWord(new GeneralWakeUp("小雅", "xiao ya", "0.17"));
                break;
            case 4:
                //清除副唤醒词
                AiLitContext.getSpeechManager().setMinorWakeUpWord(null);
                break;
            case 5:

                String door = "example.door";
                String door_name = "放大地图";
                String window = "example.window";
                String window_name = "打开车窗";

                // This local list shadows the field. Each entry holds an action id, a display
                // text, the pinyin to match and a threshold. The listener returns the same
                // response whichever action fires.
                List<CommandWakeUp> wakeUpList = Arrays.asList(
                        new CommandWakeUp(door, door_name, "fang da di tu", "0.17"),
                        new CommandWakeUp(window, window_name, "da kai che chuang", "0.32")
                );
                AiLitContext.getSpeechManager().addCommandWakeUp(wakeUpList, new OnWakeUpTriggeredListener() {
                    @Override
                    public ControlResponse onTriggered(String s, String s1) {
                        AILog.d(TAG, "onTriggered with: action = " + s + ", pinyin = " + s1);
                        return ControlResponse.response("已为你打开");
                    }
                });


                break;
        }
    }

    @Override
    public void stopInteraction(String awakePinyin) {
        AiLitContext.getSpeechManager().stopInteraction(awakePinyin);
    }

    @Override
    public void showFloatMicView() {
        DFLog.d(TAG, "showFloatMicView");
        FloatWindowView.getInstance().showMicView(true);
    }

    @Override
    public void hideFloatMicView() {
        DFLog.d(TAG, "hideFloatMicView");
        FloatWindowView.getInstance().hideMicView(true);

    }

    @Override
    public void onLyraEnable() {
        DFLog.d(TAG, "onLyraEnable");
        // This goes through the singleton, which is this same instance, so it is also gated on
        // initialization.
        getInstance().setAccState(true);
    }

    @Override
    public void onLyraDisable() {
        DFLog.d(TAG, "onLyraDisable");
        SpeechWakeUpModular.getInstance().setAccState(false);
    }

    @Override
    public void onBackCar(boolean isBackCar) {
        DFLog.d(TAG, "onBackCar %s", isBackCar);
        // Unlike setAccState, the reverse-gear state is forwarded without checking whether the
        // engine is initialized.
        AiLitContext.getSystemControlManager().setBackCarState(isBackCar);
    }

    @Override
    public void voiceWakeUpEnable(boolean enable) {
        DFLog.d(TAG, "voiceWakeUpEnable %s", enable);
        AiLitContext.getSpeechManager().setVoiceWakeUpEnable(enable);
    }

    @Override
    public void toggleInteraction(String awakePinyin) {
        DFLog.d(TAG, "toggleInteraction %s", awakePinyin);
        AiLitContext.getSpeechManager().toggleInteraction(awakePinyin);
    }

    @Override
    public void startInteraction() {
        DFLog.d(TAG, "startInteraction");
        AiLitContext.getSpeechManager().startInteraction();
    }

    @Override
    public String getModularName() {
        return "QuavaDorManager - 语音唤醒API";
    }
}
