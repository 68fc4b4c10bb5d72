/*
 * Holds voice-assistant settings as a serializable bean with plain getters and setters and no
 * validation, so any value, including a null string, is stored exactly as given. The string
 * settings are free text; nothing here limits them to a set of allowed values. toString renders
 * every field as JSON-like text.
 */
package com.quamedex.bridge.bean;

import java.io.Serializable;

public class VoiceControlBean implements Serializable {
    private String micIcon;
    /**
     * true 显示
     * false 隐藏
     */
    private boolean micIconShow;
    /**
     * true 可唤醒
     * false 不可唤醒
     */
    private boolean awakeable;
    /**
     * 灵敏度
     */
    private String sensitivity;
    /**
     * 语速
     */
    private String speed;
    /**
     * 地图软件
     */
    private String MapSoftware;
    /**
     * 音乐软件
     */
    private String musicSoftware;
    /**
     * FM软件
     */
    private String FMSoftware;
    /**
     * 快速唤醒
     */
    private boolean canQuickAwake = true;
    /**
     * 屏幕操控
     */
    private boolean screenControl = true;

    /**
     * Leaves every string null and micIconShow and awakeable false, while canQuickAwake and
     * screenControl start true from their field initialisers.
     */
    public VoiceControlBean() {
    }


    public String getMicIcon() {
        return micIcon;
    }

    public void setMicIcon(String micIcon) {
        this.micIcon = micIcon;
    }

    public boolean isMicIconShow() {
        return micIconShow;
    }

    public void setMicIconShow(boolean micIconShow) {
        this.micIconShow = micIconShow;
    }

    public boolean isAwakeable() {
        return awakeable;
    }

    public void setAwakeable(boolean awakeable) {
        this.awakeable = awakeable;
    }

    public String getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(String sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getMapSoftware() {
        return MapSoftware;
    }

    /**
     * Writes the capitalised MapSoftware field; the parameter differs in case, so no this. prefix
     * is needed.
     */
    public void setMapSoftware(String mapSoftware) {
        MapSoftware = mapSoftware;
    }

    public String getMusicSoftware() {
        return musicSoftware;
    }

    public void setMusicSoftware(String musicSoftware) {
        this.musicSoftware = musicSoftware;
    }

    public String getFMSoftware() {
        return FMSoftware;
    }

    public void setFMSoftware(String FMSoftware) {
        this.FMSoftware = FMSoftware;
    }

    public boolean isCanQuickAwake() {
        return canQuickAwake;
    }

    public void setCanQuickAwake(boolean quickAwake) {
        canQuickAwake = quickAwake;
    }

    public boolean isScreenControl() {
        return screenControl;
    }

    public void setScreenControl(boolean screenControl) {
        this.screenControl = screenControl;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by plain concatenation in declaration order. Each string field is
        // wrapped in quotes, and a null one prints as "null" inside the quotes. micIconShow and
        // awakeable print as bare true or false, while canQuickAwake and screenControl are quoted,
        // for example "canQuickAwake": "true".
        return "{" +
                "\"micIcon\": \"" + micIcon + '\"' +
                ", \"micIconShow\": " + micIconShow +
                ", \"awakeable\": " + awakeable +
                ", \"sensitivity\": \"" + sensitivity + '\"' +
                ", \"speed\": \"" + speed + '\"' +
                ", \"MapSoftware\": \"" + MapSoftware + '\"' +
                ", \"musicSoftware\": \"" + musicSoftware + '\"' +
                ", \"FMSoftware\": \"" + FMSoftware + '\"' +
                ", \"canQuickAwake\": \"" + canQuickAwake + '\"' +
                ", \"screenControl\": \"" + screenControl + '\"' +
                '}';
    }


}
