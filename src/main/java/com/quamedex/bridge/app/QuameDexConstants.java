/*
 * Collects fixed strings and numbers shared across the app into nested holder classes. They cover
 * display and package names of other apps, intent actions for climate, recorder, voice and
 * 360-view commands, head-unit key-type codes, tire indices and units, and resource paths. Valve,
 * Api and HiCar hold non-final fields that can be reassigned at runtime; all the other values are
 * constants. Several values appear under more than one holder with the same text, so code that
 * uses either holder matches the same target.
 */
package com.quamedex.bridge.app;

import android.net.Uri;

public class QuameDexConstants {

    /**
     * Display names matched or shown as plain text; each NAME_X has a PACKAGE_X with the same
     * suffix in PackageName for the same app.
     */
    public static class AppName {
        public static final String NAME_KUWO = "酷我音乐";
        public static final String NAME_XIMALAYA = "喜马拉雅FM";
        public static final String NAME_KAOLA = "考拉FM";
        public static final String NAME_CHEYUEBAO = "车悦宝";
    }

    /**
     * Declares no members, so it supplies no constants.
     */
    public static class LocalMediaPkgName {

    }

    /**
     * Vendor and product IDs in decimal, one pair per camera model; a device belongs to a model
     * only when both numbers of that model's pair match.
     */
    public static class Hardware {
        public static final int HY_CAMERA_VENDOR_ID = 2385;
        public static final int HY_CAMERA_PRODUCT_ID = 5734;

        public static final int XXSC_CAMERA_VENDOR_ID = 6975;
        public static final int XXSC_CAMERA_PRODUCT_ID = 33537;

        public static final int KFL_CAMERA_X3B_720P_VENDOR_ID = 4429;
        public static final int KFL_CAMERA_X3B_720P_PRODUCT_ID = 35840;

        public static final int KFL_CAMERA_D3B_1080P_VENDOR_ID = 3141;
        public static final int KFL_CAMERA_D3B_1080P_PRODUCT_ID = 25450;
    }

    /**
     * Package names used to launch or recognise other apps. PACKAGE_KK_BOX has the same text as
     * ZHONGYUECHUANG_PACKAGE.PACKAGE_KKBOX. PACKAGE_YOUTUBE here differs from
     * ZHONGYUECHUANG_PACKAGE.PACKAGE_YOUTUBE, so the two holders can't be swapped for that app.
     */
    public static class PackageName {
        public static final String PACKAGE_CHEYUEBAO = "com.hongfans.rearview";
        public static final String PACKAGE_KAOGOU = "cn.mellator.kugou";
        public static final String PACKAGE_KUWO = "cn.zenrevik.kwmusiccar";
        public static final String PACKAGE_QQ_MUSIC = "com.tencent.qqmusiccar";
        public static final String PACKAGE_SJS = "com.sjs.truckbsd";
        public static final String PACKAGE_NETFLIX = "com.netflix.mediaclient";
        public static final String PACKAGE_YOUTUBE = "com.vanced.android.youtube";
        public static final String PACKAGE_SPOTIFY = "com.spotify.music";
        public static final String PACKAGE_XIMALAYA = "com.ximalaya.ting.android.car";
        public static final String PACKAGE_BAIDU_MAP = "com.baidu.naviauto";
        public static final String PACKAGE_GAODE = "com.autonavi.amapauto";
        public static final String PACKAGE_KAOLA = "com.edog.car";
        public static final String PACKAGE_YT_MUSIC = "com.vanced.android.apps.youtube.music";
        public static final String PACKAGE_QUAMEDEX_MUSIC = "com.quamedex.dofunmusic.main";
        public static final String PACKAGE_QUAMEDEX_FM = "com.quamedex.dofunfm.main";
        public static final String PACKAGE_WECHAT = "com.quavador.aios.wechat";
        public static final String PACKAGE_TW_BT = "com.tw.bt";
        public static final String PACKAGE_TW_FM = "com.tw.radio";
        public static final String PACKAGE_TW_MUSIC = "com.tw.music";
        public static final String PACKAGE_TW_VIDEO = "com.tw.video";
        public static final String PACKAGE_TW_SERVICE = "com.tw.service";
        public static final String PACKAGE_TW_360 = "com.tw.auxin360";
        public static final String PACKAGE_TW_CM_FM = "com.tw.car.CmFordOrigActivity";

        public static final String PACKAGE_KK_BOX = "com.skysoft.kkbox.android";
    }

    /**
     * KEY is the extra name and the other fields are its allowed values; receivers compare the
     * exact text, so both sides must keep the spelling of VEHICLE_ASSESSNENT's value as it is.
     */
    public static class OpenOrder {
        public static final String KEY = "open_order";
        public static final String RECOMMEND = "recommend";  //推荐
        public static final String TRAVEL = "travel";  //电子行程单
        public static final String DRIVE = "drive";   //驾驶行为
        public static final String VEHICLE_ASSESSNENT = "vehicle_assessnent"; //车辆评估
        public static final String VIOLATE_REGULATIONS = "violate_regulations";// 违章信息
        public static final String MAINTENANCE = "maintenance"; //保养
        public static final String ADDFUNCTION = "addfunction";//增值项目
        public static final String MSGPUSH = "msgpush"; //消息推送
        public static final String PERSONAL_CENTER = "personal_center"; //个人中心
        public static final String HELP = "help"; //帮助
    }

    /**
     * These flags hold the strings "true" and "false" in non-final fields, so they can change at
     * runtime and must be read by string comparison or Boolean.parseBoolean, not as booleans.
     */
    public static class Valve {
        public static String DR_KILOMETRE_LIMIT_ENABLE = "true";
        public static String LOG_ENABLE = "false";
    }

    /**
     * Non-final, so the app ID, secret and server base URL can be replaced at runtime before
     * requests are built. SERVER_VEHICLE_HTTP ends in a slash, so a path appended to it must not
     * start with one or the URL gets a double slash.
     */
    public static class Api {
        public static String APP_ID = "temp";
        public static String APP_SECRET = "temp";
        public static String SERVER_VEHICLE_HTTP = "http://vehicle.api.example:80/server/json/";
    }

    /**
     * Unlike the action strings in the other holders, AWAKEHICAR is non-final and can be
     * reassigned.
     */
    public static class HiCar {
        //唤醒
        public static String AWAKEHICAR = "action.broadCast.awake.xiaoyixiaoyi";

    }

    /**
     * One broadcast action per climate command; each command lives wholly in the action string,
     * and this holder defines no extras to go with it.
     */
    public static class AirConditionControl {
        public static final String TURN_ON = "com.quamedex.intent.action.aircondition.TURN_ON";
        public static final String TURN_OFF = "com.quamedex.intent.action.aircondition.TURN_OFF";
        public static final String SET_AIR_LOW = "com.quamedex.intent.action.aircondition.SET_AIR_LOW";
        public static final String SET_AIR_HIGH = "com.quamedex.intent.action.aircondition.SET_AIR_HIGH";
        public static final String SET_TEMPERATURE_LOW = "com.quamedex.intent.action.aircondition.SET_TEMPERATURE_LOW";
        public static final String SET_TEMPERATURE_HIGH = "com.quamedex.intent.action.aircondition.SET_TEMPERATURE_HIGH";
        public static final String EXTRINSIC_RECYCLE = "com.quamedex.intent.action.aircondition.EXTRINSIC_RECYCLE";
        public static final String INTERNAL_RECYCLE = "com.quamedex.intent.action.aircondition.INTERNAL_RECYCLE";
        public static final String MODE = "com.quamedex.intent.action.aircondition.MODE";

    }

    /**
     * PACKAGE_DRIVE_RECORDER, DRIVE_RECORDER_OPEN_ACTION and ADAS_OPEN_ACTION have the same text
     * as the same-named fields in Components, so both holders reach the same screens. The
     * recording and photo actions below use a different prefix from the open actions.
     */
    public static class CameraControl {
        //录像控制
        public static final String PACKAGE_DRIVE_RECORDER = "com.quamedex.xxscrecorder";
        public static final String DRIVE_RECORDER_OPEN_ACTION = "quamedex.intent.action.RECORDER.MAIN";
        public static final String ADAS_OPEN_ACTION = "quamedex.intent.action.ADAS.MAIN";

        //开始录像
        public static final String TURN_ON_RECORD = "com.dofundvr.intent.action.DO_OPEN_RECORDING";
        //停止录像
        public static final String TURN_OFF_RECORD = "com.dofundvr.intent.action.DO_OFF_RECORDING";
        //拍照
        public static final String TAKE_PHOTO = "com.dofundvr.intent.action.DO_VOICE_CAMERA";
        //视频紧急锁定
        public static final String VIDEO_LOCK = "com.dofundvr.intent.action.DO_VIDEO_LOCK";
        //切换录像方向
        public static final String RECORDER_SWITCH_FRONT = "com.dofundvr.intent.action.DO_SWITCH_FRONT";//前
        public static final String RECORDER_SWITCH_BEHIND = "com.dofundvr.intent.action.DO_SWITCH_BEHIND";//后
    }

    /**
     * CAR_SETTING and GET_CAR_SETTING go out and VOICE_SETTING is the action that comes back;
     * VOICE_CONFIG is a short key, not an action string.
     */
    public static class CarSetting {
        //打开拓展屏控制指令
        public static final String CAR_SETTING = "com.quamedex.intent.action.CAR_SETTING";
        //获取拓展屏配置指令
        public static final String GET_CAR_SETTING = "com.quamedex.intent.action.GET_CAR_SETTING";
        //返回的 action
        public static final String VOICE_SETTING = "com.quamedex.intent.action.VOICE_SETTING";
        public static final String VOICE_CONFIG = "voice_config";
    }

    /**
     * A non-static inner class can declare these static fields only because each one is a
     * compile-time constant; a non-constant static field added here fails to compile before Java
     * 16.
     */
    public class ZHONGYUECHUANG_PACKAGE {
        public static final String AYC_DVR = "com.tw.fcam";
        public static final String AYC_TPMS = "com.tw.tpms";
        public static final String PACKAGE_SEASON_TV = "tv.fourgtv.fourgtv";
        public static final String PACKAGE_GOOGLE_SEARCH = "com.google.android.googlequicksearchbox";
        public static final String PACKAGE_GOOGLE_MAP = "com.google.android.apps.maps";
        public static final String PACKAGE_KKBOX = "com.skysoft.kkbox.android";
        public static final String PACKAGE_YOUTUBE = "com.google.android.youtube";
        public static final String PACKAGE_MIXERBOX = "mbinc12.mb32";
    }

    /**
     * Actions, package and identifiers for an external music and radio app. CYB_ONLINE_PLAY_URI is
     * built by Uri.parse when SiWeiMusic is first initialised, and its query carries type and play
     * parameters that a receiver reads by name.
     */
    public static class SiWeiMusic {
        /**
         * 退出
         */
        public static final String ACTION_EXIT_APPLICATION = "auto.intent.action.EXIT_MEDIA_APPLICATION";
        /**
         * 启动
         */
        public static final String ACTION_START_APPLICATION = "auto.intent.action.START_APPLICATION";
        /**
         * 收藏
         */
        public static final String ACTION_COLLECT_ONLINE_MUSIC = "auto.intent.action.COLLECT_MUSIC";

        /**
         * 查询在线音乐
         */
        public static final String ACTION_QUERY_ONLINE_MUSIC = "auto.intent.action.QUERY_MUSIC";

        /**
         * 设置播放模式
         */
        public static final String ACTION_REPEAT_PLAY_MODE = "auto.intent.action.CHANGE_REPEAT_MODE";

        /**
         * 查询在线电台
         */
        public static final String ACTION_QUERY_ONLINE_RADIO = "auto.intent.action.QUERY_RADIO";

        /**
         * 车云播AUTO
         */
        public static final String APP_AUTO_PACKAGE_CAR_MUSIC = "com.autoai.car";

        /**
         * 车云播APP能够识别的电台
         */
        public static final String APP_CYB_ONLINE_RADIO = "CYBOnlineRadio";

        /*
          深度理解意图Uri 在线播放
         */
        public static final Uri CYB_ONLINE_PLAY_URI = Uri.parse("carMusic://autoAI?type=CYBOnline&play=true");

        /**
         * Only compile-time constants may be static in this inner class. MEDIA_SEARCH_SOURCE and
         * MEDIA_SOURCE both equal "source", so they name the same extra. The three
         * MEDIA_PLAY_MODE_* values are display texts matched by exact string, so translating them
         * would make comparisons fail.
         */
        public class Media {
            /**
             * 媒体搜索来源标识
             */
            public static final String MEDIA_SEARCH_SOURCE = "source";
            /**
             * 媒体播放循环模式
             */
            public static final String REPEAT_MODE = "repeat";
            /**
             * 播放模式，随机播放
             */
            public static final String MEDIA_PLAY_MODE_RANDOM = "随机播放";
            /**
             * 播放模式，顺序播放
             */
            public static final String MEDIA_PLAY_MODE_REPEAT_ALL = "顺序播放";
            /**
             * 播放模式，单曲循环
             */
            public static final String MEDIA_PLAY_MODE_REPEAT_ONE = "单曲循环";
            // 在线音乐搜索来源
            public static final String MEDIA_SOURCE = "source";
        }
    }

    //TPMS轮胎气压检测状态
    public class TPMSState {
        /**
         * Tire positions run from 0 to 3, and the unit fields below reuse 0 to 2, so an int only
         * has meaning within its group. For example, 1 is LEFT_BOTTOM_TIRE, PRESSUREUNIT_PSI or
         * TEMPERATUREUNIT_F, depending on which field it is compared with.
         */
        public static final int LEFT_TOP_TIRE = 0;
        public static final int LEFT_BOTTOM_TIRE = 1;
        public static final int RIGHT_TOP_TIRE = 2;
        public static final int RIGHT_BOTTOM_TIRE = 3;

        public static final int PRESSUREUNIT_KPA = 0;
        public static final int PRESSUREUNIT_PSI = 1;
        public static final int PRESSUREUNIT_BAR = 2;
        public static final int TEMPERATUREUNIT_C = 0;
        public static final int TEMPERATUREUNIT_F = 1;
    }

    /**
     * 全景常量
     */
    public static class Panoramic_360 {
        //打开360
        public static final String OPEN_360 = "open360";
        //360底座控制Action
        public static final String PJL_360_ACTION = "com.percherry.roundadas.ALLROUND_LOOKING_3D";
        //关闭360
        public static final String CLOSE_360 = "close360";
        //关闭VR指令
        public static final String CLOSE_VR = "closeVR";
        //前视角度
        public static final String FRONT_VIEW = "frontView";
        //右视角度
        public static final String RIGHT_VIEW = "rightView";
        //后视角度
        public static final String BEHIND_VIEW = "rearView";
        //左视角度
        public static final String LEFT_VIEW = "leftView";

        //窄视角
        public static final String NARROW_VIEW = "narrowView";
        //宽视角
        public static final String ALL_VIEW = "allView";
        //切换至车前摄像头
        public static final String CAMERA_FRONT = "cameraFront";
        //切换至车后摄像头
        public static final String CAMERA_REAR = "cameraRear";
        //VR摄像头
        public static final String CAMERA_VR = "cameraVR";
    }

    //中控键盘按键类型
    public static class ZenviRaKeyType {
        /**
         * Codes step by 100, and the ten-thousands digit follows the commented groups: 1 for voice
         * sync, system and media keys, 2 for states, 3 for vehicle control and 4 for interaction.
         * OTHER_KEY_TYPE is 31100, so a switch on the leading digit puts it with vehicle control.
         * SEAT_KEY_TYPE (30900) is listed before AVM_KEY_TYPE (30800), out of numeric order.
         */
        public static final int VOICE_STATE_SYNC_TYPE = 10000;//语音状态同步
        //**系统类// **/
        public static final int SYSTEM_KEY_TYPE = 10100;//TBOX系统
        public static final int VOLUME_KEY_TYPE = 10200;//音量调节

        //**媒体类// **/
        public static final int BLUETOOTH_KEY_TYPE = 10300;//蓝牙控制
        public static final int LOCAL_MUSIC_KEY_TYPE = 10400;//本地音乐
        public static final int LOCAL_VIDEO_KEY_TYPE = 10500;//本地视频
        public static final int RADIO_KEY_TYPE = 10600;//收音机控制
        public static final int BLUETOOTH_MUSIC_KEY_TYPE = 10700;//蓝牙音乐控制
        public static final int NAVI_KEY_TYPE = 10800;//导航控制指令
        public static final int OTHER_MEDIA_KEY_TYPE = 10900;//第三方媒体
        //**状态类// **/
        public static final int VOICE_STATE_KEY_TYPE = 20000;//语音交互的部分操作状态
        public static final int SYSTEM_STATE_KEY_TYPE = 20100;//TBOX系统当前状态
        public static final int MEDIA_STATE_KEY_TYPE = 20200;//媒体状态
        public static final int BLUETOOTH_STATE_KEY_TYPE = 20300;//蓝牙状态
        public static final int CAR_STATE_SYNC_KEY_TYPE = 20400;//车辆状态同步
        //**车辆控制// **/
        public static final int AIR_CONDITION_KEY_TYPE = 30100;//空调控制
        public static final int TOP_WINDOW_KEY_TYPE = 30200;//天窗控制
        public static final int WINDOW_KEY_TYPE = 30300;//车窗控制
        public static final int VISOR_CURTAIN_KEY_TYPE = 30400;//遮光帘控制指令
        public static final int ATMOSPHERE_LIGHT_KEY_TYPE = 30500;//氛围灯控制指令
        public static final int TAILGATE_KEY_TYPE = 30600;//尾门控制指令
        public static final int SEAT_KEY_TYPE = 30900;//座椅控制指令
        public static final int AVM_KEY_TYPE = 30800;//车身周视
        public static final int LIGHT_KEY_TYPE = 31000;//车灯控制指令
        //**交互// **/
        public static final int APP_CONTROL_KEY_TYPE = 40100;//第三方应用跳转
        public static final int OTHER_KEY_TYPE = 31100;//头车服务跳转
    }

    /**
     * Inner class of constants for companion apps. The three recorder package fields name
     * different recorder models but share a single DRIVE_RECORDER_OPEN_ACTION, so the package, not
     * the action, tells the models apart.
     */
    public class Components {
        /**
         * 行驶记录仪八合一
         */

        public static final String PACKAGE_DRIVE_RECORDER = "com.quamedex.xxscrecorder";
        //D3B-1080P记录仪
        public static final String PACKAGE_DRIVE_RECORDER_D3B_1080P = "com.anwensoft.cardvr";
        //X3B-720P记录仪
        public static final String PACKAGE_DRIVE_RECORDER_D3X_720P_NO_ADAS = "com.ankai.cardvr";
        //自带ADAS的记录仪
        public static final String PACKAGE_DRIVE_RECORDER_D3X_720P_WITH_ADAS = "com.quamedex.recorder";

        public static final String DRIVE_RECORDER_OPEN_ACTION = "quamedex.intent.action.RECORDER.MAIN";

        /**
         * ADAS
         */
        public static final String PACKAGE_ADAS = "com.autochips.adas";
        public static final String ADAS_OPEN_ACTION = "quamedex.intent.action.ADAS.MAIN";

        /**
         * 智行天下(行车助手)
         */
        public static final String PACKAGE_QUAMEDEX_TRAVEL = "com.quamedex.dofunassistant.main";
        /**
         * A service class name, not a package. Its prefix equals PACKAGE_QUAMEDEX_TRAVEL without
         * the trailing .main segment, so it can't be built by appending to that field.
         */
        public static final String QUAMEDEX_TRAVEL_BUSINESS_SERVICE = "com.quamedex.dofunassistant.MainService";

        /**
         * 胎压
         */
        public static final String PACKAGE_QUAMEDEX_TPMS = "com.quamedex.tpms";
    }

    /**
     * Voice-assistant actions. GET_MUTE asks for the mute state, while the mute and unmute actions
     * that change it live in TWBroadcastAction.
     */
    public static class TWSETTING {
        // 中控开启退出应用雨指声 action
        public static final String YZS_CLOSE = "com.unisound.unicar.app.action.close";
        // 获取 静音状态
        public static final String GET_MUTE = "com.unisound.intent.action.GET_MUTE";
    }

    /**
     * Voice-assistant action strings. DO_HIDE, DO_HIDE2 and DO_HIDE3 are separate actions, so a
     * receiver must register for each one it handles. BORADCAST_DO_MUTE and BORADCAST_DO_UNMUTE
     * share the same action prefix as the YZS_ fields despite their different names.
     */
    public static class TWBroadcastAction {

        //通知雨指声关闭对话
        public static final String HICAR_NOTIFY_YZS_CLOSE_TALK = "com.hicar.action.notify.yzs.close.talk";

        //------------------车载语音雨指声指令----------------//
        public static final String YZS_DO_WAKEUP = "com.unisound.intent.action.DO_WAKEUP";
        public static final String YZS_DO_HIDE = "com.unisound.intent.action.DO_HIDE";
        public static final String YZS_DO_HIDE2 = "com.unisound.intent.action.DO_HIDE2";
        public static final String YZS_DO_HIDE3 = "com.unisound.intent.action.DO_HIDE3";
        public static final String YZS_DO_SHOW = "com.unisound.intent.action.DO_SHOW";
        public static final String YZS_DO_SHUTDOWN = "com.unisound.intent.action.DO_SHUTDOWN";
        public static final String YZS_DO_SLEEP = "com.unisound.intent.action.DO_SLEEP";
        public static final String YZS_ACC_ON = "com.unisound.intent.action.ACC_ON";
        public static final String YZS_ACC_OFF = "com.unisound.intent.action.ACC_OFF";
        public static final String BORADCAST_DO_MUTE = "com.unisound.intent.action.DO_MUTE";
        public static final String BORADCAST_DO_UNMUTE = "com.unisound.intent.action.DO_UNMUTE";
        public static final String YZS_START_TALK = "com.unisound.intent.action.START_TALK";
    }

    //取车机UI
    public static final String AWAKE_WORD_PATH = "/.ResourcePicture/CarVoice/awake_word";
    /**
     * AWAKE_WORD_PATH starts with a slash and MIC_VIEW_PATH does not, so joining both to the same
     * base directory by string concatenation yields different separators.
     */
    public static final String MIC_VIEW_PATH = ".ResourcePicture/CarVoice/mic_small_normal.png";
}
