/*
 * Holds the voice-control configuration as a lazily loaded singleton. It parses the configuration
 * from JSON with Gson, stores it in ACache and passes each accepted change to SpeechWakeUpModular.
 * Reads return the in-memory copy first, then the cached copy, then built-in defaults.
 */
package com.quamedex.bridge.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.app.QuameDexApplication;
import com.quamedex.bridge.bean.VoiceControlBean;
import com.quamedex.bridge.speech.SpeechWakeUpModular;
import com.quamedex.bridge.util.ACache;
import com.google.gson.Gson;

/**
 * 注释 : 配置管理中心，可以获取各种各样的配置项
 */

public class ConfigCenter {
    private final static String TAG = "ConfigCenter";
    private static ConfigCenter INSTANCE;
    /**
     * Synchronized so that concurrent first calls create only one instance. The field initialisers
     * run during construction, so the application context must be available on the first call.
     */
    public static synchronized ConfigCenter getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ConfigCenter();
        }
        return INSTANCE;
    }

    private Context mContext =QuameDexApplication.getAppContext();
    private ACache mACache=ACache.get(mContext);
    private Gson gson = new Gson();

    private ConfigCenter(){

    }


    private VoiceControlBean voiceControlBean;
    private final static String VOICEC_ONTROL_CONFIG = "VoiceControlConfig";


    /**
     * Empty input is rejected with null and leaves the stored config untouched. If parsing,
     * caching or notification throws, the exception is printed and the method returns whatever
     * voiceControlBean holds at that point, which may be the older config or the newly parsed one.
     */
    public VoiceControlBean putVoiceConfig(String strConfig){
        if(TextUtils.isEmpty(strConfig)){
            DFLog.e(TAG, "获取到的配置项信息为空");
            return null;
        }
        try {
            voiceControlBean = gson.fromJson(strConfig, VoiceControlBean.class);
            //缓存一份
            mACache.put(VOICEC_ONTROL_CONFIG, voiceControlBean);
            //修改设置的属性
            SpeechWakeUpModular.getInstance().onVoiceConfigChange(voiceControlBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        return voiceControlBean;
    }


    /**
     * 获取当前的设置 当前一些设置属性
     */
    public VoiceControlBean getVoiceConfig(){
        // Defaults built here are kept only in memory and never written to ACache, so a later
        // process start repeats this fallback until putVoiceConfig stores a config.
        if(voiceControlBean == null){
            voiceControlBean = (VoiceControlBean) mACache.getAsObject(VOICEC_ONTROL_CONFIG);
            DFLog.e(TAG,"车载设置的配置 %s",voiceControlBean);
            //属性为空，则赋值默认值
            if(voiceControlBean == null){
                voiceControlBean = initVoiceControlConfig();
                DFLog.e(TAG,"默认配置 %s",voiceControlBean);
            }
        }
        return voiceControlBean;
    }

    /**
     * 默认设置配置
     */
    private VoiceControlBean initVoiceControlConfig(){
        VoiceControlBean bean = new VoiceControlBean();
        bean.setAwakeable(true);
        bean.setCanQuickAwake(true);
        bean.setMicIconShow(true);
        bean.setMusicSoftware("cn.zenrevik.kwmusiccar");
        return bean;
    }

    //判断当前机型是否属于支持屏幕控制的平台
    private boolean isSupportScreenControlPlat(){
        // Exact, case-sensitive match of Build.MODEL against six model strings.
        if ("sp7731e_1h10_native".equals(Build.MODEL) ||
                "SP9832A".equals(Build.MODEL) ||
                "t3".equals(Build.MODEL)||
                "sp9853i_1h10_vmm".equals(Build.MODEL) ||
                "QUAD-CORE T507".equals(Build.MODEL) ||
                "QUAD-COREt7p1".equals(Build.MODEL)
                ) {
            return true;
        }
        return false;
    }


}
