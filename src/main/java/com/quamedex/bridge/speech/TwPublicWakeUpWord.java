/*
 * Turns spoken command paths into vehicle, media, screen and app actions for the speech manager
 * handed to the constructor. onTriggered reads the command string from the CommandWord and walks
 * one long if/else chain of exact and prefix matches. The first branch that matches calls one
 * method on one of the control objects (mICarControl, mIVolumeControl, mIAtmosphereLight and
 * others) that this class uses but does not declare, so they come from BaseWakeUpWord. Commands
 * carrying a value keep it in their last '/' segment and are checked with StringUtil.isNumeric
 * before use. Commands no branch claims go to the base class's onTriggered. addCommandWord
 * registers the base class's words first and then this class's XML command words with the same
 * manager that getSpeechManager returns.
 */
package com.quamedex.bridge.speech;

import com.quavador.integrate.api.speech.QuavaDorManager;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.bean.VoiceControlBean;
import com.quamedex.bridge.util.AppUtil;
import com.quamedex.bridge.util.StringUtil;

public class TwPublicWakeUpWord extends BaseWakeUpWord {

    /**
     * Log tag for every DFLog call in this class, taken from the simple class name.
     */
    private static final String TAG = TwPublicWakeUpWord.class.getSimpleName();
    /**
     * Set only by the constructor. A null manager passed there is stored as is, and addCommandWord
     * then fails when it calls addCommandWordFromXml on it.
     */
    private QuavaDorManager mQuavaDorManager = null;


    /**
     * Stores the manager used for command registration and returned by getSpeechManager. Nothing
     * else is set up here; the control objects used by onTriggered are not assigned in this class.
     */
    public TwPublicWakeUpWord(QuavaDorManager quavaDorManager) {
        mQuavaDorManager = quavaDorManager;
    }



    /**
     * Answers the base class's getSpeechManager hook with the manager from the constructor, so
     * base code and this subclass share one manager.
     */
    @Override
    QuavaDorManager getSpeechManager() {
        return mQuavaDorManager;
    }

    /**
     * Dispatches one recognized command. Only the first branch whose test passes runs, so the
     * order of the chain is part of its meaning. Exact-match strings for a path must stay above
     * any startsWith test that would also accept that path. Neither pinyin nor its command may be
     * null. A null pinyin fails at the log call. A null command passes every equals test and then
     * throws at the first startsWith.
     */
    @Override
    public ControlResponse onTriggered(final String action, final CommandWord pinyin) {
        // pinyin.toString() is called eagerly here, so it runs even when the log level would drop
        // the message.
        DFLog.d(TAG, "onTriggered action = %s, pinyin = %s", action, pinyin.toString());
        // The whole dispatch keys on this string alone; action is only logged and passed on to the
        // base class in the fallback.
        String command = pinyin.getCommand();

        // Literal-first equals keeps these tests false, not throwing, for a null command. The
        // first startsWith further down does not share that protection.
        if ("/customize/aircondition/wind/windshield".equals(command)) {
            mICarControl.airConditionWindShield();
        } else if ("/customize/aircondition/wind/defrost".equals(command)) {
            mICarControl.airConditionWindDefrost();
        } else if ("/customize/aircondition/auto".equals(command)) {
            mICarControl.airConditionAuto();
        } else if ("/customize/aircondition/wind/facedownandwindshield".equals(command)) {
            mICarControl.airConditionFaceDownAndWindShield();
        } else if ("/customize/aircondition/defrost/fronton".equals(command)) {
            mICarControl.airConditionDefrostFrontOn();
        } else if ("/customize/aircondition/defrost/frontoff".equals(command)) {
            mICarControl.airConditionDefrostFrontOff();
        } else if ("/customize/aircondition/defrost/backon".equals(command)) {
            mICarControl.airConditionDefrostBackOn();
        } else if ("/customize/aircondition/defrost/backoff".equals(command)) {
            mICarControl.airConditionDefrostBackOff();
        } else if ("/customize/aircondition/wind/add".equals(command)) {
            mICarControl.airConditionWindAdd();
        } else if ("/customize/aircondition/wind/reduce".equals(command)) {
            mICarControl.airConditionWindReduce();
        } else if ("/customize/aircondition/wind/max".equals(command)) {
            mICarControl.airConditionWindMax();
        } else if ("/customize/aircondition/wind/minimum".equals(command)) {
            mICarControl.airConditionWindMin();
        } else if ("/customize/aircondition/temperature/add".equals(command)) {
            mICarControl.airConditionTempAdd();
        } else if ("/customize/aircondition/temperature/reduce".equals(command)) {
            mICarControl.airConditionTempReduce();
        } else if ("/customize/aircondition/temperature/max".equals(command)) {
            mICarControl.airConditionTempMax();
        } else if ("/customize/aircondition/temperature/minimum".equals(command)) {
            mICarControl.airConditionTempMin();
        } else if ("/customize/aircondition/on".equals(command)) {
            mICarControl.airConditionOn();
        } else if ("/customize/aircondition/off".equals(command)) {
            mICarControl.airConditionOff();
        } else if ("/customize/aircondition/turnon/ac".equals(command)) {
            mICarControl.airConditionAcTurnOn();
        } else if ("/customize/aircondition/turnoff/ac".equals(command)) {
            mICarControl.airConditionAcTurnOff();
        } else if ("/customize/aircondition/temperature/sync".equals(command)) {
            mICarControl.airConditionTempSyncOn();
        } else if ("/customize/aircondition/temperature/sync/off".equals(command)) {
            mICarControl.airConditionTempSyncOff();
        } else if ("/customize/carwindow/open/all".equals(command)) {
            mICarControl.carWindowAllOpen();
        } else if ("/customize/carwindow/close/all".equals(command)) {
            mICarControl.carWindowAllClose();
        } else if ("/customize/carwindow/open/leftfront".equals(command)) {
            mICarControl.carWindowLFOpen();
        } else if ("/customize/carwindow/close/leftfront".equals(command)) {
            mICarControl.carWindowLFClose();
        }else if ("/customize/carwindow/open/rightfront".equals(command)) {
            mICarControl.carWindowRFOpen();
        } else if ("/customize/carwindow/close/rightfront".equals(command)) {
            mICarControl.carWindowRFClose();
        } else if ("/customize/carwindow/open/leftback".equals(command)) {
            mICarControl.carWindowLBOpen();
        } else if ("/customize/carwindow/close/leftback".equals(command)) {
            mICarControl.carWindowLBClose();
        }else if ("/customize/carwindow/open/rightback".equals(command)) {
            mICarControl.carWindowRBOpen();
        } else if ("/customize/carwindow/close/rightback".equals(command)) {
            mICarControl.carWindowRBClose();
        } else if ("/customize/carwindow/louver/open".equals(command)) {
            mICarControl.carWindowLouverOpen();
        } else if ("/customize/carwindow/louver/close".equals(command)) {
            mICarControl.carWindowLouverClose();
        } else if ("/customize/carwindow/darkest".equals(command)) {
            mICarControl.carWindowDarkest();
        } else if ("/customize/carwindow/stop".equals(command)) {
            mICarControl.carWindowStop();
        } else if ("/customize/abatvent/open".equals(command)) {
            mICarControl.sunShadeOpen();
        } else if ("/customize/abatvent/close".equals(command)) {
            mICarControl.sunShadeClose();
        } else if ("/customize/carwindow/louver/hold".equals(command)) {
            mICarControl.carWindowLouverHold();
        } else if ("/customize/carwindow/gap/all".equals(command)) {
            mICarControl.carWindowAllGap();
        } else if ("/customize/carwindow/gap/leftfront".equals(command)) {
            mICarControl.carWindowLLGap();
        } else if ("/customize/carwindow/gap/rightfront".equals(command)) {
            mICarControl.carWindowRFGap();
        } else if ("/customize/carwindow/gap/leftback".equals(command)) {
            mICarControl.carWindowLBGap();
        } else if ("/customize/carwindow/gap/rightback".equals(command)) {
            mICarControl.carWindowRBGap();
        } else if ("/customize/carwindow/halfdown/all".equals(command)) {
            mICarControl.carWindowAllHalfDown();
        } else if ("/customize/carwindow/halfdown/leftfront".equals(command)) {
            mICarControl.carWindowLFHalfDown();
        } else if ("/customize/carwindow/halfdown/rightfront".equals(command)) {
            mICarControl.carWindowRFHalfDown();
        } else if ("/customize/carwindow/halfdown/leftback".equals(command)) {
            mICarControl.carWindowLBHalfDown();
        } else if ("/customize/carwindow/halfdown/rightback".equals(command)) {
            mICarControl.carWindowRBHalfDown();
        } else if ("/customize/carwindow/halfraise/all".equals(command)) {
            mICarControl.carWindowAllHalfRaise();
        } else if ("/customize/carwindow/halfraise/leftfront".equals(command)) {
            mICarControl.carWindowLFHalfRaise();
        } else if ("/customize/carwindow/halfraise/rightfront".equals(command)) {
            mICarControl.carWindowRFHalfRaise();
        } else if ("/customize/carwindow/halfraise/leftback".equals(command)) {
            mICarControl.carWindowLBHalfRaise();
        } else if ("/customize/carwindow/halfraise/rightback".equals(command)) {
            mICarControl.carWindowRBHalfRaise();
        } else if ("/customize/steeringwheel/heat/on".equals(command)) {
            mICarControl.steeringWheelHeatOn();
        } else if ("/customize/steeringwheel/heat/off".equals(command)) {
            mICarControl.steeringWheelHeatOff();
        } else if ("/customize/aircondition/temperature/back/add".equals(command)) {
            mICarControl.airConditionTempBackAdd();
        } else if ("/customize/aircondition/temperature/back/reduce".equals(command)) {
            mICarControl.airConditionTempBackReduce();
        } else if ("/customize/aircondition/temperature/back/max".equals(command)) {
            mICarControl.airConditionTempBackMax();
        } else if ("/customize/aircondition/temperature/back/minimum".equals(command)) {
            mICarControl.airConditionTempBackMin();
        } else if ("/customize/aircondition/temperature/left/add".equals(command)) {
            mICarControl.airConditionTempLeftAdd();
        } else if ("/customize/aircondition/temperature/left/reduce".equals(command)) {
            mICarControl.airConditionTempLeftReduce();
        } else if ("/customize/aircondition/temperature/left/max".equals(command)) {
            mICarControl.airConditionTempLeftMax();
        } else if ("/customize/aircondition/temperature/left/minimum".equals(command)) {
            mICarControl.airConditionTempLeftMin();
        } else if ("/customize/aircondition/temperature/right/add".equals(command)) {
            mICarControl.airConditionTempRightAdd();
        } else if ("/customize/aircondition/temperature/right/reduce".equals(command)) {
            mICarControl.airConditionTempRightReduce();
        } else if ("/customize/aircondition/temperature/right/max".equals(command)) {
            mICarControl.airConditionTempRightMax();
        } else if ("/customize/aircondition/temperature/right/minimum".equals(command)) {
            mICarControl.airConditionTempRightMin();
        } else if ("/customize/seat/heat/left/off".equals(command)) {
            mICarControl.seatHeatLeftOff();
        } else if ("/customize/seat/heat/left/on".equals(command)) {
            mICarControl.seatHeatLeftOn();
        } else if ("/customize/seat/heat/right/off".equals(command)) {
            mICarControl.seatHeatRightOff();
        } else if ("/customize/seat/heat/right/on".equals(command)) {
            mICarControl.seatHeatRightOn();
        } else if (command.startsWith("/customize/aircondition/wind/level") || command.startsWith("/customize/aircondition/wind/Speed/level")) {
            // index is the piece getLastStringBySign cuts from command at '/'. It is passed on as
            // a string, and only when isNumeric accepts it.
            String index = StringUtil.getLastStringBySign(command, "/");
            // When the trailing piece is not numeric the branch does nothing at all. The method
            // still returns the same success response below, and the base class is not consulted.
            if (StringUtil.isNumeric(index)) {
                mICarControl.airConditionWindLevel(index);
            }
        } else if (command.startsWith("/customize/Volume/level")) {
            // -1 marks "no usable number". setVolume is reached only after isNumeric accepted the
            // piece and Integer.valueOf turned it into an int.
            int vol = -1;
            String index = StringUtil.getLastStringBySign(command, "/");
            if (StringUtil.isNumeric(index)) {
                vol = Integer.valueOf(index);
            }
            if (vol != -1) {
                mIVolumeControl.setVolume(vol);
            }
        } else if (command.startsWith("/customize/aircondition/temperature/all")) {
            String index = StringUtil.getLastStringBySign(command, "/");
            if (StringUtil.isNumeric(index)) {
                mICarControl.airConditionTempAll(index);
            }
        } else if (command.startsWith("/customize/seat/heat/left/add")) {
            String index = StringUtil.getLastStringBySign(command, "/");
            if (StringUtil.isNumeric(index)) {
                mICarControl.seatHeatLeftAdd(index);
            }
        } else if (command.startsWith("/customize/seat/heat/right/add")) {
            String index = StringUtil.getLastStringBySign(command, "/");
            if (StringUtil.isNumeric(index)) {
                mICarControl.seatHeatRightAdd(index);
            }
        } else if ("/customize/seat/ventilate/left/on".equals(command)) {
            mICarControl.seatVentilateLeftOn();
        } else if (command.startsWith("/customize/seat/ventilate/left/add")) {
            String index = StringUtil.getLastStringBySign(command, "/");
            if (StringUtil.isNumeric(index)) {
                mICarControl.seatVentilateLeftAdd(index);
            }
        } else if ("/customize/seat/ventilate/right/on".equals(command)) {
            mICarControl.seatVentilateRightOn();
        } else if (command.startsWith("/customize/seat/ventilate/right/add")) {
            String index = StringUtil.getLastStringBySign(command, "/");
            if (StringUtil.isNumeric(index)) {
                mICarControl.seatVentilateRightAdd(index);
            }
        } else if (command.startsWith("/customize/aircondition/temperature/back")) {
            String index = StringUtil.getLastStringBySign(command, "/");
            if (StringUtil.isNumeric(index)) {
                mICarControl.airConditionTempBack(index);
            }
        } else if (command.startsWith("/customize/aircondition/temperature/left")) {
            String index = StringUtil.getLastStringBySign(command, "/");
            if (StringUtil.isNumeric(index)) {
                mICarControl.airConditionTempLeft(index);
            }
        } else if (command.startsWith("/customize/aircondition/temperature/right")) {
            String index = StringUtil.getLastStringBySign(command, "/");
            if (StringUtil.isNumeric(index)) {
                mICarControl.airConditionTempRight(index);
            }
        } else if (command.equals("/customize/startstop/open")) {
            mICarControl.startStopOpen();
        } else if (command.equals("/customize/startstop/close")) {
            mICarControl.startStopClose();
        } else if (command.equals("/customize/trunk/on")) {
            mICarControl.carTrunkOn();
        } else if (command.equals("/customize/trunk/off")) {
            mICarControl.carTrunkOff();
        } else if (command.equals("/customize/maindriving/massage/on")) {
            mICarControl.mainDrivingMassageOn();
        } else if (command.equals("/customize/maindriving/massage/off")) {
            mICarControl.mainDrivingMassageOff();
        } else if (command.equals("/customize/firstofficer/massage/on")) {
            mICarControl.firstOfficerMassageOn();
        } else if (command.equals("/customize/firstofficer/massage/off")) {
            mICarControl.firstOfficerMassageOff();
        } else if (command.equals("/customize/maindriving/massage/mode")) {
            mICarControl.mainDrivingMassageMode();
        } else if (command.equals("/customize/firstofficer/massage/mode")) {
            mICarControl.firstOfficerMassageMode();
        } else if (command.equals("/customize/ambientlight/color/mode")) {
            mIAtmosphereLight.atmosphereLightColorMode();
        } else if ("/customize/seat/heat/left_back/off".equals(command)) {
            mICarControl.seatHeatLBOff();
        } else if ("/customize/seat/heat/left_back/on".equals(command)) {
            mICarControl.seatHeatLBOn();
        } else if ("/customize/seat/heat/right_back/off".equals(command)) {
            mICarControl.seatHeatRBOff();
        } else if ("/customize/seat/heat/right_back/on".equals(command)) {
            mICarControl.seatHeatRBOn();
        } else if ("/customize/maindriving/seatreset".equals(command)) {
            mICarControl.mainDrivingSeatReset();
        } else if ("/customize/copilot/seatreset".equals(command)) {
            mICarControl.copilotSeatReset();
        } else if ("/customize/door/lock".equals(command)) {
            mICarControl.carDoorLock();
        } else if ("/customize/door/open".equals(command)) {
            mICarControl.carDoorOpen();
        } else if ("/customize/rearview/mirror/warm".equals(command)) {
            mICarControl.mirrorRearViewHeat();
        } else if ("/customize/capture/screen".equals(command)) {
            mIScreenControl.captureScreen();
        } else if ("/customize/ambientlight/autochange/mode".equals(command)) {
            mIAtmosphereLight.atmosphereLightAutoChangeMode();
        } else if ("/customize/capture/open/car_or_usb/music".equals(command)) {
            mISystemControl.openUSBMusicPlayer();
        } else if ("/customize/open/navigation/music".equals(command)) {
            // Unlike the other branches, this opens an application by package name through the
            // AppUtil singleton rather than through a control object.
            AppUtil.getInstance().openApplication("com.tw.music");
        } else if ("/customize/carwindow/louver/seam".equals(command)) {
            mICarControl.carWindowLouverSeam();
        }
        else if ("/customize/open/setting".equals(command)) {
            mIAppControl.openSetting();
        } else if ("/customize/close/setting".equals(command)) {
            mIAppControl.closeSetting();
        }  else if ("/customize/open/front/watch".equals(command)) {
            mIPeripheralControl.openFrontView();
        } else if ("/customize/close/front/watch".equals(command)) {
            mIPeripheralControl.closeFrontView();
        }else if ("/customize/open/anjian/colomn".equals(command)) {
            mISystemControl.turnOnKeyTone();
        } else if ("/customize/close/anjian/colomn".equals(command)) {
            mISystemControl.turnOffKeyTone();
        }  else if ("/customize/close/rearview/mirror/warm".equals(command)) {
            mICarControl.mirrorRearViewHeatOff();
        } else if ("/customize/radio/prev/channel".equals(command)) {
            mIMediaControl.playPre();
        } else if ("/customize/radio/next/channel".equals(command)) {
            mIMediaControl.playNext();
        }
        else if ("/customize/aircondition/wind/face".equals(command)) {
            mICarControl.airConditionWindFace();
        }else if ("/customize/aircondition/wind/down".equals(command)) {
            mICarControl.airConditionWindDown();
        }else if ("/customize/aircondition/wind/facedown".equals(command)) {
            mICarControl.airConditionWindFaceDown();
        }else if ("/customize/close/aircondition/wind/face".equals(command)) {
            mICarControl.airConditionWindFaceClose();
        }else if ("/customize/close/aircondition/wind/down".equals(command)) {
            mICarControl.airConditionWindDownClose();
        }else if ("/customize/aircondition/close/wind/windshield".equals(command)) {
            mICarControl.airConditionWindShieldClose();
        }else if ("/customize/aircondition/recycle/inner".equals(command)) {
            mICarControl.airConditionRecycleInner();
        }else if ("/customize/aircondition/recycle/outer".equals(command)) {
            mICarControl.airConditionRecycleOuter();
        }
        else if ("/customize/aircondition/wind/mode".equals(command)) {
            mICarControl.airConditionWindMode();
        } else if (command.startsWith("/customize/aircondition/temperature/down")) {
            String index = StringUtil.getLastStringBySign(command, "/");
            if (StringUtil.isNumeric(index)) {
                mICarControl.airConditionTempDownSet(index);
            }
        } else if (command.startsWith("/customize/aircondition/temperature/up")) {
            String index = StringUtil.getLastStringBySign(command, "/");
            if (StringUtil.isNumeric(index)) {
                mICarControl.airConditionTempUpSet(index);
            }
        } else if ("/customize/aircondition/new/wind/open".equals(command)) {
            mICarControl.airConditionNewWindOpen();
        }else if ("/customize/window/all/open/switch".equals(command)) {
            mICarControl.carWindowOneClickAllOpen();
        }else if ("/customize/window/all/close/switch".equals(command)) {
            mICarControl.carWindowOneClickAllClose();
        }else if ("/customize/window/bright".equals(command)) {
            mICarControl.carWindowBright();
        }else if ("/customize/window/dark".equals(command)) {
            mICarControl.carWindowDark();
        }else if ("/customize/window/bright/max".equals(command)) {
            mICarControl.carWindowBrightMax();
        }else if ("/customize/window/close".equals(command)) {
            mICarControl.carWindowClose();
        }else if ("/customize/window/fr/stop".equals(command)) {
            mICarControl.carWindowRFStop();
        }else if ("/customize/window/fl/stop".equals(command)) {
            mICarControl.carWindowLFStop();
        }else if ("/customize/window/rl/stop".equals(command)) {
            mICarControl.carWindowLBStop();
        }else if ("/customize/window/rr/stop".equals(command)) {
            mICarControl.carWindowRBStop();
        }else if ("/customize/light/bright".equals(command)) {
            mICarControl.lightBright();
        }else if ("/customize/light/dark".equals(command)) {
            mICarControl.lightDark();
        }else if ("/customize/light/reading/open".equals(command)) {
            mICarControl.lightReadingOpen();
        }else if ("/customize/light/reading/close".equals(command)) {
            mICarControl.lightReadingClose();
        }else if ("/customize/sleep/mode".equals(command)) {
            mICarControl.sleepMode();
        }else if ("/customize/reading/mode".equals(command)) {
            mICarControl.readingMode();
        }else if ("/customize/music/mode".equals(command)) {
            mICarControl.musicMode();
        }else if ("/customize/lighting/mode".equals(command)) {
            mICarControl.lightingMode();
        }else if ("/customize/backrest/back".equals(command)) {
            mICarControl.backRestBack();
        }else if ("/customize/backrest/forward".equals(command)) {
            mICarControl.backRestForward();
        }else if ("/customize/seat/forward".equals(command)) {
            mICarControl.seatForward();
        }else if ("/customize/seat/back".equals(command)) {
            mICarControl.seatBack();
        }else if ("/customize/massage/start".equals(command)) {
            mICarControl.massageStart();
        }else if ("/customize/massage/stop".equals(command)) {
            mICarControl.massageStop();
        }else if ("/customize/leg/support/raise".equals(command)) {
            mICarControl.legSupportRaise();
        }else if ("/customize/leg/support/back".equals(command)) {
            mICarControl.legSupportBack();
        }else if ("/customize/seat/retraction".equals(command)) {
            mICarControl.seatRetraction();
        }else if ("/customize/refrigerator/front/open".equals(command)) {
            mICarControl.refrigeratorFrontOpen();
        }else if ("/customize/refrigerator/front/close".equals(command)) {
            mICarControl.refrigeratorFrontClose();
        }else if ("/customize/refrigerator/rear/open".equals(command)) {
            mICarControl.refrigeratorBackOpen();
        }else if ("/customize/refrigerator/rear/close".equals(command)) {
            mICarControl.refrigeratorBackClose();
        }
        //lamp
        else if ("/customize/atmosphere/lamp/brightness/up".equals(command)) {
            mIAtmosphereLight.atmosphereLightBrightnessUp();
        }else if ("/customize/atmosphere/lamp/brightness/down".equals(command)) {
            mIAtmosphereLight.atmosphereLightBrightnessDown();
        }else if ("/customize/atmosphere/lamp/close".equals(command)) {
            mIAtmosphereLight.atmosphereLightClose();
        }else if ("/customize/atmosphere/lamp/open".equals(command)) {
            mIAtmosphereLight.atmosphereLightOpen();
        }else if ("/customize/atmosphere/lamp/switch".equals(command)) {
            mIAtmosphereLight.atmosphereLightSwitch();
        }else if ("/customize/fragrance/close".equals(command)) {
            mIFragranceControl.fragranceClose();
        }else if ("/customize/fragrance/open".equals(command)) {
            mIFragranceControl.fragranceOpen();
        }else if ("/customize/fragrance/switch".equals(command)) {
            mIFragranceControl.fragranceSwitch();
        }else if ("/customize/fragrance/purify/open".equals(command)) {
            mIFragranceControl.fragrancePurifyOpen();
        }else if ("/customize/fragrance/purify/close".equals(command)) {
            mIFragranceControl.fragrancePurifyClose();
        }else if ("/customize/fragrance/concentration/add".equals(command)) {
            mIFragranceControl.fragranceConcentrationAdd();
        }else if ("/customize/fragrance/concentration/reduce".equals(command)) {
            mIFragranceControl.fragranceConcentrationReduce();
        }else if ("/customize/fragrance/purify/add".equals(command)) {
            mIFragranceControl.fragrancePurifyAdd();
        }else if ("/customize/fragrance/purify/reduce".equals(command)) {
            mIFragranceControl.fragrancePurifyReduce();
        }
        else if ("/customize/fragrance/switch/red".equals(command)) {
            mIFragranceControl.fragranceRedSwitch();
        }else if ("/customize/fragrance/switch/green".equals(command)) {
            mIFragranceControl.fragranceGreenSwitch();
        }else if ("/customize/fragrance/switch/blue".equals(command)) {
            mIFragranceControl.fragranceBlueSwitch();
        }else if ("/customize/fragrance/switch/yellow".equals(command)) {
            mIFragranceControl.fragranceYellowSwitch();
        }else if ("/customize/fragrance/switch/cyan".equals(command)) {
            mIFragranceControl.fragranceCyanSwitch();
        }else if ("/customize/fragrance/switch/orange".equals(command)) {
            mIFragranceControl.fragranceOrangeSwitch();
        }else if ("/customize/fragrance/switch/orange1".equals(command)) {
            mIFragranceControl.fragranceOrange1Switch();
        }else if ("/customize/fragrance/switch/white".equals(command)) {
            mIFragranceControl.fragranceWhiteSwitch();
        }else if ("/customize/fragrance/switch/purple".equals(command)) {
            mIFragranceControl.fragrancePurpleSwitch();
        }else if ("/customize/fragrance/switch/pink".equals(command)) {
            mIFragranceControl.fragrancePinkSwitch();
        }
        else if ("/customize/brightness/max".equals(command)) {
            mIScreenControl.setScreenBrightnessMax();
        }else if ("/customize/brightness/min".equals(command)) {
            mIScreenControl.setScreenBrightnessMin();
        }else if ("/customize/volume/max".equals(command)) {
            mIVolumeControl.setMaxVolume();
        }else if ("/customize/volume/min".equals(command)) {
            mIVolumeControl.setMinVolume();
        }else if (command.startsWith("/customize/aircondition/temperature/")) {
            String index = StringUtil.getLastStringBySign(command, "/");
            if (StringUtil.isNumeric(index)) {
                mICarControl.airConditionTempSet(index);
            }
        }else {
            // Unknown commands are delegated with the original action and pinyin. The base class's
            // response is discarded in favour of the one returned below.
            super.onTriggered(action, pinyin);
        }
        // Every path returns this same positive response with the reply text "好的". That includes
        // the fallback and numeric branches whose value was rejected.
        return ControlResponse.response(true, "好的");
    }

    /**
     * Registration order: the base class's command words first, then the words this class loads
     * from XML. Both use the manager supplied to the constructor.
     */
    @Override
    public void addCommandWord() {
        DFLog.d(TAG, "addCommandWord");
        super.addCommandWord();
        // Passes this instance to the manager together with the XML words, using mQuavaDorManager
        // directly rather than getSpeechManager; both refer to the same field.
        mQuavaDorManager.addCommandWordFromXml(this);
    }

    /**
     * Changes to VoiceControlBean produce no action in this subclass; the dispatch table above
     * stays the same regardless of configuration.
     */
    @Override
    void onVoiceControlConfigChange(VoiceControlBean voiceControlBean) {

    }

}
