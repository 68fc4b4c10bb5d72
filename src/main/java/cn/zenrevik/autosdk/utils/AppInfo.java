package cn.zenrevik.autosdk.utils;

/**
 * Who asks: the identity that every online request carries. The app may set the fields before
 * the first request; UrlBuilder caches them then.
 */
public final class AppInfo {
    public static String DEVICE_ID = "0";
    public static String VERSION_NAME = "kwcarsdk_3";
    public static String VERSION_NAME_PLAY = "kwcarsdk_play_3";
    public static String INSTALL_SOURCE = "kwcarsdk";
    public static String INSTALL_SOURCE_PLAY = "kwcarsdk_play";
}
