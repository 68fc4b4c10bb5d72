/*
 * Adapts the shared MediaProxy commands to one car music app. Opening and closing go through
 * AppUtil with that app's package name, and play, pause, previous and next go to the system media
 * controller from SystemControllerFactory. A music search starts an activity that carries one
 * keyword string built from the MusicSearchKey fields. Commands this app does not handle return
 * false; handled ones return true as soon as the request is sent, without confirming the app acted
 * on it. Both fields are filled when the proxy is constructed, so the application context and
 * system controller must already exist.
 */
package com.quamedex.bridge.media;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quamedex.bridge.app.QuameDexApplication;
import com.quamedex.bridge.control.ISystemControl;
import com.quamedex.bridge.control.SystemControllerFactory;
import com.quamedex.bridge.util.AppUtil;

/**
 * Description : 网易云
 */
public class NetEaseMediaProxy implements MediaProxy {

    /**
     * Fetched once per proxy instance; every transport call and exitApp go through this same
     * controller.
     */
    private ISystemControl.IMediaControl mIMediaControl=SystemControllerFactory.Companion.obtainSystemController().getMediaControl();
    private Context mContext = QuameDexApplication.getAppContext();

    @Override
    public boolean openApp(){
        AppUtil.getInstance().openApplication("com.netease.cloudmusic.car");
        return true;
    }

    @Override
    public boolean exitApp() {
        // Pauses through the system controller first, then closes the package; both steps always
        // run and the method still returns true.
        mIMediaControl.pause();
        AppUtil.getInstance().closeApplication("com.netease.cloudmusic.car");
        return true;
    }

    @Override
    public boolean play() {
        mIMediaControl.play();
        return true;
    }

    @Override
    public boolean pause() {
        mIMediaControl.pause();
        return true;
    }

    @Override
    public boolean previous() {
        mIMediaControl.playPre();
        return true;
    }

    @Override
    public boolean next() {
        mIMediaControl.playNext();
        return true;
    }

    @Override
    public boolean collect() {
        // Collecting, play-mode changes and radio search are not handled by this proxy; returning
        // false tells the caller the command was not carried out.
        return false;
    }

    @Override
    public boolean unCollect() {
        return false;
    }

    @Override
    public boolean randomPlay() {
        return false;
    }

    @Override
    public boolean randomPlayMode() {
        return false;
    }

    @Override
    public boolean setSinglePlayMode() {
        return false;
    }

    @Override
    public boolean setRandomPlayMode() {
        return false;
    }

    @Override
    public boolean setCirclePlayMode() {
        return false;
    }

    @Override
    public boolean setOrderPlayMode() {
        return false;
    }

    @Override
    public boolean searchNetFmAndPlay(RadioSearchKey radioSearchKey) {
        //网易云不支持网络电台
        return false;
    }

    @Override
    public boolean searchMusicAndPlay(MusicSearchKey musicSearchKey) {
        // A null search key yields an empty keyword string, which is still passed in the
        // search_info extra.
        String keyWords = getMusicKeyWord(musicSearchKey);
        Intent intent = new Intent("com.flyview.fyneteasecloud.MainActivity");
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application context held
        // in mContext.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("search_info", keyWords);
        // The target is resolved by the action string alone; if no installed activity handles it,
        // startActivity throws ActivityNotFoundException, which is not caught here.
        mContext.startActivity(intent);
        return true;
    }

    /**
     * 设置播放模式
     *
     * @param playMode 播放模式
     */
    public void setPlayMode(String playMode) {
        // Sends the chosen repeat mode as a broadcast on the CHANGE_REPEAT_MODE action, with the
        // mode given as a text label in the repeat extra rather than as the code passed in.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (TextUtils.equals(playMode, "random")) {
            //随机模式
            intent.setAction("auto.intent.action.CHANGE_REPEAT_MODE");
            intent.putExtra("repeat", "随机播放");
        } else if (TextUtils.equals(playMode, "inorder")) {
            //顺序模式
            intent.setAction("auto.intent.action.CHANGE_REPEAT_MODE");
            intent.putExtra("repeat", "顺序播放");
        } else if (TextUtils.equals(playMode, "circle")) {
            //循环模式
            intent.setAction("auto.intent.action.CHANGE_REPEAT_MODE");
            intent.putExtra("repeat", "顺序播放");
        } else if (TextUtils.equals(playMode, "single")) {
            //单曲循环模式
            intent.setAction("auto.intent.action.CHANGE_REPEAT_MODE");
            intent.putExtra("repeat", "单曲循环");
        }
        mContext.sendBroadcast(intent);
    }

    /**
     * Builds one search phrase by joining fields with no separator, so the receiver gets a single
     * run-on query; trim removes only leading and trailing whitespace.
     */
    private String getMusicKeyWord(MusicSearchKey musicSearchKey) {
        if (musicSearchKey == null) {
            return "";
        }
        StringBuilder keyWord = new StringBuilder();
        // Language gets the song suffix unless it already contains that character, e.g. 粤语 becomes
        // 粤语歌 while 粤语歌 stays as it is.
        if (!TextUtils.isEmpty(musicSearchKey.getLanguage())) {
            if (musicSearchKey.getLanguage().contains("歌")) {
                keyWord.append(musicSearchKey.getLanguage());
            } else {
                keyWord.append(musicSearchKey.getLanguage());
                keyWord.append("歌");
            }
        }
        // Album and singer sex are added only when non-empty. The album gets the album suffix, the
        // two known sex values become the male-singer or female-singer phrase, and any other value
        // is copied as it is.
        if (!TextUtils.isEmpty(musicSearchKey.getAlbum())) {
            keyWord.append(musicSearchKey.getAlbum());
            keyWord.append("专辑");
        }
        if (!TextUtils.isEmpty(musicSearchKey.getSingerSex())) {
            if (TextUtils.equals("男生", musicSearchKey.getSingerSex())) {
                keyWord.append("男歌手");
            } else if (TextUtils.equals("女生", musicSearchKey.getSingerSex())) {
                keyWord.append("女歌手");
            } else {
                keyWord.append(musicSearchKey.getSingerSex());
            }
        }
        // The remaining thirteen fields are appended in this fixed order with no emptiness check,
        // so this order sets their order in the final query.
        keyWord.append(musicSearchKey.getMusicStyle());
        keyWord.append(musicSearchKey.getSongName());
        keyWord.append(musicSearchKey.getSingerName());
        keyWord.append(musicSearchKey.getInstrument());
        keyWord.append(musicSearchKey.getYears());
        keyWord.append(musicSearchKey.getBoard());
        keyWord.append(musicSearchKey.getAge());
        keyWord.append(musicSearchKey.getCrowd());
        keyWord.append(musicSearchKey.getMusicScene());
        keyWord.append(musicSearchKey.getMusicType());
        keyWord.append(musicSearchKey.getMusicSource());
        keyWord.append(musicSearchKey.getTheme());
        keyWord.append(musicSearchKey.getThemeSongType());
        return keyWord.toString().trim();
    }

    /**
     * Uses the same join-and-trim approach for radio, over twelve RadioSearchKey fields in fixed
     * order; a null key gives an empty string.
     */
    private String getRadioKeyWord(RadioSearchKey radioSearchKey) {
        if (radioSearchKey == null) {
            return "";
        }
        StringBuilder keyWord = new StringBuilder();
        keyWord.append(radioSearchKey.getProgram());
        keyWord.append(radioSearchKey.getSinger());
        keyWord.append(radioSearchKey.getCategory());
        keyWord.append(radioSearchKey.getObject());
        keyWord.append(radioSearchKey.getColumn());
        keyWord.append(radioSearchKey.getAnyTxt());
        keyWord.append(radioSearchKey.getSerialNum());
        keyWord.append(radioSearchKey.getCategory1());
        keyWord.append(radioSearchKey.getCategory2());
        keyWord.append(radioSearchKey.getColumn1());
        keyWord.append(radioSearchKey.getColumn2());
        keyWord.append(radioSearchKey.getPlayAction());
        return keyWord.toString().trim();
    }
}
