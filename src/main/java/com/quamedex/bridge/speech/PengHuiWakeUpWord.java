/*
 * Turns recognized voice commands into actions. onTriggered compares the command path of each
 * CommandWord against a long chain of fixed paths and path prefixes. Most matches end in a
 * SystemOperateUtil.sendAWCommand call that carries a numeric code plus a byte and an int
 * argument. Fixed paths send their code with both arguments zero, while prefix paths parse a
 * number from the end of the path and send it as both arguments. A few paths instead set the
 * volume, capture the screen, step the radio channel or open and close apps through AppUtil, and
 * anything unmatched falls through to BaseWakeUpWord.onTriggered. The QuavaDorManager given to the
 * constructor is the only shared state: getSpeechManager returns it and addCommandWord registers
 * with it.
 */
package com.quamedex.bridge.speech;

import com.quavador.integrate.api.speech.QuavaDorManager;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quamedex.bridge.bean.VoiceControlBean;
import com.quamedex.bridge.util.AppUtil;
import com.quamedex.bridge.util.DFLog;
import com.quamedex.bridge.util.StringUtil;
import com.quamedex.bridge.util.SystemOperateUtil;

/**
 * Maps voice command strings from the QuavaDorManager to vehicle codes sent through
 * SystemOperateUtil.sendAWCommand, plus a few app, volume, radio and screenshot actions. Any
 * command not matched here is handed to BaseWakeUpWord.onTriggered.
 */
public class PengHuiWakeUpWord extends BaseWakeUpWord {
    /**
     * Log tag used by both DFLog calls in this class, the one in onTriggered and the one in
     * addCommandWord.
     */
    private static final String TAG = "PengHuiWakeUpWord";
    /**
     * Only the constructor assigns this field, and getSpeechManager and addCommandWord both read
     * it, so a null passed to the constructor makes addCommandWord throw NullPointerException.
     */
    private QuavaDorManager mQuavaDorManager;

    /**
     * Stores the manager without checking it. Registration is a separate, later step done by
     * calling addCommandWord, not by the constructor.
     */
    public PengHuiWakeUpWord(QuavaDorManager quavaDorManager) {
        this.mQuavaDorManager = quavaDorManager;
    }

    /**
     * Dispatches one recognized command. The path from word.getCommand() is tested against each
     * branch in order and only the first match runs, so a literal path placed before a prefix test
     * that also covers it always wins. Every path, matched or not, ends with the same positive
     * ControlResponse, and nothing here reports whether the vehicle call took effect.
     */
    @Override
    public ControlResponse onTriggered(String action, CommandWord word) {
        // word must be non-null, because word.toString() runs for logging before any branch and
        // would throw on null.
        DFLog.d(TAG, "onTriggered action = %s, pinyin = %s", action, word.toString());
        // The literal checks are written as constant.equals(command), which is false for a null
        // command. A null command therefore passes every literal check and then throws
        // NullPointerException at the first command.startsWith test further down.
        String command = word.getCommand();
        // The sentinel -1 means no volume level was parsed. Only the volume branch reads or writes
        // it, and it plays no part in the returned response.
        int result = -1;
        // Fixed-path branches all follow one pattern: the code alone identifies the action, and
        // the byte and int arguments are zero. Adding a command means adding a branch with its own
        // code. Adding a second branch for a path that already appears earlier has no effect,
        // because the earlier branch always wins.
        if("/customize/aircondition/wind/windshield".equals(command)) {//前风档
            SystemOperateUtil.getInstance().sendAWCommand(59, (byte) 0x00, 0);
        } else if("/customize/aircondition/wind/defrost".equals(command)) {//前除霜
            SystemOperateUtil.getInstance().sendAWCommand(3, (byte) 0x00, 0);
        } else if("/customize/aircondition/auto".equals(command)) {//开启自动空调
            SystemOperateUtil.getInstance().sendAWCommand(4, (byte) 0x00, 0);
        } else if("/customize/aircondition/wind/facedownandwindshield".equals(command)) {//吹脚除霜
            SystemOperateUtil.getInstance().sendAWCommand(6, (byte) 0x00, 0);
        } else if("/customize/aircondition/defrost/fronton".equals(command)) {//开前除霜
            SystemOperateUtil.getInstance().sendAWCommand(7, (byte) 0x00, 0);
        } else if("/customize/aircondition/defrost/frontoff".equals(command)) {//关前除霜
            SystemOperateUtil.getInstance().sendAWCommand(8, (byte) 0x00, 0);
        } else if("/customize/aircondition/defrost/backon".equals(command)) {//开后除霜
            SystemOperateUtil.getInstance().sendAWCommand(9, (byte) 0x00, 0);
        } else if("/customize/aircondition/defrost/backoff".equals(command)) {//关后除霜
            SystemOperateUtil.getInstance().sendAWCommand(10, (byte) 0x00, 0);
        } else if("/customize/aircondition/wind/add".equals(command)) {//风调大
            SystemOperateUtil.getInstance().sendAWCommand(12, (byte) 0x00, 0);
        } else if("/customize/aircondition/wind/reduce".equals(command)) {//风调小
            SystemOperateUtil.getInstance().sendAWCommand(13, (byte) 0x00, 0);
        } else if("/customize/aircondition/wind/max".equals(command)) {//风最大
            SystemOperateUtil.getInstance().sendAWCommand(14, (byte) 0x00, 0);
        } else if("/customize/aircondition/wind/minimum".equals(command)) {//风最小
            SystemOperateUtil.getInstance().sendAWCommand(15, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/add".equals(command)) {//温度调大
            SystemOperateUtil.getInstance().sendAWCommand(19, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/reduce".equals(command)) {//温度调小
            SystemOperateUtil.getInstance().sendAWCommand(20, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/max".equals(command)) {//温度最大
            SystemOperateUtil.getInstance().sendAWCommand(21, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/minimum".equals(command)) {//温度最小
            SystemOperateUtil.getInstance().sendAWCommand(22, (byte) 0x00, 0);
        } else if("/customize/aircondition/on".equals(command)) {//打开空调
            SystemOperateUtil.getInstance().sendAWCommand(23, (byte) 0x00, 0);
        } else if("/customize/aircondition/off".equals(command)) {//关闭空调
            SystemOperateUtil.getInstance().sendAWCommand(24, (byte) 0x00, 0);
        } else if("/customize/aircondition/turnon/ac".equals(command)) {//打开AC
            SystemOperateUtil.getInstance().sendAWCommand(27, (byte) 0x00, 0);
        } else if("/customize/aircondition/turnoff/ac".equals(command)) {//关闭AC
            SystemOperateUtil.getInstance().sendAWCommand(28, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/sync".equals(command)) {//开启温度同步
            SystemOperateUtil.getInstance().sendAWCommand(33, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/sync/off".equals(command)) {//关闭温度同步
            SystemOperateUtil.getInstance().sendAWCommand(34, (byte) 0x00, 0);
        }
        // 车窗
        else if("/customize/carwindow/open/all".equals(command)) {//打开全部车窗
            SystemOperateUtil.getInstance().sendAWCommand(80, (byte) 0x00, 0);
        } else if("/customize/carwindow/close/all".equals(command)) {//关闭全部车窗
            SystemOperateUtil.getInstance().sendAWCommand(81, (byte) 0x00, 0);
        } else if("/customize/carwindow/open/leftfront".equals(command)) {//打开左前车窗
            SystemOperateUtil.getInstance().sendAWCommand(82, (byte) 0x00, 0);
        } else if("/customize/carwindow/close/leftfront".equals(command)) {//关闭左前车窗
            SystemOperateUtil.getInstance().sendAWCommand(83, (byte) 0x00, 0);
        } else if("/customize/carwindow/open/rightfront".equals(command)) {//打开右前车窗
            SystemOperateUtil.getInstance().sendAWCommand(84, (byte) 0x00, 0);
        } else if("/customize/carwindow/close/rightfront".equals(command)) {//关闭右前车窗
            SystemOperateUtil.getInstance().sendAWCommand(85, (byte) 0x00, 0);
        } else if("/customize/carwindow/open/leftback".equals(command)) {//打开左后车窗
            SystemOperateUtil.getInstance().sendAWCommand(86, (byte) 0x00, 0);
        } else if("/customize/carwindow/close/leftback".equals(command)) {//关闭左后车窗
            SystemOperateUtil.getInstance().sendAWCommand(87, (byte) 0x00, 0);
        } else if("/customize/carwindow/open/rightback".equals(command)) {//打开右后车窗
            SystemOperateUtil.getInstance().sendAWCommand(88, (byte) 0x00, 0);
        } else if("/customize/carwindow/close/rightback".equals(command)) {//关闭右后车窗
            SystemOperateUtil.getInstance().sendAWCommand(89, (byte) 0x00, 0);
        } else if("/customize/carwindow/louver/open".equals(command)) {//打开百叶窗
            SystemOperateUtil.getInstance().sendAWCommand(90, (byte) 0x00, 0);
        } else if("/customize/carwindow/louver/close".equals(command)) {//关闭百叶窗
            SystemOperateUtil.getInstance().sendAWCommand(91, (byte) 0x00, 0);
        } else if("/customize/carwindow/darkest".equals(command)) {//帘子最漆黑
            SystemOperateUtil.getInstance().sendAWCommand(130, (byte) 0x00, 0);
        } else if("/customize/carwindow/stop".equals(command)) {//停止
            SystemOperateUtil.getInstance().sendAWCommand(92, (byte) 0x00, 0);
        } else if("/customize/abatvent/open".equals(command)) {//打开通风
            SystemOperateUtil.getInstance().sendAWCommand(93, (byte) 0x00, 0);
        } else if("/customize/abatvent/close".equals(command)) {//关闭通风
            SystemOperateUtil.getInstance().sendAWCommand(94, (byte) 0x00, 0);
        } else if("/customize/carwindow/louver/hold".equals(command)) {//百叶窗保持
            SystemOperateUtil.getInstance().sendAWCommand(95, (byte) 0x00, 0);
        } else if("/customize/carwindow/gap/all".equals(command)) {//打开全部车窗缝隙
            SystemOperateUtil.getInstance().sendAWCommand(96, (byte) 0x00, 0);
        } else if("/customize/carwindow/gap/leftfront".equals(command)) {//打开左前车窗缝隙
            SystemOperateUtil.getInstance().sendAWCommand(97, (byte) 0x00, 0);
        } else if("/customize/carwindow/gap/rightfront".equals(command)) {//打开右前车窗缝隙
            SystemOperateUtil.getInstance().sendAWCommand(98, (byte) 0x00, 0);
        } else if("/customize/carwindow/gap/leftback".equals(command)) {//打开左后车窗缝隙
            SystemOperateUtil.getInstance().sendAWCommand(99, (byte) 0x00, 0);
        } else if("/customize/carwindow/gap/rightback".equals(command)) {//打开右后车窗缝隙
            SystemOperateUtil.getInstance().sendAWCommand(100, (byte) 0x00, 0);
        } else if("/customize/carwindow/halfdown/all".equals(command)) {//全部车窗半降
            SystemOperateUtil.getInstance().sendAWCommand(101, (byte) 0x00, 0);
        } else if("/customize/carwindow/halfdown/leftfront".equals(command)) {//左前车窗半降
            SystemOperateUtil.getInstance().sendAWCommand(102, (byte) 0x00, 0);
        } else if("/customize/carwindow/halfdown/rightfront".equals(command)) {//右前车窗半降
            SystemOperateUtil.getInstance().sendAWCommand(103, (byte) 0x00, 0);
        } else if("/customize/carwindow/halfdown/leftback".equals(command)) {//左后车窗半降
            SystemOperateUtil.getInstance().sendAWCommand(104, (byte) 0x00, 0);
        } else if("/customize/carwindow/halfdown/rightback".equals(command)) {//右后车窗半降
            SystemOperateUtil.getInstance().sendAWCommand(105, (byte) 0x00, 0);
        } else if("/customize/carwindow/halfraise/all".equals(command)) {//全部车窗半升
            SystemOperateUtil.getInstance().sendAWCommand(106, (byte) 0x00, 0);
        } else if("/customize/carwindow/halfraise/leftfront".equals(command)) {//左前车窗半升
            SystemOperateUtil.getInstance().sendAWCommand(107, (byte) 0x00, 0);
        } else if("/customize/carwindow/halfraise/rightfront".equals(command)) {//右前车窗半升
            SystemOperateUtil.getInstance().sendAWCommand(108, (byte) 0x00, 0);
        } else if("/customize/carwindow/halfraise/leftback".equals(command)) {//左后车窗半升
            SystemOperateUtil.getInstance().sendAWCommand(109, (byte) 0x00, 0);
        } else if("/customize/carwindow/halfraise/rightback".equals(command)) {//右后车窗半升
            SystemOperateUtil.getInstance().sendAWCommand(110, (byte) 0x00, 0);
        }
        // 方向盘加热
        else if("/customize/steeringwheel/heat/on".equals(command)) {//方向盘加热开
            SystemOperateUtil.getInstance().sendAWCommand(42, (byte) 0x00, 0);
        } else if("/customize/steeringwheel/heat/off".equals(command)) {//方向盘加热关
            SystemOperateUtil.getInstance().sendAWCommand(43, (byte) 0x00, 0);
        }
        // 后排温度
        else if("/customize/aircondition/temperature/back/add".equals(command)) {//后温度调大
            // These four literal rear-temperature paths must stay ahead of the later prefix test
            // for "/customize/aircondition/temperature/back". That prefix also matches
            // "/customize/aircondition/temperature/back/add", so if the prefix ran first this path
            // would be handled as a numeric-suffix command instead of sending code 44.
            SystemOperateUtil.getInstance().sendAWCommand(44, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/back/reduce".equals(command)) {//后温度调小
            SystemOperateUtil.getInstance().sendAWCommand(45, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/back/max".equals(command)) {//后温度最大
            SystemOperateUtil.getInstance().sendAWCommand(46, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/back/minimum".equals(command)) {//后温度最小
            SystemOperateUtil.getInstance().sendAWCommand(47, (byte) 0x00, 0);
        }
        // 左侧温度
        else if("/customize/aircondition/temperature/left/add".equals(command)) {//左温度调大
            // The left and right groups repeat the rear layout with their own codes. Each side
            // also has a later prefix branch, with codes 53 and 58, that these literal add,
            // reduce, max and minimum paths would otherwise fall into.
            SystemOperateUtil.getInstance().sendAWCommand(49, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/left/reduce".equals(command)) {//左温度调小
            SystemOperateUtil.getInstance().sendAWCommand(50, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/left/max".equals(command)) {//左温度最大
            SystemOperateUtil.getInstance().sendAWCommand(51, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/left/minimum".equals(command)) {//左温度最小
            SystemOperateUtil.getInstance().sendAWCommand(52, (byte) 0x00, 0);
        }
        // 右侧温度
        else if("/customize/aircondition/temperature/right/add".equals(command)) {//右温度调大
            SystemOperateUtil.getInstance().sendAWCommand(54, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/right/reduce".equals(command)) {//右温度调小
            SystemOperateUtil.getInstance().sendAWCommand(55, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/right/max".equals(command)) {//右温度最大
            SystemOperateUtil.getInstance().sendAWCommand(56, (byte) 0x00, 0);
        } else if("/customize/aircondition/temperature/right/minimum".equals(command)) {//右温度最小
            SystemOperateUtil.getInstance().sendAWCommand(57, (byte) 0x00, 0);
        }
        // 座椅加热开关
        else if("/customize/seat/heat/left/off".equals(command)) {//左座椅加热关
            // Seat heat on and off use codes 61 to 64. The numeric heat levels for the same seats
            // go out under different codes, 38 and 39, in the prefix branches below.
            SystemOperateUtil.getInstance().sendAWCommand(61, (byte) 0x00, 0);
        } else if("/customize/seat/heat/left/on".equals(command)) {//左座椅加热开
            SystemOperateUtil.getInstance().sendAWCommand(62, (byte) 0x00, 0);
        } else if("/customize/seat/heat/right/off".equals(command)) {//右座椅加热关
            SystemOperateUtil.getInstance().sendAWCommand(63, (byte) 0x00, 0);
        } else if("/customize/seat/heat/right/on".equals(command)) {//右座椅加热开
            SystemOperateUtil.getInstance().sendAWCommand(64, (byte) 0x00, 0);
        }

        else if(command.startsWith("/customize/aircondition/wind/level")
            || command.startsWith("/customize/aircondition/wind/Speed/level")) {
            // Whatever getLastStringBySign returns is sent only when StringUtil.isNumeric accepts
            // it. Otherwise the branch does nothing and the method still returns success.
            String level = StringUtil.getLastStringBySign(command, "/");
            if(StringUtil.isNumeric(level)) {
                // The same text is parsed twice, once as a byte and once as an int, and both
                // values go to sendAWCommand. Byte.valueOf accepts only -128 to 127 and throws
                // NumberFormatException for anything else. For the text "3", the call receives
                // code 11, byte 3 and int 3.
                SystemOperateUtil.getInstance().sendAWCommand(11, Byte.valueOf(level), Integer.valueOf(level));
            }
        } else if(command.startsWith("/customize/Volume/level")) {
            String level = StringUtil.getLastStringBySign(command, "/");
            if(StringUtil.isNumeric(level)) {
                // Unlike the other numeric branches, this one stores the parsed value in result
                // instead of passing it straight to a call.
                result = Integer.valueOf(level);
            }
            if(result != -1) {
                // setVolume runs only once result has moved off -1, so a suffix that isNumeric
                // rejects leaves the volume untouched. No byte conversion happens on this path, so
                // the int range applies rather than the byte range.
                SystemOperateUtil.getInstance().setVolume(result);
            }
        } else if(command.startsWith("/customize/aircondition/temperature/all")) {
            // No literal path starts with temperature/all, so every path with this prefix lands
            // here, and a numeric suffix goes out with code 16.
            String level = StringUtil.getLastStringBySign(command, "/");
            if(StringUtil.isNumeric(level)) {
                SystemOperateUtil.getInstance().sendAWCommand(16, Byte.valueOf(level), Integer.valueOf(level));
            }
        }
        // 座椅加热档位
        else if(command.startsWith("/customize/seat/heat/left/add")) {
            // Left and right seat heat levels use codes 38 and 39, with the parsed level in both
            // arguments.
            String level = StringUtil.getLastStringBySign(command, "/");
            if(StringUtil.isNumeric(level)) {
                SystemOperateUtil.getInstance().sendAWCommand(38, Byte.valueOf(level), Integer.valueOf(level));
            }
        } else if(command.startsWith("/customize/seat/heat/right/add")) {
            String level = StringUtil.getLastStringBySign(command, "/");
            if(StringUtil.isNumeric(level)) {
                SystemOperateUtil.getInstance().sendAWCommand(39, Byte.valueOf(level), Integer.valueOf(level));
            }
        }
        // 左座椅通风
        else if("/customize/seat/ventilate/left/on".equals(command)) {//左座椅通风开
            // Switching left ventilation on and setting a left ventilation level share code 40.
            // The on path sends zero arguments, while the level path sends the parsed level, for
            // example 2 as byte 2 and int 2.
            SystemOperateUtil.getInstance().sendAWCommand(40, (byte) 0x00, 0);
        } else if(command.startsWith("/customize/seat/ventilate/left/add")) {
            String level = StringUtil.getLastStringBySign(command, "/");
            if(StringUtil.isNumeric(level)) {
                SystemOperateUtil.getInstance().sendAWCommand(40, Byte.valueOf(level), Integer.valueOf(level));
            }
        }
         // 右座椅通风
        else if("/customize/seat/ventilate/right/on".equals(command)) {//右座椅通风开
            // Right ventilation mirrors the left side with code 41, both for the plain on path and
            // for the level path.
            SystemOperateUtil.getInstance().sendAWCommand(41, (byte) 0x00, 0);
        } else if(command.startsWith("/customize/seat/ventilate/right/add")) {
            String level = StringUtil.getLastStringBySign(command, "/");
            if(StringUtil.isNumeric(level)) {
                SystemOperateUtil.getInstance().sendAWCommand(41, Byte.valueOf(level), Integer.valueOf(level));
            }
        }

        else if(command.startsWith("/customize/aircondition/temperature/back")) {
            // Reached only by rear-temperature paths that none of the earlier literal add, reduce,
            // max and minimum checks took. A numeric suffix is sent with code 48.
            String temp = StringUtil.getLastStringBySign(command, "/");
            if(StringUtil.isNumeric(temp)) {
                SystemOperateUtil.getInstance().sendAWCommand(48, Byte.valueOf(temp), Integer.valueOf(temp));
            }

        } else if(command.startsWith("/customize/aircondition/temperature/left")) {
            // The left side follows the same rule as the rear branch above, but with code 53.
            String temp = StringUtil.getLastStringBySign(command, "/");
            if(StringUtil.isNumeric(temp)) {
                SystemOperateUtil.getInstance().sendAWCommand(53, Byte.valueOf(temp), Integer.valueOf(temp));
            }
        } else if(command.startsWith("/customize/aircondition/temperature/right")) {
            // The right side follows the same rule, but with code 58.
            String temp = StringUtil.getLastStringBySign(command, "/");
            if(StringUtil.isNumeric(temp)) {
                SystemOperateUtil.getInstance().sendAWCommand(58, Byte.valueOf(temp), Integer.valueOf(temp));
            }
        }
        // 启停开
        else if(command.equals("/customize/startstop/open")) {
            // From here the checks call command.equals instead of using the constant-first form.
            // This is fine because a startsWith call has already run on command to get here, so
            // command is known to be non-null.
            SystemOperateUtil.getInstance().sendAWCommand(119, (byte) 0x00, 0);
        } else if(command.equals("/customize/startstop/close")) {
            SystemOperateUtil.getInstance().sendAWCommand(120, (byte) 0x00, 0);
        } else if(command.equals("/customize/trunk/on")) {
            SystemOperateUtil.getInstance().sendAWCommand(117, (byte) 0x00, 0);
        } else if(command.equals("/customize/trunk/off")) {
            SystemOperateUtil.getInstance().sendAWCommand(118, (byte) 0x00, 0);
        } else if(command.equals("/customize/maindriving/massage/on")) {
            SystemOperateUtil.getInstance().sendAWCommand(121, (byte) 0x00, 0);
        } else if(command.equals("/customize/maindriving/massage/off")) {
            SystemOperateUtil.getInstance().sendAWCommand(122, (byte) 0x00, 0);
        } else if(command.equals("/customize/firstofficer/massage/on")) {
            SystemOperateUtil.getInstance().sendAWCommand(123, (byte) 0x00, 0);
        } else if(command.equals("/customize/firstofficer/massage/off")) {
            SystemOperateUtil.getInstance().sendAWCommand(124, (byte) 0x00, 0);
        } else if(command.equals("/customize/maindriving/massage/mode")) {
            SystemOperateUtil.getInstance().sendAWCommand(125, (byte) 0x00, 0);
        } else if(command.equals("/customize/firstofficer/massage/mode")) {
            SystemOperateUtil.getInstance().sendAWCommand(126, (byte) 0x00, 0);
        } else if(command.equals("/customize/ambientlight/color/mode")) {
            SystemOperateUtil.getInstance().sendAWCommand(127, (byte) 0x00, 0);
        }
        // 左座椅靠背加热
        else if("/customize/seat/heat/left_back/off".equals(command)) {
            // Backrest heat codes 65 to 68 alternate off then on, left before right, matching the
            // off-first order of the seat heat block above.
            SystemOperateUtil.getInstance().sendAWCommand(65, (byte) 0x00, 0);
        } else if("/customize/seat/heat/left_back/on".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(66, (byte) 0x00, 0);
        }
         // 右座椅靠背加热
        else if("/customize/seat/heat/right_back/off".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(67, (byte) 0x00, 0);
        } else if("/customize/seat/heat/right_back/on".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(68, (byte) 0x00, 0);
        }

        else if("/customize/maindriving/seatreset".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(138, (byte) 0x00, 0);
        } else if("/customize/copilot/seatreset".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(139, (byte) 0x00, 0);
        } else if("/customize/door/lock".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(140, (byte) 0x00, 0);
        } else if("/customize/door/open".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(141, (byte) 0x00, 0);
        } else if("/customize/rearview/mirror/warm".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(142, (byte) 0x00, 0);
        } else if("/customize/capture/screen".equals(command)) {
            // One of the few branches that sends no numeric code. Like the radio and app branches,
            // it depends entirely on a separate SystemOperateUtil or AppUtil method.
            SystemOperateUtil.getInstance().captureScreen();
        } else if("/customize/ambientlight/autochange/mode".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(143, (byte) 0x00, 0);
        } else if("/customize/capture/open/car_or_usb/music".equals(command)) {
            // Two steps run in order: code 144 goes out first, then AppUtil opens the activity
            // named by package and class. If the first call throws, the activity is never opened.
            SystemOperateUtil.getInstance().sendAWCommand(144, (byte) 0x00, 0);
            AppUtil.getInstance().openApplication("com.tw.car", "com.tw.car.OrigUSBActivity");
        } else if("/customize/open/navigation/music".equals(command)) {
            // Only a package name is given here, unlike the two-argument call above that names a
            // specific activity class.
            AppUtil.getInstance().openApplication("com.tw.music");
        } else if("/customize/carwindow/louver/seam".equals(command)) {
            // Code 113 is also sent for "/customize/window/bright" further down, so these two
            // paths produce identical sendAWCommand calls.
            SystemOperateUtil.getInstance().sendAWCommand(113, (byte) 0x00, 0);
        } else if("/customize/open/setting".equals(command)) {
            // Opening and closing settings both go through AppUtil with the same package name, so
            // changing the package means editing both branches.
            AppUtil.getInstance().openApplication("com.android.settings");
        } else if("/customize/close/setting".equals(command)) {
            AppUtil.getInstance().closeApplication("com.android.settings");
        } else if("/customize/open/front/watch".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(145, (byte) 0x00, 0);
        } else if("/customize/close/front/watch".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(146, (byte) 0x00, 0);
        } else if("/customize/open/anjian/colomn".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(147, (byte) 0x00, 0);
        } else if("/customize/close/anjian/colomn".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(148, (byte) 0x00, 0);
        } else if("/customize/close/rearview/mirror/warm".equals(command)) {
            SystemOperateUtil.getInstance().sendAWCommand(149, (byte) 0x00, 0);
        } else if("/customize/radio/prev/channel".equals(command)) {
            SystemOperateUtil.getInstance().cmPrevChannel();
        } else if("/customize/radio/next/channel".equals(command)) {
            SystemOperateUtil.getInstance().cmNextChannel();

        }

        // 吹面
        else if("/customize/aircondition/wind/face".equals(command)) {
            // These wind-direction paths sit apart from the first air-conditioning block. Their
            // position is harmless because no other branch tests them as a literal or covers them
            // with a prefix.
            SystemOperateUtil.getInstance().sendAWCommand(1, (byte) 0x00, 0);
        } else if("/customize/aircondition/wind/down".equals(command)) {//吹脚
            SystemOperateUtil.getInstance().sendAWCommand(2, (byte) 0x00, 0);
        } else if("/customize/aircondition/wind/facedown".equals(command)) {// 吹面吹脚
            SystemOperateUtil.getInstance().sendAWCommand(5, (byte) 0x00, 0);
        } else if("/customize/close/aircondition/wind/face".equals(command)) {// 关闭吹脸
            SystemOperateUtil.getInstance().sendAWCommand(29, (byte) 0x00, 0);
        } else if("/customize/close/aircondition/wind/down".equals(command)) {// 关闭吹脚
            SystemOperateUtil.getInstance().sendAWCommand(30, (byte) 0x00, 0);
        } else if("/customize/aircondition/close/wind/windshield".equals(command)) {// 关闭吹前风档
            SystemOperateUtil.getInstance().sendAWCommand(60, (byte) 0x00, 0);
        } else if("/customize/aircondition/recycle/inner".equals(command)) {// 开内循环
            // The codes run opposite to the order of the branches: inner circulation sends 26 and
            // outer sends 25.
            SystemOperateUtil.getInstance().sendAWCommand(26, (byte) 0x00, 0);
        } else if("/customize/aircondition/recycle/outer".equals(command)) {// 开外循环
            SystemOperateUtil.getInstance().sendAWCommand(25, (byte) 0x00, 0);
        } else if("/customize/aircondition/wind/mode".equals(command)) {// 吹风模式
            SystemOperateUtil.getInstance().sendAWCommand(35, (byte) 0x00, 0);
        } else if(command.startsWith("/customize/aircondition/temperature/down")) {// 主驾驶降温到
            // Temperature down and up targets take the parsed number with codes 17 and 18. If
            // getLastStringBySign returns "22" for a down path, code 17 goes out with byte 22 and
            // int 22, subject to the same byte range as the other numeric branches.
            String temp = StringUtil.getLastStringBySign(command, "/");
            if(StringUtil.isNumeric(temp)) {
                SystemOperateUtil.getInstance().sendAWCommand(17, Byte.valueOf(temp), Integer.valueOf(temp));
            }
        } else if(command.startsWith("/customize/aircondition/temperature/up")) {// 主驾驶升温温度到
            String temp = StringUtil.getLastStringBySign(command, "/");
            if(StringUtil.isNumeric(temp)) {
                SystemOperateUtil.getInstance().sendAWCommand(18, Byte.valueOf(temp), Integer.valueOf(temp));
            }
        } else if("/customize/aircondition/new/wind/open".equals(command)) {// 开新风
            SystemOperateUtil.getInstance().sendAWCommand(31, (byte) 0x00, 0);
        }
        else if("/customize/window/all/open/switch".equals(command)) {// 打开车窗总开关
            SystemOperateUtil.getInstance().sendAWCommand(111, (byte) 0x00, 0);
        } else if("/customize/window/all/close/switch".equals(command)) {// 关闭车窗总开关
            SystemOperateUtil.getInstance().sendAWCommand(112, (byte) 0x00, 0);
        } else if("/customize/window/bright".equals(command)) {// 帘子太暗了
            SystemOperateUtil.getInstance().sendAWCommand(113, (byte) 0x00, 0);
        } else if("/customize/window/dark".equals(command)) {// 帘子太亮了
            SystemOperateUtil.getInstance().sendAWCommand(114, (byte) 0x00, 0);
        } else if("/customize/window/bright/max".equals(command)) {// 帘子最亮
            SystemOperateUtil.getInstance().sendAWCommand(115, (byte) 0x00, 0);
        } else if("/customize/window/close".equals(command)) {// 关闭车窗
            SystemOperateUtil.getInstance().sendAWCommand(116, (byte) 0x00, 0);
        } else if("/customize/window/fr/stop".equals(command)) {// 右前车窗停止
            // The per-window stop codes 150 to 153 follow the order fr, fl, rl, rr used in the
            // paths. This is not the left-first order used by the open and close codes earlier.
            SystemOperateUtil.getInstance().sendAWCommand(150, (byte) 0x00, 0);
        } else if("/customize/window/fl/stop".equals(command)) {// 左前车窗停止
            SystemOperateUtil.getInstance().sendAWCommand(151, (byte) 0x00, 0);
        } else if("/customize/window/rl/stop".equals(command)) {// 左后车窗停止
            SystemOperateUtil.getInstance().sendAWCommand(152, (byte) 0x00, 0);
        } else if("/customize/window/rr/stop".equals(command)) {// 右后车窗停止
            SystemOperateUtil.getInstance().sendAWCommand(153, (byte) 0x00, 0);

        } else if("/customize/light/bright".equals(command)) {// 灯光调亮
            // Codes 154 through 174 are assigned one per branch in consecutive order down this
            // run, ending with the rear refrigerator close.
            SystemOperateUtil.getInstance().sendAWCommand(154, (byte) 0x00, 0);
        } else if("/customize/light/dark".equals(command)) {// 灯光调暗
            SystemOperateUtil.getInstance().sendAWCommand(155, (byte) 0x00, 0);
        } else if("/customize/light/reading/open".equals(command)) {// 打开阅读灯
            SystemOperateUtil.getInstance().sendAWCommand(156, (byte) 0x00, 0);
        } else if("/customize/light/reading/close".equals(command)) {// 关闭阅读灯
            SystemOperateUtil.getInstance().sendAWCommand(157, (byte) 0x00, 0);
        } else if("/customize/sleep/mode".equals(command)) {// 睡眠模式
            SystemOperateUtil.getInstance().sendAWCommand(158, (byte) 0x00, 0);
        } else if("/customize/reading/mode".equals(command)) {// 阅读模式
            SystemOperateUtil.getInstance().sendAWCommand(159, (byte) 0x00, 0);
        } else if("/customize/music/mode".equals(command)) {// 音乐模式
            SystemOperateUtil.getInstance().sendAWCommand(160, (byte) 0x00, 0);
        } else if("/customize/lighting/mode".equals(command)) {// 灯光模式
            SystemOperateUtil.getInstance().sendAWCommand(161, (byte) 0x00, 0);
        } else if("/customize/backrest/back".equals(command)) {// 靠背退回
            SystemOperateUtil.getInstance().sendAWCommand(162, (byte) 0x00, 0);
        } else if("/customize/backrest/forward".equals(command)) {// 靠背前移
            SystemOperateUtil.getInstance().sendAWCommand(163, (byte) 0x00, 0);
        } else if("/customize/seat/forward".equals(command)) {// 座椅前移
            SystemOperateUtil.getInstance().sendAWCommand(164, (byte) 0x00, 0);
        } else if("/customize/seat/back".equals(command)) {// 座椅退回
            SystemOperateUtil.getInstance().sendAWCommand(165, (byte) 0x00, 0);
        } else if("/customize/massage/start".equals(command)) {// 开始按摩
            SystemOperateUtil.getInstance().sendAWCommand(166, (byte) 0x00, 0);
        } else if("/customize/massage/stop".equals(command)) {// 停止按摩
            SystemOperateUtil.getInstance().sendAWCommand(167, (byte) 0x00, 0);
        } else if("/customize/leg/support/raise".equals(command)) {// 升起腿托
            SystemOperateUtil.getInstance().sendAWCommand(168, (byte) 0x00, 0);
        } else if("/customize/leg/support/back".equals(command)) {// 退回腿托
            SystemOperateUtil.getInstance().sendAWCommand(169, (byte) 0x00, 0);
        } else if("/customize/seat/retraction".equals(command)) {// 座椅收回
            SystemOperateUtil.getInstance().sendAWCommand(170, (byte) 0x00, 0);
        } else if("/customize/refrigerator/front/open".equals(command)) {// 打开前冰箱
            SystemOperateUtil.getInstance().sendAWCommand(171, (byte) 0x00, 0);
        } else if("/customize/refrigerator/front/close".equals(command)) {// 关闭前冰箱
            SystemOperateUtil.getInstance().sendAWCommand(172, (byte) 0x00, 0);
        } else if("/customize/refrigerator/rear/open".equals(command)) {// 打开后冰箱
            SystemOperateUtil.getInstance().sendAWCommand(173, (byte) 0x00, 0);
        } else if("/customize/refrigerator/rear/close".equals(command)) {// 关闭后冰箱
            SystemOperateUtil.getInstance().sendAWCommand(174, (byte) 0x00, 0);
        } else if("/customize/screen/open".equals(command)) {// 打开屏幕
            // The screen open and close paths use codes 128 and 129, which sit numerically among
            // the earlier massage and window codes rather than after the refrigerator codes.
            SystemOperateUtil.getInstance().sendAWCommand(128, (byte) 0x00, 0);
        } else if("/customize/screen/close".equals(command)) {// 关闭屏幕
            SystemOperateUtil.getInstance().sendAWCommand(129, (byte) 0x00, 0);
        }
        else {
            // Only commands that match no branch reach the base class. Its ControlResponse is
            // discarded, so the caller sees the reply below no matter what the base class
            // returned.
            super.onTriggered(action, word);
        }
        // Built the same way for every path: success true plus the fixed reply text. This includes
        // paths where the numeric check failed and nothing was sent.
        return ControlResponse.response(true, "好的");
    }

    /**
     * Config changes are ignored here. The command table above is fixed in code and reads nothing
     * from a VoiceControlBean.
     */
    @Override
    void onVoiceControlConfigChange(VoiceControlBean voiceControlBean) {
        // 不处理
    }

    /**
     * Gives the base class the manager passed to the constructor, which is null if the constructor
     * received null.
     */
    @Override
    QuavaDorManager getSpeechManager() {
        return mQuavaDorManager;
    }

    @Override
    public void addCommandWord() {
        // Hands this object to the manager's addCommandWordFromXml and then logs. Because it
        // dereferences mQuavaDorManager, it needs the non-null manager supplied at construction.
        mQuavaDorManager.addCommandWordFromXml(this);
        DFLog.d(TAG, "addCommandWord");
    }
}
