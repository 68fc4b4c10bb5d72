/*
 * Maps spoken phrases to vehicle, media, screen and peripheral actions through two registration
 * paths on the speech manager that the subclass supplies. Wake-up words are built in three
 * channel-dependent sets, base, control and 360, and are recorded in mCommandWordUpList so they
 * can later be removed by their word text. When one fires, the anonymous listener dispatches on
 * its pinyin. Command words are registered once with this object as listener, and onTriggered
 * dispatches on their Chinese text. Both dispatchers call the same ISystemControl sub-controls,
 * plus openNavi, which reads the map package from the VoiceControlBean pushed in through
 * setVoiceControlBean.
 */
package com.quamedex.bridge.speech;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.quavador.integrate.api.business.AiLitBusiness;
import com.quavador.integrate.api.speech.QuavaDorManager;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.listener.OnCommandTriggeredListener;
import com.quavador.integrate.contract.speech.listener.OnWakeUpTriggeredListener;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bases.utils.ToastUtil;
import com.quamedex.bridge.R;
import com.quamedex.bridge.app.QuameDexApplication;
import com.quamedex.bridge.bean.VoiceControlBean;
import com.quamedex.bridge.control.ISystemControl;
import com.quamedex.bridge.control.SystemControllerFactory;
import com.quamedex.bridge.media.MediaFactory;
import com.quamedex.bridge.model.ConfigCenter;
import com.quamedex.bridge.util.AppUtil;
import com.quamedex.bridge.util.ClientHelper;
import com.tencent.mars.xlog.XLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers two kinds of voice triggers with the subclass's speech manager. Wake-up words are
 * answered by mOnWakeUpTriggeredListener and command words by onTriggered. Several word sets
 * differ by channel, checked through ClientHelper.isZenviRaChannel.
 */
abstract class BaseWakeUpWord implements IClientWakeUpWord, OnCommandTriggeredListener {
    private static final String TAG = "BaseWakeUpWord";
    /**
     * Holds every command word handed to the speech manager. addCommandWord appends the common,
     * 360 and app lists to it and then registers the whole list.
     */
    private final List<CommandWord> mCommandWordList = new ArrayList<>();
    /**
     * Records each wake-up word registered by the set* methods so removeWakeUpWords can name them
     * to the speech manager. Each set* method appends to it, while addCommandWakeUp and
     * removeWakeUpWords clear it.
     */
    private final List<CommandWakeUp> mCommandWordUpList = new ArrayList<>();
    /**
     * Obtained once, when the object is built. Field initializers run top to bottom, so every
     * sub-control field below relies on this declaration coming first.
     */
    final ISystemControl mISystemControl = SystemControllerFactory.Companion.obtainSystemController();
    final ISystemControl.IRadioControl mIRadioControl = mISystemControl.getRadioControl();
    final ISystemControl.IMediaControl mIMediaControl = mISystemControl.getMediaControl();
    final ISystemControl.IBluetoothControl mIBluetoothControl = mISystemControl.getBluetoothControl();
    final ISystemControl.IVolumeControl mIVolumeControl = mISystemControl.getVolumeControl();
    final ISystemControl.IScreenControl mIScreenControl = mISystemControl.getScreenControl();
    final ISystemControl.IAtmosphereLightControl mIAtmosphereLight = mISystemControl.getAtmosphereLightControl();
    final ISystemControl.IFragranceControl mIFragranceControl = mISystemControl.getFragranceControl();
    final ISystemControl.ICarControl mICarControl = mISystemControl.getCarControl();
    final ISystemControl.IPeripheralControl mIPeripheralControl = mISystemControl.getPeripheralControl();

    /**
     * Comes from its own factory call rather than from mISystemControl. The code shown does not
     * establish whether both calls return the same controller.
     */
    final ISystemControl.IAppControl mIAppControl = SystemControllerFactory.Companion.obtainSystemController()
            .getAppControl();

    /**
     * Stays null until setVoiceControlBean is called. openNavi falls back to the default map
     * package while it is null.
     */
    private VoiceControlBean mVoiceControlBean;

    /**
     * Chooses the action by pinyin alone; the action argument is only logged. A pinyin that
     * matches no branch does nothing, and every call returns the same empty response.
     */
    private final OnWakeUpTriggeredListener mOnWakeUpTriggeredListener = new OnWakeUpTriggeredListener() {
        @Override
        public ControlResponse onTriggered(String action, String pinyin) {
            DFLog.d(TAG, "onTriggered with: action = %s, pinyin = %s", action, pinyin);
            // Both pinyin forms are needed. "zeng da yin liang" is registered only off the
            // ZenviRa channel and "zeng jia yin liang" only on it, and both carry action
            // com.quamedex.action.zdyl.
            if ("zeng da yin liang".equals(pinyin) || "zeng jia yin liang".equals(pinyin)) {
                mIVolumeControl.setVolumeUp();
            } else if ("jian xiao yin liang".equals(pinyin)) {
                mIVolumeControl.setVolumeDown();
            } else if ("fan hui zhu ye".equals(pinyin) || "fan hui zhuo mian".equals(pinyin)) {
                mISystemControl.goHomePage();
            } else if ("tiao liang ping mu".equals(pinyin)) {
                mIScreenControl.setScreenBrightnessUp();
            } else if ("tiao an ping mu".equals(pinyin)) {
                mIScreenControl.setScreenBrightnessDown();
            } else if ("da kai ping mu".equals(pinyin)) {
                // Screen on and off are gated by the voice config's isScreenControl flag. When the
                // flag is false the word is still recognised but no action is taken.
                if (ConfigCenter.getInstance().getVoiceConfig().isScreenControl()) {
                    mIScreenControl.turnOnScreen();
                }
            } else if ("guan bi ping mu".equals(pinyin)) {
                if (ConfigCenter.getInstance().getVoiceConfig().isScreenControl()) {
                    mIScreenControl.turnOffScreen();
                }
            } else if ("da kai sheng yin".equals(pinyin)) {
                mIVolumeControl.setUnMute();
            } else if ("guan bi sheng yin".equals(pinyin)) {
                mIVolumeControl.setMute();
            } else if ("xia yi shou".equals(pinyin)) {
                mIMediaControl.playNext();
            } else if ("shang yi shou".equals(pinyin)) {
                mIMediaControl.playPre();
            } else if ("da kai yin yue".equals(pinyin) || "bo fang yin yue".equals(pinyin)) {
                MediaFactory.getMusicProxy().openApp();
            } else if ("guan bi yin yue".equals(pinyin)) {
                // On the ZenviRa channel, local music is closed as well before the music proxy
                // exits.
                if (ClientHelper.isZenviRaChannel()) {
                    mIMediaControl.closeLocalMusic();
                }
                MediaFactory.getMusicProxy().exitApp();
            } else if ("da kai dian tai".equals(pinyin)) {
                // The package is read from the settings key at trigger time. The second argument
                // is the default that getString is given for when the key yields no value.
                AppUtil.getInstance().openApplication(AiLitBusiness.getSettingManager().getString("media.netfm.app.default", "com.edog.car"));
            } else if ("da kai ben di yin yue".equals(pinyin) || "bo fang ben di yin yue".equals(pinyin)) {
                mIMediaControl.openLocalMusic();
            } else if ("da kai shi pin".equals(pinyin)) {
                mIMediaControl.openLocalVideo();
            } else if ("da kai lan ya".equals(pinyin)) {
                mIBluetoothControl.openBt();
            } else if ("guan bi lan ya".equals(pinyin)) {
                mIBluetoothControl.closeBt();
            } else if ("da kai shou yin".equals(pinyin)) {
                mIRadioControl.openRadio();
            } else if ("da kai tai ya".equals(pinyin)) {
                mIPeripheralControl.openTPMSApp();
            } else if ("da kai dao hang".equals(pinyin) || "fan hui dao hang".equals(pinyin)) {
                // Both navigation phrases go through openNavi, which chooses between a map package
                // and a navigation path by locale.
                openNavi();
            } else if ("guan bi shi pin".equals(pinyin)) {
                mIMediaControl.closeLocalVideo();
            } else if ("guan bi shou yin".equals(pinyin)) {
                mIRadioControl.closeRadio();
            } else if ("guan bi ben di yin yue".equals(pinyin)) {
                mIMediaControl.closeLocalMusic();
            } else if ("da kai lu yin".equals(pinyin)) {
                mIPeripheralControl.turnOnRecord();
            } else if ("shi pin jia suo".equals(pinyin)) {
                mIPeripheralControl.videoLock();
            } else if ("guan bi lu yin".equals(pinyin)) {
                mIPeripheralControl.turnOffRecord();
            } else if ("qi dong hou lu".equals(pinyin)) {
                mIPeripheralControl.turnOnBehindRecord();
            } else if ("qi dong qian lu".equals(pinyin)) {
                mIPeripheralControl.turnOnFrontRecord();
            } else if ("da kai san liu ling".equals(pinyin) || "da kai quan jing".equals(pinyin)) {
                mIPeripheralControl.open360();
            } else if ("guan bi san liu ling".equals(pinyin) || "guan bi quan jing".equals(pinyin)) {
                mIPeripheralControl.close360();
            } else if ("da kai qian shi".equals(pinyin)) {
                mIPeripheralControl.openFrontView();
            } else if ("da kai hou shi".equals(pinyin)) {
                mIPeripheralControl.openBehindView();
            } else if ("da kai zuo shi".equals(pinyin)) {
                mIPeripheralControl.openLeftView();
            } else if ("da kai you shi".equals(pinyin)) {
                mIPeripheralControl.openRightView();
            } else if ("da kai san di".equals(pinyin)) {
                mIPeripheralControl.open3D();
            } else if ("da kai zhai dao mo shi".equals(pinyin) || "da kai xian kuan mo shi".equals(pinyin)) {
                mIPeripheralControl.openNarrowView();
            } else if ("pai zhao qian che".equals(pinyin)) {
                mIPeripheralControl.captureFrontCar();
            } else if ("pai zhao hou che".equals(pinyin)) {
                mIPeripheralControl.captureBehindCar();
            } else if ("da kai wei a".equals(pinyin)) {
                mIPeripheralControl.openVR();
            } else if ("guan bi wei a".equals(pinyin)) {
                mIPeripheralControl.closeVR();
            } else if ("da kai ji lu yi".equals(pinyin)) {
                mIPeripheralControl.openRecorderApp();
            } else if ("wo yao pai zhao".equals(pinyin)) {
                mIPeripheralControl.recorderTakePicture();
            } else if ("da kai xiang fen".equals(pinyin)) {
                mIFragranceControl.fragranceOpen();
            } else if ("guan bi xiang fen".equals(pinyin)) {
                mIFragranceControl.fragranceClose();
            } else if ("qie huan xiang fen".equals(pinyin)) {
                mIFragranceControl.fragranceSwitch();
            } else if ("zeng da nong du".equals(pinyin)) {
                mIFragranceControl.fragranceConcentrationAdd();
            } else if ("jian xiao nong du".equals(pinyin)) {
                mIFragranceControl.fragranceConcentrationReduce();
            } else if ("xuan zhuan ping mu".equals(pinyin)) {
                mIScreenControl.rotateScreen();
            } else if ("ni hao huan tu".equals(pinyin)) {
                openHuanTu();
            }
            return ControlResponse.response("");
        }
    };

    /**
     * Handles command words registered by addCommandWord and chooses the action by the Chinese
     * word text. The action argument matters only in the app-opening branch, where it carries the
     * package string paired with the word. For example, "打开电台" arrives with the package read from
     * settings when it was registered.
     */
    @Override
    public ControlResponse onTriggered(String action, CommandWord word) {
        DFLog.d(TAG, "addCommandWord  onTriggered with: action = %s, pinyin = %s", action, word.toString());
        // word.getWord() is called afresh in each comparison. A word matching no branch falls
        // through to the success response unchanged.
        if ("打开视频".equals(word.getWord())) {
            mIMediaControl.openLocalVideo();
        } else if ("关闭视频".equals(word.getWord())) {
            mIMediaControl.closeLocalVideo();
        } else if ("打开本地音乐".equals(word.getWord()) || "播放本地音乐".equals(word.getWord())) {
            mIMediaControl.openLocalMusic();
        } else if ("关闭本地音乐".equals(word.getWord())) {
            mIMediaControl.closeLocalMusic();
        } else if ("打开蓝牙".equals(word.getWord())) {
            mIBluetoothControl.openBt();
        } else if ("关闭蓝牙".equals(word.getWord())) {
            mIBluetoothControl.closeBt();
        } else if ("打开收音".equals(word.getWord())) {
            mIRadioControl.openRadio();
        } else if ("打开调频".equals(word.getWord())) {
            mIRadioControl.openFM();
        } else if ("打开调幅".equals(word.getWord())) {
            mIRadioControl.openAM();
        } else if ("关闭收音".equals(word.getWord())) {
            mIRadioControl.closeRadio();
        } else if ("打开胎压".equals(word.getWord())) {
            mIPeripheralControl.openTPMSApp();
        } else if ("打开YOUTUBE".equals(word.getWord()) || "打开YTMUSIC".equals(word.getWord()) || "打开电台".equals(word.getWord())
                || "打开KKBOX".equals(word.getWord()) || "打开NETFLIX".equals(word.getWord()) || "打开SPOTIFY".equals(word.getWord()) || "打开QQ音乐".equals(word.getWord())
        ) {
            // Here the action is a package name taken straight from the commandWordList entry, so
            // changing a package there changes which app opens.
            AppUtil.getInstance().openApplication(action);
        } else if ("打开录音".equals(word.getWord())) {
            mIPeripheralControl.turnOnRecord();
        } else if ("视频加锁".equals(word.getWord())) {
            mIPeripheralControl.videoLock();
        } else if ("关闭录音".equals(word.getWord())) {
            mIPeripheralControl.turnOffRecord();
        } else if ("打开360".equals(word.getWord())
                || "打开三六零".equals(word.getWord())
                || "打开全景".equals(word.getWord())
        ) {
            mIPeripheralControl.open360();
        } else if ("关闭360".equals(word.getWord())
                || "关闭三六零".equals(word.getWord())
                || "关闭全景".equals(word.getWord())
        ) {
            mIPeripheralControl.close360();
        } else if ("打开前视".equals(word.getWord())) {
            mIPeripheralControl.openFrontView();
        } else if ("打开后视".equals(word.getWord())) {
            mIPeripheralControl.openBehindView();
        } else if ("打开左视".equals(word.getWord())) {
            mIPeripheralControl.openLeftView();
        } else if ("打开右视".equals(word.getWord())) {
            mIPeripheralControl.openRightView();
        } else if ("打开3D".equals(word.getWord())) {
            mIPeripheralControl.open3D();
        } else if ("打开窄道模式".equals(word.getWord()) || "打开限宽模式".equals(word.getWord())) {
            mIPeripheralControl.openNarrowView();
        } else if ("拍照前车".equals(word.getWord())) {
            mIPeripheralControl.captureFrontCar();
        } else if ("拍照后车".equals(word.getWord())) {
            mIPeripheralControl.captureBehindCar();
        } else if ("打开VR".equals(word.getWord())) {
            mIPeripheralControl.openVR();
        } else if ("关闭VR".equals(word.getWord())) {
            mIPeripheralControl.closeVR();
        } else if ("打开地图".equals(word.getWord()) || "打开导航".equals(word.getWord())) {
            openNavi();
        } else if ("上一首".equals(word.getWord())) {
            mIMediaControl.playPre();
        } else if ("下一首".equals(word.getWord())) {
            mIMediaControl.playNext();
        } else if ("返回主页".equals(word.getWord()) || "返回桌面".equals(word.getWord())) {
            mISystemControl.goHomePage();
        } else if ("增大音量".equals(word.getWord())) {
            mIVolumeControl.setVolumeUp();
        } else if ("减小音量".equals(word.getWord())) {
            mIVolumeControl.setVolumeDown();
        } else if ("打开屏幕".equals(word.getWord())) {
            // Unlike the wake-up listener, this path does not check isScreenControl before turning
            // the screen on or off.
            mIScreenControl.turnOnScreen();
        } else if ("关闭屏幕".equals(word.getWord())) {
            mIScreenControl.turnOffScreen();
        } else if ("旋转屏幕".equals(word.getWord())) {
            mIScreenControl.rotateScreen();
        } else if ("上传日志".equals(word.getWord())) {
            uploadLog();
        }
        // Returns success with the reply "好的" for every word, whether or not a branch matched.
        return ControlResponse.response(true, "好的");
    }

    /**
     * Logs two package versions, tells the user the upload has started, then dumps logcat into the
     * xlog directory and uploads that directory on a background thread.
     */
    private void uploadLog() {
        // getAppPackageInfo returns null when the package is absent, so each version line is
        // logged only if that package is found.
        PackageInfo info = AppUtil.getAppPackageInfo("com.quavador.lyra.daemon");
        if (info != null) {
            DFLog.d(TAG, "内核版本 %s", info.versionName);
        }
        PackageInfo view = AppUtil.getAppPackageInfo("com.quavador.lyra.view");
        if (view != null) {
            DFLog.d(TAG, "view版本 %s", view.versionName);
        }
        // The toast is shown on the calling thread before any work starts, so it appears even if
        // the later upload fails.
        ToastUtil.showToast("正在上传日志");
        // A separate thread is used because waitFor, sync and the 5 s sleep all block.
        new Thread(() -> {
            try {
                String xlogPath = XLogUtils.Companion.getXLOG_TEXTERNAL_STORAGE_PATH();
                // The logcat dump and the sync are both awaited, then each process is destroyed.
                // The fixed 5 s sleep below gives the xlog directory further time to settle
                // before the upload reads it.
                Process logcat = Runtime.getRuntime().exec("logcat -d -f " + new File(xlogPath, "logcat.bin").getAbsolutePath());
                logcat.waitFor();
                logcat.destroy();
                Process sync = Runtime.getRuntime().exec("sync");
                sync.waitFor();
                sync.destroy();
                Thread.sleep(5000);
                // Uploads whatever is in the xlog directory, including the logcat.bin just
                // written. Any exception in the steps above is caught below and only printed, with
                // no retry and no further message to the user.
                com.tencent.mars.xlog.DFLog.uploadLogs(xlogPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Clears only the local tracking list, then registers the base, control and 360 sets in that
     * order, and each set appends its words. Off ZenviRa that tracks 11 + 27 + 15 = 53 words; on
     * ZenviRa it tracks 5 + 4 + 0 = 9.
     */
    @Override
    public void addCommandWakeUp() {
        DFLog.d(TAG, "addCommandWakeUp");
        mCommandWordUpList.clear();
        setBaseWakeUpWord();
        setControlWakeUpWord();
        set360WakeUpWord();
    }

    /**
     * Builds three lists, common, 360 and apps, appends them to mCommandWordList in that order and
     * registers the result with this object as the listener, so every match comes back to
     * onTriggered(String, CommandWord).
     */
    @Override
    public void addCommandWord() {
        //通用命令词
        List<CommandWord> mCommonWordList = new ArrayList<>();
        mCommonWordList.add(new CommandWord("增大音量", "com.quamedex.action.zdyl"));
        mCommonWordList.add(new CommandWord("减小音量", "com.quamedex.action.jxyl"));
        mCommonWordList.add(new CommandWord("下一首", "com.quamedex.action.xys"));
        mCommonWordList.add(new CommandWord("上一首", "com.quamedex.action.sys"));
        mCommonWordList.add(new CommandWord("打开屏幕", "da kai ping mu"));
        mCommonWordList.add(new CommandWord("关闭屏幕", "guan bi ping mu"));
        mCommonWordList.add(new CommandWord("旋转屏幕", "xuan zhuan ping mu"));
        mCommonWordList.add(new CommandWord("返回主页", "com.quamedex.action.fhzy"));
        mCommonWordList.add(new CommandWord("返回桌面", "com.quamedex.action.fhzm"));
        mCommonWordList.add(new CommandWord("上传日志", "com.quamedex.action.uploadLog"));
        if (ClientHelper.isZenviRaChannel()) {
            // The string array must hold at least 100 entries, or chineseList[i] throws before
            // registration happens.
            String[] chineseList = QuameDexApplication.getAppContext().getResources().getStringArray(R.array.chinese_numeral);
            // the index is advanced inside the action so brightness levels run 1..100
            for (int i = 0; i < 100; ) {
                // i is read before the pre-increment. For example, the first pass pairs
                // chineseList[0] with action "com.quamedex.action.brightness/1", and the last pairs
                // chineseList[99] with ".../100".
                mCommonWordList.add(new CommandWord("亮度调到" + chineseList[i], "com.quamedex.action.brightness" + "/" + ++i));
            }
        }
        // These action strings are the same as the ones in set360WakeUpWord, so one phrase carries
        // the same action whichever path recognises it.
        List<CommandWord> commandWordList360 = Arrays.asList(
                new CommandWord("打开360", "27,open360"),
                new CommandWord("打开三六零", "27,open360"),
                new CommandWord("打开全景", "27,open360"),
                new CommandWord("关闭360", "28,close360"),
                new CommandWord("关闭三六零", "28,close360"),
                new CommandWord("关闭全景", "28,close360"),
                new CommandWord("打开前视", "16,frontView"),
                new CommandWord("打开后视", "17,rearView"),
                new CommandWord("打开左视", "18,leftView"),
                new CommandWord("打开右视", "19,rightView"),
                new CommandWord("打开3D", "null,allView"),
                new CommandWord("打开窄道模式", "null,narrowView"),
                new CommandWord("打开限宽模式", "null,narrowView"),
                new CommandWord("拍照前车", "null,cameraFront"),
                new CommandWord("拍照后车", "null,cameraRear"),
                new CommandWord("打开VR", "null,cameraVR"),
                new CommandWord("关闭VR", "null,closeVR")
        );
        // Most actions here are package names or intent action strings. Only the app-opening
        // branch in onTriggered reads them; every other branch goes by the word text.
        List<CommandWord> commandWordList = Arrays.asList(
                new CommandWord("打开地图", "com.autonavi.amapauto"),
                new CommandWord("打开导航", "com.autonavi.amapauto"),
                new CommandWord("打开电台", AiLitBusiness.getSettingManager().getString("media.netfm.app.default", "com.edog.car")),
                new CommandWord("打开视频", "com.tw.video"),
                new CommandWord("关闭视频", "com.tw.video"),
                new CommandWord("打开本地音乐", "com.tw.music"),
                new CommandWord("关闭本地音乐", "com.tw.music"),
                new CommandWord("打开蓝牙", "com.tw.bt"),
                new CommandWord("关闭蓝牙", "com.tw.bt"),
                new CommandWord("打开收音", "com.tw.radio"),
                new CommandWord("打开调频", "com.tw.radio"),
                new CommandWord("打开调幅", "com.tw.radio"),
                new CommandWord("关闭收音", "com.tw.radio"),
                new CommandWord("打开录音", "com.dofundvr.intent.action.DO_OPEN_RECORDING"),
                new CommandWord("视频加锁", "com.dofundvr.intent.action.DO_VIDEO_LOCK"),
                new CommandWord("关闭录音", "com.dofundvr.intent.action.DO_OFF_RECORDING"),
                new CommandWord("播放本地音乐", "com.tw.music"),
                new CommandWord("打开胎压", "com.quamedex.tpms"),

                new CommandWord("打开YOUTUBE", "com.vanced.android.youtube"),
                new CommandWord("打开YTMUSIC", "com.vanced.android.apps.youtube.music"),
                new CommandWord("打开KKBOX", "com.skysoft.kkbox.android"),
                new CommandWord("打开NETFLIX", "com.netflix.mediaclient"),
                new CommandWord("打开SPOTIFY", "com.spotify.music"),
                new CommandWord("打开QQ音乐", "com.tencent.qqmusiccar")
        );
        // The three lists are appended in a fixed order, common, 360, apps. The full accumulated
        // list is what gets passed to addCommandWord below.
        mCommandWordList.addAll(mCommonWordList);
        mCommandWordList.addAll(commandWordList360);
        mCommandWordList.addAll(commandWordList);
        getSpeechManager().addCommandWord(mCommandWordList, this);
    }

    /**
     * Removes every wake-up word currently tracked. removeWakeUpWords then empties the tracking
     * list.
     */
    @Override
    public void removeCommandWakeUp() {
        DFLog.d(TAG, "removeCommandWakeUp");
        removeWakeUpWords(mCommandWordUpList);
    }

    /**
     * The removal first empties the tracking list, so afterwards only the base set is both
     * registered and tracked. Off ZenviRa that is 11 words, on ZenviRa 5.
     */
    @Override
    public void addOnlyBaseCommandWakeUp() {
        DFLog.d(TAG, "addOnlyBaseCommandWakeUp");
        removeCommandWakeUp();
        setBaseWakeUpWord();
    }

    /**
     * Four words are common to all channels, and the channel branch adds 7 more off ZenviRa or 1
     * on it. Each CommandWakeUp takes an action, the word, its pinyin (which the listener matches
     * on) and a numeric string that is passed through unchanged.
     */
    private void setBaseWakeUpWord() {
        List<CommandWakeUp> commandWakeUpList = new ArrayList<>();
        commandWakeUpList.add(new CommandWakeUp(
                "com.quamedex.action.jxyl",
                "减小音量",
                "jian xiao yin liang",
                "0.115"));
        commandWakeUpList.add(new CommandWakeUp(
                "com.quamedex.action.fhzm",
                "返回桌面",
                "fan hui zhuo mian",
                "0.05"));
        commandWakeUpList.add(new CommandWakeUp(
                "com.quamedex.action.xys",
                "下一首",
                "xia yi shou",
                "0.32"));
        commandWakeUpList.add(new CommandWakeUp(
                "com.quamedex.action.sys",
                "上一首",
                "shang yi shou",
                "0.32"));
        // Off the ZenviRa channel the set gets home, brightness, screen and "增大音量" words. On
        // ZenviRa only "增加音量" is added, under the same action.
        if (!ClientHelper.isZenviRaChannel()) {
            commandWakeUpList.add(new CommandWakeUp(
                    "com.quamedex.action.fhzy",
                    "返回主页",
                    "fan hui zhu ye",
                    "0.07"));
            commandWakeUpList.add(new CommandWakeUp(
                    "com.quamedex.action.tlpm",
                    "调亮屏幕",
                    "tiao liang ping mu",
                    "0.05"));
            commandWakeUpList.add(new CommandWakeUp(
                    "com.quamedex.action.tapm",
                    "调暗屏幕",
                    "tiao an ping mu",
                    "0.03"));
            commandWakeUpList.add(new CommandWakeUp(
                    "com.quamedex.action.dkpm",
                    "打开屏幕",
                    "da kai ping mu",
                    "0.145"));
            commandWakeUpList.add(new CommandWakeUp(
                    "com.quamedex.action.gbpm",
                    "关闭屏幕",
                    "guan bi ping mu",
                    "0.11"));
            commandWakeUpList.add(new CommandWakeUp(
                    "com.quamedex.action.xzpm",
                    "旋转屏幕",
                    "xuan zhuan ping mu",
                    "0.1"));
            commandWakeUpList.add(new CommandWakeUp(
                    "com.quamedex.action.zdyl",
                    "增大音量",
                    "zeng da yin liang",
                    "0.1"));
        } else {
            commandWakeUpList.add(new CommandWakeUp(
                    "com.quamedex.action.zdyl",
                    "增加音量",
                    "zeng jia yin liang",
                    "0.1"));
        }
        // Words are tracked before they are registered, so they stay in the tracking list even if
        // the manager does not accept them.
        mCommandWordUpList.addAll(commandWakeUpList);
        getSpeechManager().addCommandWakeUp(commandWakeUpList, mOnWakeUpTriggeredListener);
    }

    /**
     * ZenviRa gets a short set that includes "返回导航" and "播放音乐". Every other channel gets the
     * full set of media, recorder, tire-pressure, fragrance and "你好欢兔" words.
     */
    private void setControlWakeUpWord() {
        // On ZenviRa this is a 4-word list, otherwise a 27-word list. Either way the words are
        // appended to the tracking list and registered with the same listener as the base set.
        List<CommandWakeUp> commandWakeUpList;
        if (ClientHelper.isZenviRaChannel()) {
            // Arrays.asList yields a fixed-size list. That is enough here because it is only read,
            // by addAll and by the registration call.
            commandWakeUpList = Arrays.asList(
                    new CommandWakeUp(
                            "com.autonavi.amapauto",
                            "打开导航",
                            "da kai dao hang",
                            "0.18"),
                    new CommandWakeUp(
                            "com.autonavi.amapauto",
                            "返回导航",
                            "fan hui dao hang",
                            "0.18"),
                    new CommandWakeUp(
                            "com.quamedex.action.dkyy",
                            "播放音乐",
                            "bo fang yin yue",
                            "0.125"),
                    new CommandWakeUp(
                            "com.quamedex.action.gbyy",
                            "关闭音乐",
                            "guan bi yin yue",
                            "0.14")
            );
        } else {
            commandWakeUpList = Arrays.asList(

                    new CommandWakeUp(
                            "com.autonavi.amapauto",
                            "打开导航",
                            "da kai dao hang",
                            "0.18"),
                    new CommandWakeUp(
                            "com.quamedex.action.dkyy",
                            "打开音乐",
                            "da kai yin yue",
                            "0.125"),
                    new CommandWakeUp(
                            "com.quamedex.action.dkdt",
                            "打开电台",
                            "da kai dian tai",
                            "0.12"),
                    new CommandWakeUp(
                            "com.quamedex.action.gbyy",
                            "关闭音乐",
                            "guan bi yin yue",
                            "0.14"),
                    new CommandWakeUp(
                            "com.tw.music",
                            "打开本地音乐",
                            "da kai ben di yin yue",
                            "0.05"),
                    new CommandWakeUp(
                            "com.tw.music",
                            "播放本地音乐",
                            "bo fang ben di yin yue",
                            "0.05"),
                    new CommandWakeUp(
                            "com.tw.video",
                            "打开视频",
                            "da kai shi pin",
                            "0.15"),
                    new CommandWakeUp(
                            "com.tw.bt",
                            "打开蓝牙",
                            "da kai lan ya",
                            "0.1"),
                    new CommandWakeUp(
                            "com.tw.radio",
                            "打开收音",
                            "da kai shou yin",
                            "0.145"),
                    new CommandWakeUp(
                            "com.tw.radio",
                            "关闭收音",
                            "guan bi shou yin",
                            "0.105"),
                    new CommandWakeUp(
                            "com.tw.bt",
                            "关闭蓝牙",
                            "guan bi lan ya",
                            "0.08"),
                    new CommandWakeUp(
                            "com.tw.video",
                            "关闭视频",
                            "guan bi shi pin",
                            "0.25"),
                    new CommandWakeUp(
                            "com.tw.music",
                            "关闭本地音乐",
                            "guan bi ben di yin yue",
                            "0.06"),
                    new CommandWakeUp(
                            "com.dofundvr.intent.action.DO_OPEN_RECORDING",
                            "打开录音",
                            "da kai lu yin",
                            "0.125"),
                    new CommandWakeUp(
                            "com.dofundvr.intent.action.DO_VIDEO_LOCK",
                            "视频加锁",
                            "shi pin jia suo",
                            "0.065"),
                    new CommandWakeUp(
                            "quamedex.intent.action.RECORDER.MAIN",
                            "打开记录仪",
                            "da kai ji lu yi",
                            "0.11"),
                    new CommandWakeUp(
                            "com.dofundvr.intent.action.DO_VOICE_CAMERA",
                            "我要拍照",
                            "wo yao pai zhao",
                            "0.15"),
                    new CommandWakeUp(
                            "com.dofundvr.intent.action.DO_SWITCH_FRONT",
                            "启动前录",
                            "qi dong qian lu",
                            "0.12"),
                    new CommandWakeUp(
                            "com.dofundvr.intent.action.DO_SWITCH_BEHIND",
                            "启动后录",
                            "qi dong hou lu",
                            "0.12"),
                    new CommandWakeUp(
                            "com.dofundvr.intent.action.DO_OFF_RECORDING",
                            "关闭录音",
                            "guan bi lu yin",
                            "0.125"),

                    new CommandWakeUp(
                            "com.quamedex.tpms",
                            "打开胎压",
                            "da kai tai ya",
                            "0.1"),

                    new CommandWakeUp(
                            "action_atmos_purfume_switch",
                            "打开香氛",
                            "da kai xiang fen",
                            "0.12"),

                    new CommandWakeUp(
                            "action_atmos_purfume_switch",
                            "关闭香氛",
                            "guan bi xiang fen",
                            "0.12"),

                    new CommandWakeUp(
                            "action_atmos_purfume_switch",
                            "切换香氛",
                            "qie huan xiang fen",
                            "0.12"),

                    new CommandWakeUp(
                            "action_atmos_purfume_level",
                            "增大浓度",
                            "zeng da nong du",
                            "0.12"),

                    new CommandWakeUp(
                            "action_atmos_purfume_level",
                            "减小浓度",
                            "jian xiao nong du",
                            "0.12"),

                    new CommandWakeUp(
                            "action_huantu_huantu",
                            "你好欢兔",
                            "ni hao huan tu",
                            "0.12")

            );
        }
        // As in the base set, tracking comes before registration, so removeCommandWakeUp later
        // names these words as well.
        mCommandWordUpList.addAll(commandWakeUpList);
        getSpeechManager().addCommandWakeUp(commandWakeUpList, mOnWakeUpTriggeredListener);
    }

    /**
     * Nothing is registered or tracked on the ZenviRa channel. The 360 command words in
     * addCommandWord are still added there.
     */
    private void set360WakeUpWord() {
        if (ClientHelper.isZenviRaChannel()) {
            return;
        }
        // 15 words, each paired with the same action string that addCommandWord uses for the
        // matching 360 command word.
        List<CommandWakeUp> commandWakeUpList360 = Arrays.asList(
                new CommandWakeUp(
                        "27,open360",
                        "打开360",
                        "da kai san liu ling",
                        "0.095"),
                new CommandWakeUp(
                        "27,open360",
                        "打开全景",
                        "da kai quan jing",
                        "0.12"),
                new CommandWakeUp(
                        "28,close360",
                        "关闭360",
                        "guan bi san liu ling",
                        "0.06"),
                new CommandWakeUp(
                        "28,close360",
                        "关闭全景",
                        "guan bi quan jing",
                        "0.095"),
                new CommandWakeUp(
                        "16,frontView",
                        "打开前视",
                        "da kai qian shi",
                        "0.18"),
                new CommandWakeUp(
                        "17,rearView",
                        "打开后视",
                        "da kai hou shi",
                        "0.16"),
                new CommandWakeUp(
                        "18,leftView",
                        "打开左视",
                        "da kai zuo shi",
                        "0.17"),
                new CommandWakeUp(
                        "19,rightView",
                        "打开右视",
                        "da kai you shi",
                        "0.27"),
                new CommandWakeUp(
                        "null,allView",
                        "打开3D",
                        "da kai san di",
                        "0.13"),
                new CommandWakeUp(
                        "null,narrowView",
                        "打开窄道模式",
                        "da kai zhai dao mo shi",
                        "0.035"),
                new CommandWakeUp(
                        "null,narrowView",
                        "打开限宽模式",
                        "da kai xian kuan mo shi",
                        "0.04"),
                new CommandWakeUp(
                        "null,cameraFront",
                        "拍照前车",
                        "pai zhao qian che",
                        "0.04"),
                new CommandWakeUp(
                        "null,cameraRear",
                        "拍照后车",
                        "pai zhao hou che",
                        "0.05"),
                new CommandWakeUp(
                        "null,cameraVR",
                        "打开VR",
                        "da kai wei a",
                        "0.1"),
                new CommandWakeUp(
                        "null,closeVR",
                        "关闭VR",
                        "guan bi wei a",
                        "0.1")
        );
        // Reached only off ZenviRa, so on that channel nothing from this set is tracked or removed
        // later.
        mCommandWordUpList.addAll(commandWakeUpList360);
        getSpeechManager().addCommandWakeUp(commandWakeUpList360, mOnWakeUpTriggeredListener);
    }

    /**
     * Supplied by the subclass and called on every registration and removal, so all of them go to
     * whichever manager it returns at that moment.
     */
    abstract QuavaDorManager getSpeechManager();

    /**
     * Called from setVoiceControlBean only after the field is stored, so an implementation that
     * reads mVoiceControlBean through openNavi sees the new bean.
     */
    abstract void onVoiceControlConfigChange(VoiceControlBean bean);

    /**
     * Storing comes before notifying, so the subclass hook and any later openNavi call both see
     * the same bean.
     */
    public void setVoiceControlBean(VoiceControlBean bean) {
        this.mVoiceControlBean = bean;
        onVoiceControlConfigChange(mVoiceControlBean);
    }


    /**
     * Sends the manager the display words, not actions or pinyin, of the list passed in, then logs
     * the count and the manager's result. The tracking list is cleared whatever the result is and
     * whichever list was passed, so words are never removed twice.
     */
    protected void removeWakeUpWords(List<CommandWakeUp> wordUps) {
        int size = wordUps.size();
        String[] cmd = new String[size];
        // The word at each index is copied into cmd at the same index, so the array has the same
        // size and order as the list passed in.
        for (int i = 0; i < wordUps.size(); i++) {
            cmd[i] = wordUps.get(i).getWord();
        }
        boolean result = getSpeechManager().removeCommandWakeUp(cmd);
        DFLog.d(TAG, "removeWakeUpWords %s %S", wordUps.size(), result);
        mCommandWordUpList.clear();
    }

    /**
     * Opens the map package from the voice-control bean, or the default map package, when the
     * locale is zh_CN. In any other locale it hands off to AppUtil's navigation path instead.
     */
    private void openNavi() {
        if (AppUtil.getInstance().isZh_CN()) {
            String pkg = null;
            if (mVoiceControlBean != null) {
                pkg = mVoiceControlBean.getMapSoftware();
                DFLog.d(TAG, "车载设置地图包名 %s", pkg);
            }
            // A null bean, a null package or an empty package all fall back to the default. For
            // example, a bean whose getMapSoftware returns "" opens "com.autonavi.amapauto".
            String defMapPkg = TextUtils.isEmpty(pkg) ? "com.autonavi.amapauto" : pkg;
            AppUtil.getInstance().openApplication(defMapPkg);
        } else {
            // This branch does not read mVoiceControlBean at all, so the configured map package
            // has no effect outside zh_CN.
            AppUtil.getInstance().openNaviPath();
        }
    }

    /**
     * Reached only from the "ni hao huan tu" wake-up word. It delegates entirely to AppUtil.
     */
    private void openHuanTu() {
        AppUtil.getInstance().openHuanTuRecordActivity();
    }
}
