/*
 * Adapts the shared MediaProxy commands to a car music and radio app that is driven mostly by
 * intents. Transport commands go to the system media controller from SystemControllerFactory.
 * Opening the app, collecting the current song, play-mode changes and music or radio searches are
 * sent as activity starts or broadcasts on auto.intent.action names. Search keywords are flattened
 * from the MusicSearchKey or RadioSearchKey fields into one string before sending. Each handled
 * command returns true once its intent is sent, and unhandled ones return false.
 */
package com.quamedex.bridge.media;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quamedex.bridge.app.QuameDexApplication;
import com.quamedex.bridge.app.QuameDexConstants;
import com.quamedex.bridge.control.ISystemControl;
import com.quamedex.bridge.control.SystemControllerFactory;

/**
 * Description : 思维
 */
public class SiWeiMediaProxy implements MediaProxy {

    /**
     * Obtained once at construction and shared by play, pause, previous, next and exitApp.
     */
    private ISystemControl.IMediaControl mIMediaControl=
            SystemControllerFactory.Companion.obtainSystemController().getMediaControl();
    private Context mContext = QuameDexApplication.getAppContext();

    @Override
    public boolean openApp() {
        Intent intent = new Intent("auto.intent.action.START_APPLICATION");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Starts the app through a generic START_APPLICATION action, with the data URI from
        // QuameDexConstants.SiWeiMusic as its target.
        intent.setData(QuameDexConstants.SiWeiMusic.CYB_ONLINE_PLAY_URI);
        mContext.startActivity(intent);
        return true;
    }

    @Override
    public boolean exitApp() {
        // Exiting pauses playback, then sends the user to the home screen through ACTION_MAIN with
        // CATEGORY_HOME; no close call is made on the app itself.
        mIMediaControl.pause();
        final Intent homeIntent = new Intent();
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.setAction(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        mContext.startActivity(homeIntent);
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
        // Collect is a one-way broadcast, so true means only that it was sent; unCollect and
        // randomPlay are not handled and return false.
        Intent intent = new Intent("auto.intent.action.COLLECT_MUSIC");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        mContext.sendBroadcast(intent);
        return true;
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
        // Picks one of four modes from the clock's remainder modulo 4. For example, a time ending
        // in ...34 ms gives 34 % 4 = 2 and selects circle. currentTimeMillis is non-negative, so
        // the result is 0 to 3 and the else branch covers 3.
        long mode = System.currentTimeMillis() % 4;
        if (mode == 0) {
            setPlayMode("single");
        } else if (mode == 1) {
            setPlayMode("random");
        } else if (mode == 2) {
            setPlayMode("circle");
        } else {
            setPlayMode("inorder");
        }
        return true;
    }

    @Override
    public boolean setSinglePlayMode() {
        // Each fixed-mode setter forwards a mode code to setPlayMode and reports true without
        // waiting for the app.
        setPlayMode("single");
        return true;
    }

    @Override
    public boolean setRandomPlayMode() {
        setPlayMode("random");
        return true;
    }

    @Override
    public boolean setCirclePlayMode() {
        setPlayMode("circle");
        return true;
    }

    @Override
    public boolean setOrderPlayMode() {
        setPlayMode("inorder");
        return true;
    }

    @Override
    public boolean searchNetFmAndPlay(RadioSearchKey radioSearchKey) {
        // Radio search is broadcast with a fixed source extra and the flattened keyword string; a
        // null key still sends an empty keyWords value.
        String keyWords = getRadioKeyWord(radioSearchKey);
        Intent intent = new Intent("auto.intent.action.QUERY_RADIO");
        intent.putExtra("source", "CYBOnlineRadio");
        intent.putExtra("keyWords", keyWords);
        mContext.sendBroadcast(intent);
        return true;
    }

    @Override
    public boolean searchMusicAndPlay(MusicSearchKey musicSearchKey) {
        String keyWords = getMusicKeyWord(musicSearchKey);
        Intent intent = new Intent("auto.intent.action.QUERY_MUSIC");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // setPackage limits delivery to receivers in that one package, so the query reaches only
        // the target app.
        intent.setPackage("com.autoai.car");
        intent.putExtra("keyWords", keyWords);
        mContext.sendBroadcast(intent);
        return true;
    }

    /**
     * Maps a mode code to a text label in the repeat extra of a CHANGE_REPEAT_MODE broadcast.
     */
    public void setPlayMode(String playMode) {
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
     * Joins the search fields into one phrase with no separators. Language gets the song suffix
     * unless already present, album gets the album suffix, and the two known singer-sex values
     * become singer phrases; all three are skipped when empty. A null key returns an empty string.
     */
    private String getMusicKeyWord(MusicSearchKey musicSearchKey) {
        if (musicSearchKey == null) {
            return "";
        }
        StringBuilder keyWord = new StringBuilder();
        if (!TextUtils.isEmpty(musicSearchKey.getLanguage())) {
            if (musicSearchKey.getLanguage().contains("歌")) {
                keyWord.append(musicSearchKey.getLanguage());
            } else {
                keyWord.append(musicSearchKey.getLanguage());
                keyWord.append("歌");
            }
        }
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
        // These thirteen fields are appended unchecked in a fixed order, which fixes their order
        // in the query; trim only strips the ends.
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
     * Flattens twelve radio fields in fixed order into one trimmed string for searchNetFmAndPlay;
     * a null key yields an empty string.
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
