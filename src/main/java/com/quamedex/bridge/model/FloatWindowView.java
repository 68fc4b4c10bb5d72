/*
 * Drives a system view provider by inserting key/val pairs through the ContentResolver at one
 * fixed content URI. These inserts show, hide or restyle the small mic window, hide home tips and
 * toggle the outgoing-call screen. A single ContentValues instance is reused by every call, and
 * each call overwrites both keys before inserting. Failures are caught and printed, so callers get
 * no result.
 */
package com.quamedex.bridge.model;

import android.content.ContentValues;
import android.net.Uri;

import com.quamedex.bridge.app.QuameDexApplication;
import com.quamedex.bridge.util.FileUtil;

/**
 * Description 控制系统資源的控制中心，包括系统的小麦克风、各種Tips提示项等等
 */
public class FloatWindowView {
    private static final String TAG="FloatWindowView";
    private Uri viewProviderUri;
    /**
     * Shared across calls, so any new method must put both key and val; otherwise the value from
     * the previous call would be sent again.
     */
    private ContentValues contentValues;
    private static FloatWindowView INSTANCE;
    public static synchronized FloatWindowView getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FloatWindowView();
        }
        return INSTANCE;
    }

    private FloatWindowView(){
        viewProviderUri = Uri.parse("content://com.quavador.lyraview.provider.ViewProvider");
        contentValues = new ContentValues();
    }

    /**
     * The flag picks which setting is written, not on or off. True sets the mini-window UI enable
     * key to enable; false sets the mini-window visibility key to visible.
     */
    public void showMicView(boolean isOpen){
        try {
            String type;
            String value;
            if (isOpen){
                type="lt_mini_window_ui_enable";
                value="enable";
            }else {
                type="st_mini_window_visible";
                value="visible";
            }
            contentValues.put("key",type);
            contentValues.put("val", value);
            QuameDexApplication.getAppContext().getContentResolver().insert(viewProviderUri, contentValues);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mirrors showMicView with the same key choice, writing disable for true and gone for false.
     */
    public void hideMicView(boolean isOpen){
        try {
            String type;
            String value;
            if (isOpen){
                type="lt_mini_window_ui_enable";
                value="disable";
            }else {
                type = "st_mini_window_visible";
                value = "gone";
            }
            contentValues.put("key",type);
            contentValues.put("val",value);
            QuameDexApplication.getAppContext().getContentResolver().insert(viewProviderUri, contentValues);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 隐藏Tips选项
     */
    public void hideTipsItem(){
        try {
            contentValues.put("key", "lt_home_tips_item_hide");
            // The items to hide are sent together as one comma-separated string in val.
            contentValues.put("val", "车身控制, 日程提醒, 收音机");
            QuameDexApplication.getAppContext().getContentResolver().insert(viewProviderUri, contentValues);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示去电界面
     */
    public void showCallOutGoing(){
        // Outgoing-call changes are skipped until LyraInitController.isInitialize is true, so
        // calls made earlier are dropped, not queued.
        if (!LyraInitController.isInitialize){
            return;
        }
        try {
            contentValues.put("key", "lt_phone_call_outgoing_ui_enable");
            contentValues.put("val", "enable");
            QuameDexApplication.getAppContext().getContentResolver().insert(viewProviderUri, contentValues);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 隐藏去电界面
     */
    public void hideCallOutGoing(){
        if (!LyraInitController.isInitialize){
            return;
        }
        try {
            contentValues.put("key", "lt_phone_call_outgoing_ui_enable");
            contentValues.put("val", "disable");
            QuameDexApplication.getAppContext().getContentResolver().insert(viewProviderUri, contentValues);

        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * 置换麦克风的图片
     */
    public void replaceMicView(){
        try {
            // The path is built from FileUtil.SDCardRoot plus a fixed relative path; the file's
            // existence is not checked before it is sent.
            String replaceIconPath = FileUtil.SDCardRoot + ".ResourcePicture/CarVoice/mic_small_normal.png";
            contentValues.put("key", "lt_mini_window_ui_resource_path");
            contentValues.put("val", replaceIconPath);
            QuameDexApplication.getAppContext().getContentResolver().insert(viewProviderUri, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
