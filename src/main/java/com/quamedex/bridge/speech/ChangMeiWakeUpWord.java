/*
 * Turns recognised voice input into vehicle and system actions through one injected speech
 * manager. Input arrives on two paths. Phrases registered as wake-up words come in through the
 * private listener. Recognised command words come in through onTriggered(String, CommandWord).
 * Both paths pass the command text to doCommand, and the command-word path then walks a long
 * else-if chain over "/customize/..." paths. A matched path sends some mix of a named broadcast
 * through SendBroadCastUtil, a numeric code through SystemOperateUtil.sendAWCommand, an app launch
 * or close through AppUtil, or a system setting change, and unmatched paths go to the base class.
 * The shared state is the injected manager, the wake-up list kept for removal, and the listener;
 * removeCommandWakeUp has something to remove only after addCommandWakeUp has run.
 */
package com.quamedex.bridge.speech;

import android.os.Build;

import com.quavador.integrate.api.speech.QuavaDorManager;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.listener.OnWakeUpTriggeredListener;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quamedex.bridge.bean.VoiceControlBean;
import com.quamedex.bridge.media.MediaFactory;
import com.quamedex.bridge.util.AppUtil;
import com.quamedex.bridge.util.DFLog;
import com.quamedex.bridge.util.SendBroadCastUtil;
import com.quamedex.bridge.util.StringUtil;
import com.quamedex.bridge.util.SystemOperateUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Voice command handler built on an injected QuavaDorManager. It registers fixed Mandarin wake-up
 * phrases and command words, and maps each recognised "/customize/..." command path to broadcasts,
 * sendAWCommand codes, app launches or system settings.
 */
public class ChangMeiWakeUpWord extends BaseWakeUpWord {
    /**
     * Log tag passed to every DFLog call in this class.
     */
    private static final String TAG = "ChangMeiWakeUpWord";


    /**
     * Set once by the constructor and not reassigned in the code here. All add calls for wake-up
     * phrases and command words go through it, and getSpeechManager returns it.
     */
    private QuavaDorManager mQuavaDorManager;
    /**
     * Holds the exact list handed to the manager in addCommandWakeUp, so removeCommandWakeUp can
     * pass the same entries back. It stays null until addCommandWakeUp runs, and each later call
     * replaces it with a new list.
     */
    private List<CommandWakeUp> cmCommandWakeUpWord;
    /**
     * Created with the instance and final, so every addCommandWakeUp call registers the same
     * listener object. Unlike onTriggered(String, CommandWord), it only runs doCommand and never
     * reaches the "/customize/..." chain, so wake-up phrases can trigger just the eight doCommand
     * actions.
     */
    private final OnWakeUpTriggeredListener mOnWakeUpTriggeredListener = new OnWakeUpTriggeredListener() {
        @Override
        public ControlResponse onTriggered(String id, String pinyin) {
            // Logs both the id and the pinyin text the manager reports before acting on it.
            DFLog.d(TAG, "onTriggered with: action = %s, pinyin = %s", id, pinyin);
            // The pinyin text is the switch key in doCommand; the id is passed along but
            // doCommand's switch reads only the pinyin.
            doCommand(id, pinyin);
            // Returns null instead of a ControlResponse, so this path hands no response object
            // back, unlike the command-word path.
            return null;
        }
    };

    /**
     * Only stores the manager; no words are registered until addCommandWakeUp and addCommandWord
     * are called.
     */
    public ChangMeiWakeUpWord(QuavaDorManager quavaDorManager) {
        this.mQuavaDorManager = quavaDorManager;
    }

    /**
     * Handles a recognised command word in two passes: first doCommand, which reacts only to the
     * eight pinyin phrases, then the else-if chain, where the first matching test wins. One of the
     * eight phrases matches nothing in the chain, so it also reaches the final else and
     * super.onTriggered. The reply is the same success response whether or not a branch matched,
     * unless a call throws.
     */
    @Override
    public ControlResponse onTriggered(String id, CommandWord commandWord) {
        // commandWord.toString() runs for the log message, so a null commandWord throws
        // NullPointerException here before any action.
        DFLog.d(TAG, "onTriggered action = %s, pinyin = %s", id, commandWord.toString());
        // getCommand() gives the key used by doCommand and by every branch below. A null key makes
        // the switch in doCommand throw NullPointerException, as switching on a null String does
        // in Java.
        String pinyin = commandWord.getCommand();
        doCommand(id, pinyin);

        // Tests run top to bottom, so an exact equals test placed above a startsWith test shadows
        // it. For example, "/customize/aircondition/temperature/back/add" hits its exact branch
        // and never reaches the "/customize/aircondition/temperature/back" prefix branch further
        // down. A new exact path that shares a prefix with a startsWith branch has to go above
        // that branch.
        if ("/customize/aircondition/wind/windshield".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("wind_shield_blowing", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(59, (byte) 0, 0);
        } else if ("/customize/aircondition/wind/defrost".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_defrost", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(3, (byte) 0, 0);
        } else if ("/customize/aircondition/auto".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_auto", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(4, (byte) 0, 0);
        } else if ("/customize/aircondition/wind/facedownandwindshield".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_defrost_blow", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(6, (byte) 0, 0);
        } else if ("/customize/aircondition/defrost/fronton".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_front_defrost", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(7, (byte) 0, 0);
        } else if ("/customize/aircondition/defrost/frontoff".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("close_front_defrost", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(8, (byte) 0, 0);
        } else if ("/customize/aircondition/defrost/backon".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_back_defrost", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(9, (byte) 0, 0);
        } else if ("/customize/aircondition/defrost/backoff".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("close_back_defrost", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(10, (byte) 0, 0);
        } else if ("/customize/aircondition/wind/add".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("wind_up", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(12, (byte) 0, 0);
        } else if ("/customize/aircondition/wind/reduce".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("wind_down", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(13, (byte) 0, 0);
        } else if ("/customize/aircondition/wind/max".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("wind_max", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(14, (byte) 0, 0);
        } else if ("/customize/aircondition/wind/minimum".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("wind_min", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(15, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/add".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("air_up", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(19, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/reduce".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("air_down", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(20, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/max".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("air_up_highest", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(21, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/minimum".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("air_down_lowest", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(22, (byte) 0, 0);
        } else if ("/customize/aircondition/on".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_air_conditioner", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(23, (byte) 0, 0);
        } else if ("/customize/aircondition/off".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("close_air_conditioner", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(24, (byte) 0, 0);
        } else if ("/customize/aircondition/turnon/ac".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_ac", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(27, (byte) 0, 0);
        } else if ("/customize/aircondition/turnoff/ac".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("close_ac", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(28, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/sync".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("duall_open", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(33, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/sync/off".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("duall_close", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(34, (byte) 0, 0);
        } else if ("/customize/carwindow/open/all".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_all_car_window", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(80, (byte) 0, 0);
        } else if ("/customize/carwindow/close/all".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("close_all_car_window", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(81, (byte) 0, 0);
        } else if ("/customize/carwindow/open/leftfront".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_left_front_car_window", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(82, (byte) 0, 0);
        } else if ("/customize/carwindow/close/leftfront".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("close_left_front_car_window", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(83, (byte) 0, 0);
        } else if ("/customize/carwindow/open/rightfront".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_right_front_car_window", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(84, (byte) 0, 0);
        } else if ("/customize/carwindow/close/rightfront".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("close_right_front_car_window", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(85, (byte) 0, 0);
        } else if ("/customize/carwindow/open/leftback".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_left_rear_car_window", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(86, (byte) 0, 0);
        } else if ("/customize/carwindow/close/leftback".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("close_left_rear_car_window", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(87, (byte) 0, 0);
        } else if ("/customize/carwindow/open/rightback".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_right_rear_car_window", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(88, (byte) 0, 0);
        } else if ("/customize/carwindow/close/rightback".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("close_right_rear_car_window", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(89, (byte) 0, 0);
        } else if ("/customize/carwindow/louver/open".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_skylight", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(90, (byte) 0, 0);
        } else if ("/customize/carwindow/louver/close".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("close_skylight", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(91, (byte) 0, 0);
        } else if ("/customize/carwindow/stop".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("pause_car_window", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(92, (byte) 0, 0);
        } else if ("/customize/abatvent/open".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_sunshade_curtain", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(93, (byte) 0, 0);
        } else if ("/customize/abatvent/close".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("close_sunshade_curtain", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(94, (byte) 0, 0);
        } else if ("/customize/carwindow/louver/hold".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("cocked_up_skylight", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(95, (byte) 0, 0);
        } else if ("/customize/carwindow/gap/all".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("all_car_window_stay_seam", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(96, (byte) 0, 0);
        } else if ("/customize/carwindow/gap/leftfront".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_front_car_window_stay_seam", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(97, (byte) 0, 0);
        } else if ("/customize/carwindow/gap/rightfront".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_front_car_window_stay_seam", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(98, (byte) 0, 0);
        } else if ("/customize/carwindow/gap/leftback".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_rear_car_window_stay_seam", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(99, (byte) 0, 0);
        } else if ("/customize/carwindow/gap/rightback".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_rear_car_window_stay_seam", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(100, (byte) 0, 0);
        } else if ("/customize/carwindow/halfdown/all".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("all_car_window_half_down", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(101, (byte) 0, 0);
        } else if ("/customize/carwindow/halfdown/leftfront".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_front_car_window_half_down", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(102, (byte) 0, 0);
        } else if ("/customize/carwindow/halfdown/rightfront".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_front_car_window_half_down", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(103, (byte) 0, 0);
        } else if ("/customize/carwindow/halfdown/leftback".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_rear_car_window_half_down", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(104, (byte) 0, 0);
        } else if ("/customize/carwindow/halfdown/rightback".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_rear_car_window_half_down", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(105, (byte) 0, 0);
        } else if ("/customize/carwindow/halfraise/all".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("all_car_window_half_up", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(106, (byte) 0, 0);
        } else if ("/customize/carwindow/halfraise/leftfront".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_front_car_window_half_up", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(107, (byte) 0, 0);
        } else if ("/customize/carwindow/halfraise/rightfront".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_front_car_window_half_up", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(108, (byte) 0, 0);
        } else if ("/customize/carwindow/halfraise/leftback".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_rear_car_window_half_up", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(109, (byte) 0, 0);
        } else if ("/customize/carwindow/halfraise/rightback".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_rear_car_window_half_up", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(110, (byte) 0, 0);
        } else if ("/customize/steeringwheel/heat/on".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_wheel_heat", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(42, (byte) 0, 0);
        } else if ("/customize/steeringwheel/heat/off".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("close_wheel_heat", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(43, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/back/add".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("rear_temperature_up", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(44, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/back/reduce".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("rear_temperature_down", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(45, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/back/max".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("rear_temperature_max", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(46, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/back/minimum".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("rear_temperature_min", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(47, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/left/add".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_temperature_up", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(49, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/left/reduce".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_temperature_down", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(50, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/left/max".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_temperature_max", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(51, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/left/minimum".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_temperature_min", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(52, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/right/add".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_temperature_up", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(54, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/right/reduce".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_temperature_down", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(55, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/right/max".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_temperature_max", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(56, (byte) 0, 0);
        } else if ("/customize/aircondition/temperature/right/minimum".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_temperature_min", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(57, (byte) 0, 0);
        } else if ("/customize/seat/heat/left/off".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_chair_heat", "level", "0");
            SystemOperateUtil.getInstance().sendAWCommand(61, (byte) 0, 0);
        } else if ("/customize/seat/heat/left/on".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_chair_heat", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(62, (byte) 0, 0);
        } else if ("/customize/seat/heat/right/off".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_chair_heat", "level", "0");
            SystemOperateUtil.getInstance().sendAWCommand(63, (byte) 0, 0);
        } else if ("/customize/seat/heat/right/on".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_chair_heat", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(64, (byte) 0, 0);
        } else if ("/customize/seat/ventilate/left/off".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_chair_wind", "level", "0");
        } else if ("/customize/seat/ventilate/left/on".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left_chair_wind", null, null);
        } else if ("/customize/seat/ventilate/right/off".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_chair_wind", "level", "0");
        } else if ("/customize/seat/ventilate/right/on".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right_chair_wind", null, null);
        } else if ("/customize/seat/ventilate/left_back/off".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left__back_chair_wind", "level", "0");
        } else if ("/customize/seat/ventilate/left_back/on".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("left__back_chair_wind", null, null);
        } else if ("/customize/seat/ventilate/right_back/off".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right__back_chair_wind", "level", "0");
        } else if ("/customize/seat/ventilate/right_back/on".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendQDBroadcast("right__back_chair_wind", null, null);
        } else if (pinyin.startsWith("/customize/aircondition/wind/level")) {
            String level = StringUtil.getLastStringBySign(pinyin, "/");
            if (StringUtil.isNumeric(level)) {
                SendBroadCastUtil.getInstance().sendQDBroadcast("wind_to", "to", level);
                // Byte.valueOf parses the same text as a signed byte. A numeric tail above 127
                // therefore throws NumberFormatException here, after the broadcast on the line
                // above has already been sent.
                SystemOperateUtil.getInstance().sendAWCommand(11, Byte.valueOf(level), Integer.valueOf(level));
            }
        } else if (pinyin.startsWith("/customize/aircondition/wind/Speed/level")) {
            String level = StringUtil.getLastStringBySign(pinyin, "/");
            if (StringUtil.isNumeric(level)) {
                SendBroadCastUtil.getInstance().sendQDBroadcast("wind_to", "to", level);
                SystemOperateUtil.getInstance().sendAWCommand(11, Byte.valueOf(level), Integer.valueOf(level));
            }
        } else if (pinyin.startsWith("/customize/Volume/level")) {
            String levelStr = StringUtil.getLastStringBySign(pinyin, "/");
            int level = -1;
            if (StringUtil.isNumeric(levelStr)) {
                level = Integer.valueOf(levelStr);
            }
            // -1 marks "no parsed level", so setVolume is skipped when the tail is not numeric.
            if (level != -1)
                SystemOperateUtil.getInstance().setVolume(level);
        } else if (pinyin.startsWith("/customize/aircondition/temperature/all")) {
            String level = StringUtil.getLastStringBySign(pinyin, "/");
            if (StringUtil.isNumeric(level)) {
                SendBroadCastUtil.getInstance().sendQDBroadcast("air_to", "to", level);
                SystemOperateUtil.getInstance().sendAWCommand(16, Byte.valueOf(level), Integer.valueOf(level));
            }
        } else if (pinyin.startsWith("/customize/seat/heat/left/add")) {
            String level = StringUtil.getLastStringBySign(pinyin, "/");
            if (StringUtil.isNumeric(level)) {
                SendBroadCastUtil.getInstance().sendQDBroadcast("left_chair_heat", "level", level);
                SystemOperateUtil.getInstance().sendAWCommand(38, Byte.valueOf(level), Integer.valueOf(level));
            }
        } else if (pinyin.startsWith("/customize/seat/heat/right/add")) {
            String level = StringUtil.getLastStringBySign(pinyin, "/");
            if (StringUtil.isNumeric(level)) {
                SendBroadCastUtil.getInstance().sendQDBroadcast("right_chair_heat", "level", level);
                SystemOperateUtil.getInstance().sendAWCommand(39, Byte.valueOf(level), Integer.valueOf(level));
            }
        } else if (pinyin.startsWith("/customize/seat/ventilate/left/add")) {
            String level = StringUtil.getLastStringBySign(pinyin, "/");
            if (StringUtil.isNumeric(level)) {
                SendBroadCastUtil.getInstance().sendQDBroadcast("left_chair_wind", "level", level);
                SystemOperateUtil.getInstance().sendAWCommand(40, Byte.valueOf(level), Integer.valueOf(level));
            }
        } else if (pinyin.startsWith("/customize/seat/ventilate/right/add")) {
            String level = StringUtil.getLastStringBySign(pinyin, "/");
            if (StringUtil.isNumeric(level)) {
                SendBroadCastUtil.getInstance().sendQDBroadcast("right_chair_wind", "level", level);
                SystemOperateUtil.getInstance().sendAWCommand(41, Byte.valueOf(level), Integer.valueOf(level));
            }
        } else if (pinyin.startsWith("/customize/aircondition/temperature/back")) {
            String level = StringUtil.getLastStringBySign(pinyin, "/");
            if (StringUtil.isNumeric(level)) {
                SendBroadCastUtil.getInstance().sendQDBroadcast("rear_temperature_set", "to", level);
                SystemOperateUtil.getInstance().sendAWCommand(48, Byte.valueOf(level), Integer.valueOf(level));
            }
        } else if (pinyin.startsWith("/customize/aircondition/temperature/left")) {
            String level = StringUtil.getLastStringBySign(pinyin, "/");
            if (StringUtil.isNumeric(level)) {
                SendBroadCastUtil.getInstance().sendQDBroadcast("left_temperature_set", "to", level);
                SystemOperateUtil.getInstance().sendAWCommand(53, Byte.valueOf(level), Integer.valueOf(level));
            }
        } else if (pinyin.startsWith("/customize/aircondition/temperature/right")) {
            String level = StringUtil.getLastStringBySign(pinyin, "/");
            if (StringUtil.isNumeric(level)) {
                SendBroadCastUtil.getInstance().sendQDBroadcast("right_temperature_set", "to", level);
                SystemOperateUtil.getInstance().sendAWCommand(58, Byte.valueOf(level), Integer.valueOf(level));
            }
        } else if (pinyin.equals("/customize/startstop/open")) {
            SystemOperateUtil.getInstance().sendAWCommand(119, (byte) 0, 0);
        } else if (pinyin.equals("/customize/startstop/close")) {
            SystemOperateUtil.getInstance().sendAWCommand(120, (byte) 0, 0);
        } else if (pinyin.equals("/customize/trunk/on")) {
            SystemOperateUtil.getInstance().sendAWCommand(117, (byte) 0, 0);
        } else if (pinyin.equals("/customize/trunk/off")) {
            SystemOperateUtil.getInstance().sendAWCommand(118, (byte) 0, 0);
        } else if (pinyin.equals("/customize/maindriving/massage/on")) {
            SystemOperateUtil.getInstance().sendAWCommand(121, (byte) 0, 0);
        } else if (pinyin.equals("/customize/maindriving/massage/off")) {
            SystemOperateUtil.getInstance().sendAWCommand(122, (byte) 0, 0);
        } else if (pinyin.equals("/customize/firstofficer/massage/on")) {
            SystemOperateUtil.getInstance().sendAWCommand(123, (byte) 0, 0);
        } else if (pinyin.equals("/customize/firstofficer/massage/off")) {
            SystemOperateUtil.getInstance().sendAWCommand(124, (byte) 0, 0);
        } else if (pinyin.equals("/customize/maindriving/massage/mode")) {
            SystemOperateUtil.getInstance().sendAWCommand(125, (byte) 0, 0);
        } else if (pinyin.equals("/customize/firstofficer/massage/mode")) {
            SystemOperateUtil.getInstance().sendAWCommand(126, (byte) 0, 0);
        } else if (pinyin.equals("/customize/ambientlight/color/mode")) {
            SystemOperateUtil.getInstance().sendAWCommand(127, (byte) 0, 0);
        } else if ("/customize/seat/heat/left_back/off".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(65, (byte) 0, 0);
        } else if ("/customize/seat/heat/left_back/on".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(66, (byte) 0, 0);
        } else if ("/customize/seat/heat/right_back/off".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(67, (byte) 0, 0);
        } else if ("/customize/seat/heat/right_back/on".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(68, (byte) 0, 0);
        } else if ("/customize/maindriving/seatreset".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(138, (byte) 0, 0);
        } else if ("/customize/copilot/seatreset".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(139, (byte) 0, 0);
        } else if ("/customize/door/lock".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(140, (byte) 0, 0);
        } else if ("/customize/door/open".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(141, (byte) 0, 0);
        } else if ("/customize/rearview/mirror/warm".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(142, (byte) 0, 0);
        } else if ("/customize/capture/screen".equals(pinyin)) {
            SystemOperateUtil.getInstance().captureScreen();
        } else if ("/customize/ambientlight/autochange/mode".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(143, (byte) 0, 0);
        } else if ("/customize/capture/open/car_or_usb/music".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(144, (byte) 0, 0);
            AppUtil.getInstance().openApplication("com.tw.car", "com.tw.car.OrigUSBActivity");
        } else if ("/customize/open/navigation/music".equals(pinyin)) {
            // Launches by package name alone, without naming an activity.
            AppUtil.getInstance().openApplication("com.tw.music");
        } else if ("/customize/carwindow/louver/seam".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(113, (byte) 0, 0);
        } else if ("/customize/open/setting".equals(pinyin)) {
            // Opens the settings app through an explicit activity, while the close path below
            // passes only the package name.
            AppUtil.getInstance().openApplication("com.quamedex.carsetting", "com.quamedex.carsetting.ui.MainActivity");
        } else if ("/customize/close/setting".equals(pinyin)) {
            AppUtil.getInstance().closeApplication("com.quamedex.carsetting");
        } else if ("/customize/telephonyManager/dataenabled".equals(pinyin)) {
            SystemOperateUtil.getInstance().setDataEnabled(true);
        } else if ("/customize/telephonyManager/datadisablenabled".equals(pinyin)) {
            SystemOperateUtil.getInstance().setDataEnabled(false);
        } else if ("/customize/open/net/music".equals(pinyin)) {
            // Does nothing when MediaFactory has no music proxy.
            if (MediaFactory.getMusicProxy() != null) {
                MediaFactory.getMusicProxy().openApp();
            }
        } else if ("/customize/open/front/watch".equals(pinyin)) {
            // Open and close pairs here send consecutive codes: 145/146, 147/148.
            SystemOperateUtil.getInstance().sendAWCommand(145, (byte) 0, 0);
        } else if ("/customize/close/front/watch".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(146, (byte) 0, 0);
        } else if ("/customize/open/anjian/colomn".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(147, (byte) 0, 0);
        } else if ("/customize/close/anjian/colomn".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(148, (byte) 0, 0);
        } else if ("/customize/close/rearview/mirror/warm".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(149, (byte) 0, 0);
        } else if ("/customize/radio/prev/channel".equals(pinyin)) {
            SystemOperateUtil.getInstance().playPrev();
        } else if ("/customize/radio/next/channel".equals(pinyin)) {
            SystemOperateUtil.getInstance().playNext();
        } else if ("/customize/open/bluetooth/phonebook".equals(pinyin)) {
            // Both Bluetooth paths open the same activity and differ only in the integer extra
            // "command_code": 2 for the phonebook path and 1 for the music path.
            AppUtil.getInstance().openApplication("com.tw.bt",
                    "com.tw.bt.ATBluetoothActivity",
                    "command_code",
                    2);
        } else if ("/customize/open/bluetooth/music".equals(pinyin)) {
            AppUtil.getInstance().openApplication("com.tw.bt",
                    "com.tw.bt.ATBluetoothActivity",
                    "command_code",
                    1);
        } else if ("/customize/aircondition/wind/face".equals(pinyin)) {
            // The air-direction paths send a mode broadcast whose "mode" extra is a string from
            // "0" to "5": face 0, up 1, down 2, facedown 3, updown 4, mode 5. The up and updown
            // paths send only that broadcast, with no named broadcast and no code.
            SendBroadCastUtil.getInstance().sendBroadCast("com.quamedex.intent.action.aircondition.MODE", "mode", "0");
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_surface", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(1, (byte) 0, 0);
        } else if ("/customize/aircondition/wind/up".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendBroadCast("com.quamedex.intent.action.aircondition.MODE", "mode", "1");
        } else if ("/customize/aircondition/wind/down".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendBroadCast("com.quamedex.intent.action.aircondition.MODE", "mode", "2");
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_blow", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(2, (byte) 0, 0);
        } else if ("/customize/aircondition/wind/facedown".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendBroadCast("com.quamedex.intent.action.aircondition.MODE", "mode", "3");
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_blow_surface", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(5, (byte) 0, 0);
        } else if ("/customize/close/aircondition/wind/face".equals(pinyin)) {
            // The close paths for face, down and windshield send only codes 29, 30 and 60.
            SystemOperateUtil.getInstance().sendAWCommand(29, (byte) 0, 0);
        } else if ("/customize/close/aircondition/wind/down".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(30, (byte) 0, 0);
        } else if ("/customize/aircondition/close/wind/windshield".equals(pinyin)) {
            SystemOperateUtil.getInstance().sendAWCommand(60, (byte) 0, 0);
        } else if ("/customize/aircondition/wind/updown".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendBroadCast("com.quamedex.intent.action.aircondition.MODE", "mode", "4");
        } else if ("/customize/aircondition/recycle/inner".equals(pinyin)) {
            // Inner and outer recirculation each send an action broadcast with no extras, then a
            // named broadcast, then a code: 26 for inner, 25 for outer.
            SendBroadCastUtil.getInstance()
                    .sendBroadCast("com.quamedex.intent.action.aircondition.INTERNAL_RECYCLE", null, null);
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_inner_loop", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(26, (byte) 0, 0);
        } else if ("/customize/aircondition/recycle/outer".equals(pinyin)) {
            SendBroadCastUtil.getInstance()
                    .sendBroadCast("com.quamedex.intent.action.aircondition.EXTRINSIC_RECYCLE", null, null);
            SendBroadCastUtil.getInstance().sendQDBroadcast("open_outer_loop", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(25, (byte) 0, 0);
        } else if ("/customize/aircondition/wind/mode".equals(pinyin)) {
            SendBroadCastUtil.getInstance().sendBroadCast("com.quamedex.intent.action.aircondition.MODE", "mode", "5");
            SendBroadCastUtil.getInstance().sendQDBroadcast("switch_blowing_mode", null, null);
            SystemOperateUtil.getInstance().sendAWCommand(35, (byte) 0, 0);
        } else if ("/customize/open/hotspot".equals(pinyin)) {
            // Build.VERSION_CODES.O is API level 26. Below it, opening the hotspot does nothing,
            // but the method still returns success.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SystemOperateUtil.getInstance().setHotSpotState(true);
            }
        } else if ("/customize/close/hotspot".equals(pinyin)) {
            // The close path is not version-gated.
            SystemOperateUtil.getInstance().setHotSpotState(false);
        } else if ("/customize/open/radio".equals(pinyin)) {
            AppUtil.getInstance().openApplication("com.tw.car", "com.tw.car.CmFordOrigActivity");
        } else if ("/customize/close/radio".equals(pinyin)) {
            // Unlike the settings close path, this passes an extra false argument to
            // closeApplication.
            AppUtil.getInstance().closeApplication("com.tw.car", false);
        } else {
            // Unmatched paths go to the base class handler. Its return value is dropped, and this
            // method's own response is returned instead.
            super.onTriggered(id, commandWord);
        }
        // The same success response with a fixed reply text is returned for every command that
        // reaches this point.
        return ControlResponse.response(true, "好的");
    }

    @Override
    void onVoiceControlConfigChange(VoiceControlBean voiceControlBean) {

    }

    /**
     * Registers eight spoken phrases as wake-up words, after the base class has done its own
     * registration. Each CommandWakeUp gets the pinyin twice, the Chinese text, and a per-phrase
     * decimal string that is passed through unchanged. When one fires, the manager calls
     * mOnWakeUpTriggeredListener, which sends the pinyin into doCommand. Calling this again hands
     * the manager a new list and overwrites the stored reference.
     */
    @Override
    public void addCommandWakeUp() {
        // Runs the base class registration first, so this class's phrases are added after the
        // inherited ones.
        super.addCommandWakeUp();
        // Arrays.asList gives a fixed-size list. Each pinyin string here has to equal a case label
        // in doCommand, or the trigger does nothing.
        cmCommandWakeUpWord = Arrays.asList(
                new CommandWakeUp("gei lao zi jie zhang tu", "给老子截张图", "gei lao zi jie zhang tu", "0.03"),
                new CommandWakeUp("fan hui zhong kong shou ye", "返回中控首页", "fan hui zhong kong shou ye", "0.04"),
                new CommandWakeUp("ji lu yi pai zhao", "记录仪拍照", "ji lu yi pai zhao", "0.07"),
                new CommandWakeUp("fen wei deng zi dong huan se", "氛围灯自动换色", "fen wei deng zi dong huan se", "0.02"),
                new CommandWakeUp("zi dong huan se", "自动换色", "zi dong huan se", "0.05"),
                new CommandWakeUp("fen wei deng huan se", "氛围灯换色", "fen wei deng huan se", "0.03"),
                new CommandWakeUp("fen wei deng huan yi ge yan se", "氛围灯换一个颜色", "fen wei deng huan yi ge yan se", "0.07"),
                new CommandWakeUp("huan yi ge yan se", "换一个颜色", "huan yi ge yan se", "0.05")
        );
        // The shared listener is registered together with the list, so every phrase in it reports
        // through the same callback.
        mQuavaDorManager.addCommandWakeUp(cmCommandWakeUpWord, mOnWakeUpTriggeredListener);
    }

    /**
     * Removes the base class's words first, then this class's phrases. The null check lets it run
     * before addCommandWakeUp without throwing.
     */
    @Override
    public void removeCommandWakeUp() {
        super.removeCommandWakeUp();
        if (cmCommandWakeUpWord != null) {
            // Passes back the exact list object stored when the phrases were registered.
            removeWakeUpWords(cmCommandWakeUpWord);
        }
    }

    /**
     * Returns the manager injected through the constructor, so callers of this accessor work with
     * the same instance that holds this class's registrations.
     */
    @Override
    QuavaDorManager getSpeechManager() {
        return mQuavaDorManager;
    }

    /**
     * 添加识别词条
     */
    @Override
    public void addCommandWord() {
        // Registers the same eight phrases as command words with this object as the callback, so
        // recognitions reach onTriggered(String, CommandWord). CommandWord takes the Chinese text
        // first and the pinyin second, the reverse of CommandWakeUp's first two arguments.
        mQuavaDorManager.addCommandWord(Arrays.asList(
                new CommandWord("给老子截张图", "gei lao zi jie zhang tu"),
                new CommandWord("返回中控首页", "fan hui zhong kong shou ye"),
                new CommandWord("记录仪拍照", "ji lu yi pai zhao"),
                new CommandWord("氛围灯自动换色", "fen wei deng zi dong huan se"),
                new CommandWord("自动换色", "zi dong huan se"),
                new CommandWord("氛围灯换色", "fen wei deng huan se"),
                new CommandWord("氛围灯换一个颜色", "fen wei deng huan yi ge yan se"),
                new CommandWord("换一个颜色", "huan yi ge yan se")
        ), this);
        // Also loads command words from XML with this object as the callback, so those entries are
        // handled by the same onTriggered chain.
        mQuavaDorManager.addCommandWordFromXml(this);
        DFLog.d(TAG, "addCommandWord");
    }


    /**
     * Maps the eight fixed pinyin phrases to actions. Any other string, including every
     * "/customize/..." path, matches no case and does nothing. Both entry paths call it before
     * anything else.
     */
    private void doCommand(String action, String pinyin) {
        switch (pinyin) {
            case "gei lao zi jie zhang tu":
                SystemOperateUtil.getInstance().captureScreen();
                break;
            case "fan hui zhong kong shou ye":
                SystemOperateUtil.getInstance().goHomePage();
                break;
            case "ji lu yi pai zhao":
                SystemOperateUtil.getInstance().takePhoto();
                break;
            // Both auto-colour phrases send 143, the same code the
            // "/customize/ambientlight/autochange/mode" path sends.
            case "fen wei deng zi dong huan se":
            case "zi dong huan se":
                SystemOperateUtil.getInstance().sendAWCommand(143, (byte) 0, 0);
                break;
            // Three phrases share 127, the code the "/customize/ambientlight/color/mode" path
            // sends.
            case "fen wei deng huan se":
            case "fen wei deng huan yi ge yan se":
            case "huan yi ge yan se":
                SystemOperateUtil.getInstance().sendAWCommand(127, (byte) 0, 0);
                break;
        }
    }
}
