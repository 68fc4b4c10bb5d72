/*
 * Turns recognized voice commands into broadcasts. Each command path the speech manager reports is
 * matched in onTriggered and mapped to one fixed suffix, which is appended to the shared prefix
 * and handed to SendBroadCastUtil. The manager passed to the constructor is returned to the base
 * class through getSpeechManager. addCommandWord uses the same manager to register this object as
 * the listener for the XML-defined command words. Nothing changes after construction:
 * configuration changes are ignored and every trigger returns null.
 */
package com.quamedex.bridge.speech;

import com.quavador.integrate.api.speech.QuavaDorManager;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.bean.VoiceControlBean;
import com.quamedex.bridge.util.SendBroadCastUtil;

public class AiKaWeiWakeUpWord extends BaseWakeUpWord {
    private static final String TAG = AiKaWeiWakeUpWord.class.getSimpleName();
    /**
     * Set once in the constructor and never reassigned. It is the same instance used to register
     * command words and the one returned to the base class.
     */
    private QuavaDorManager mQuavaDorManager;

    public AiKaWeiWakeUpWord(QuavaDorManager quavaDorManager) {
        mQuavaDorManager = quavaDorManager;
    }
    /**
     * Common prefix of every broadcast string sent from onTriggered. Each case appends its own
     * suffix, so changing this value changes every action string sent.
     */
    private static final String AKW_BROADCAST_BEGIN="com.benz.light.";

    /**
     * Hands the base class the manager given to the constructor. If null was passed, callers get
     * null back, and addCommandWord below would throw NullPointerException at its second step.
     */
    @Override
    QuavaDorManager getSpeechManager() {
        return mQuavaDorManager;
    }

    @Override
    public void addCommandWord() {
        // Base registration runs first, then this object is registered as the listener for the XML
        // command words, so both are done before the log line is written.
        super.addCommandWord();
        mQuavaDorManager.addCommandWordFromXml(this);
        DFLog.d(TAG, "addCommandWord");
    }

    /**
     * Config changes have no effect here: nothing is read from the bean and the
     * command-to-broadcast mapping stays the same.
     */
    @Override
    void onVoiceControlConfigChange(VoiceControlBean value) {
    }

    @Override
    public ControlResponse onTriggered(String action, CommandWord commandWord) {
        // Logs the raw action and the command word's toString; only getCommand() drives the
        // dispatch below.
        DFLog.d("ChangMeiWakeUpWord", "onTriggered action = %s, pinyin = %s", action, commandWord.toString());
        // Java string switch, so the command path must match exactly and case-sensitively;
        // "/customize/light/atmosphere/open" in lower case would match nothing. A null command
        // throws NullPointerException, and an unlisted path passes every case without sending
        // anything.
        switch (commandWord.getCommand()) {
            //--------------------------------------------------------------------------------屋顶
            case "/customize/tv/lifting/suspension":
                // Example: "/customize/tv/lifting/suspension" sends the prefix followed by
                // "Lifting_suspension". Every case follows this pattern of one prefix plus one
                // fixed suffix, with exactly one broadcast per matched command.
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Lifting_suspension");
                break;
            case "/customize/light/star/close":
                // Suffix casing is not uniform across cases (START_LIGHT_close here,
                // Exterior_light_close below). Each suffix is sent verbatim, so an edit must keep
                // the exact characters.
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"START_LIGHT_close");
                break;
            case "/customize/light/star/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"START_LIGHT_open");
                break;
            case "/customize/light/top/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"TOP_LIGHT_open");
                break;
            case "/customize/light/top/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"TOP_LIGHT_close");
                break;
            //--------------------------------------------------------------------------------支柱
            case "/customize/light/pillar/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"PILLAR_LIGHT_open");
                break;
            case "/customize/light/pillar/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"PILLAR_LIGHT_close");
                break;
            //--------------------------------------------------------------------------------窗帘灯
            case "/customize/light/exterior/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Exterior_light_open");
                break;
            case "/customize/light/exterior/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Exterior_light_close");
                break;
            case "/customize/light/curtain/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"CURTAIN_LIGHT_open");
                break;
            case "/customize/light/curtain/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"CURTAIN_LIGHT_close");
                break;
            case "/customize/light/bar/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"BAR_LIGHT_open");
                break;
            case "/customize/light/bar/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"BAR_LIGHT_close");
                break;
            //--------------------------------------------------------------------------------前后阅读灯
            case "/customize/light/reading/open/fl":
                // Reading-light suffixes join the seat position with a hyphen; for example,
                // "/customize/light/reading/open/fl" sends the prefix plus
                // "READING_LIGHT-FL_open". Open and close each cover fl, fr, rl and rr.
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"READING_LIGHT-FL_open");
                break;
            case "/customize/light/reading/open/fr":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"READING_LIGHT-FR_open");
                break;
            case "/customize/light/reading/open/rl":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"READING_LIGHT-RL_open");
                break;
            case "/customize/light/reading/open/rr":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"READING_LIGHT-RR_open");
                break;
            case "/customize/light/reading/close/fl":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"READING_LIGHT-FL_close");
                break;
            case "/customize/light/reading/close/fr":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"READING_LIGHT-FR_close");
                break;
            case "/customize/light/reading/close/rl":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"READING_LIGHT-RL_close");
                break;
            case "/customize/light/reading/close/rr":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"READING_LIGHT-RR_close");
                break;
            case "/customize/light/welcome/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Welcome_light_open");
                break;
            case "/customize/light/welcome/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Welcome_light_close");
                break;
            //--------------------------------------------------------------------------------脚踏板
            case "/customize/pedal/foot/left/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Left_foot_pedal_open");
                break;
            case "/customize/pedal/foot/left/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Left_foot_pedal_close");
                break;
            //--------------------------------------------------------------------------------氛围灯
            case "/customize/light/Atmosphere/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"ATMOSPHERE_LIGHT_open");
                break;
            case "/customize/light/Atmosphere/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"ATMOSPHERE_LIGHT_close");
                break;
            case "/customize/light/Atmosphere/increase":
                // Brightness commands send one fixed string per utterance; no level or amount is
                // added to the broadcast.
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"ambient_lighting_Brightness_increased");
                break;
            case "/customize/light/Atmosphere/decrease":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"ambient_light_intensity_decreases");
                break;
            case "/customize/heater/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"HEATER_open");
                break;
            case "/customize/heater/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"HEATER_close");
                break;
            case "/customize/hot/water/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"HOT_WATER_open");
                break;

            case "/customize/hot/water/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"HOT_WATER_close");
                break;
            // These hot/water paths send upper-case suffixes such as HOT_WATER_OUT. The water/hot
            // paths further down send mixed-case ones such as Hot_water_out, so they are separate
            // commands with distinct broadcast strings.
            case "/customize/hot/water/out":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"HOT_WATER_OUT");
                break;
            case "/customize/hot/water/in":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"HOT_WATER_IN");
                break;
            case "/customize/refrigerator/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"REFRIGERATOR_open");
                break;
            case "/customize/refrigerator/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"REFRIGERATOR_close");
                break;
            // Close is listed before open here; case order has no effect because each path matches
            // at most one case.
            case "/customize/inverter/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"INVERTER_close");
                break;
            case "/customize/inverter/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"INVERTER_open");
                break;
            case "/customize/water/hot/out":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Hot_water_out");
                break;
            case "/customize/water/hot/in":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Hot_water_in");
                break;
            case "/customize/water/hot/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Hot_water_open");
                break;
            case "/customize/water/hot/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Hot_water_close");
                break;
            case "/customize/air/purifier/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"AIR_PURIFIER_open");
                break;
            case "/customize/air/purifier/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"AIR_PURIFIER_close");
                break;
            case "/customize/tv/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"TV_open");
                break;
            case "/customize/tv/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"TV_close");
                break;
            case "/customize/tv/up":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"TV_UP");
                break;
            case "/customize/tv/down":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"TV_DOWN");
                break;
            // Curtain paths encode side and position. The rear-only pair at the end sends
            // After_the_curtain_open or close, apart from the left and right rear pairs.
            case "/customize/curtain/left/front/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Left_before_the_curtain_open");
                break;
            case "/customize/curtain/left/front/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Left_before_the_curtain_close");
                break;
            case "/customize/curtain/left/rear/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"left_rear_curtain_open");
                break;
            case "/customize/curtain/left/rear/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"left_rear_curtain_close");
                break;
            case "/customize/curtain/right/front/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Right_front_curtain_open");
                break;
            case "/customize/curtain/right/front/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Right_front_curtain_close");
                break;
            case "/customize/curtain/right/rear/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Right_rear_curtain_open");
                break;
            case "/customize/curtain/right/rear/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"Right_rear_curtain_close");
                break;
            case "/customize/curtain/rear/open":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"After_the_curtain_open");
                break;
            case "/customize/curtain/rear/close":
                SendBroadCastUtil.getInstance().sendBroadCast(AKW_BROADCAST_BEGIN+"After_the_curtain_close");
                break;

        }
        // Returned for every command, matched or not, so this listener never supplies a
        // ControlResponse of its own.
        return null;
    }
}
