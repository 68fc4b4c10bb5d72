/*
 * Answers which customer build is running by comparing fixed channel codes with clientNumber().
 * Because clientNumber() returns PUBLIC_VERSION, each is…Channel and isFactoryVersion check here
 * returns false.
 */
package com.quamedex.bridge.util;

/**
 * 客户安装包辅助类
 *
 */

public class ClientHelper {

    public static final String CHANG_MEI_VERSION = "CM";
    public static final String AI_KA_WEI_VERSION = "AKW";
    public static final String PENG_HUI_VERSION = "PH";
    public static final String ZHONG_HONG_VERSION = "ZHKLD";
    public static final String FACTORY_VERSION = "FACTORY";// 公版工厂版本
    public static final String PUBLIC_VERSION = "DF";// 公版

    public static boolean isFactoryVersion() {
        return FACTORY_VERSION.equals(ClientHelper.clientNumber());
    }

    public static boolean isChangMeiChannel() {
        return CHANG_MEI_VERSION.equals(ClientHelper.clientNumber());
    }

    public static boolean isAiKaWeiChannel() {
        return AI_KA_WEI_VERSION.equals(ClientHelper.clientNumber());
    }

    public static boolean isPengHuiChannel() {
        return PENG_HUI_VERSION.equals(ClientHelper.clientNumber());
    }

    public static boolean isZenviRaChannel() {
        return ZHONG_HONG_VERSION.equals(ClientHelper.clientNumber());
    }

    /**
     * The single source of the channel code; every check in this class reads it.
     */
    public static String clientNumber() {
        return PUBLIC_VERSION;
    }
}
