/*
 * Turns voice and control commands into actions on an online music player. Launching and exiting
 * start activities, and exiting pauses playback first. Transport controls go to the media
 * controller from SystemControllerFactory. Collecting, play-mode changes and music or radio
 * searches are sent as broadcasts. The only state is the application context captured at
 * construction. The search methods flatten the structured search keys into one keyword string
 * before broadcasting it.
 */
package com.quamedex.bridge.media;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quamedex.bridge.app.QuameDexApplication;
import com.quamedex.bridge.app.QuameDexConstants;
import com.quamedex.bridge.control.SystemControllerFactory;

/**
 * 描述 ：在线音乐客户端代理类
 * 1，启动，退出
 * 2，播放
 * 3，暂停
 * 4，上一曲
 * 5，下一曲
 * 6，收藏
 * 7，切换循环模式
 * 8，搜索音乐
 * 9，搜索电台
 */

public class  OnlineMusicProxy {

    /**
     * Application context used for every startActivity and sendBroadcast call in this class.
     */
    private Context mContext;

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static OnlineMusicProxy musicProxy;

    /**
     * Synchronized so that concurrent first calls create only one instance. The constructor is
     * public, so other instances can still be created directly.
     */
    public static synchronized OnlineMusicProxy getInstance() {
        if (musicProxy == null) {
            musicProxy = new OnlineMusicProxy();
        }
        return musicProxy;
    }

    public OnlineMusicProxy() {
        // This is an application context, not an activity, so activities started from it need
        // FLAG_ACTIVITY_NEW_TASK.
        mContext = QuameDexApplication.getAppContext();
    }

    /**
     * 启动在线音乐
     */
    public void openApp() {
        Intent onlineMusic = new Intent("auto.intent.action.START_APPLICATION");
        // NEW_TASK is required when starting an activity from a non-activity context.
        // RESET_TASK_IF_NEEDED lets the player's existing task be brought forward in a reset
        // state.
        onlineMusic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        onlineMusic.setData(QuameDexConstants.SiWeiMusic.CYB_ONLINE_PLAY_URI);
        mContext.startActivity(onlineMusic);
    }

    /**
     * 退出在线音乐
     */
    public void exitApp() {
        // Playback is paused before the home screen is launched, so the music stops instead of
        // continuing in the background.
        pause();

        Intent onlineMusic = new Intent();
        onlineMusic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        onlineMusic.setAction(Intent.ACTION_MAIN);
        onlineMusic.addCategory(Intent.CATEGORY_HOME);
        mContext.startActivity(onlineMusic);
    }

    /**
     * 播放
     */
    public void play() {
        // Each transport method obtains the controller anew on every call rather than caching it.
        SystemControllerFactory.Companion.obtainSystemController().getMediaControl().play();
    }

    /**
     * 暂停
     */
    public void pause() {
        SystemControllerFactory.Companion.obtainSystemController().getMediaControl().pause();
    }

    /**
     * 上一曲
     */
    public void previous() {
        SystemControllerFactory.Companion.obtainSystemController().getMediaControl().playPre();
    }

    /**
     * 下一曲
     */
    public void next() {
        SystemControllerFactory.Companion.obtainSystemController().getMediaControl().playNext();
    }

    public void collect() {
        Intent intent = new Intent("auto.intent.action.COLLECT_MUSIC");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        mContext.sendBroadcast(intent);
    }

    public void unCollect() {

    }

    public void setPlayMode(String playMode) {
        Intent changePlayModeIntent = new Intent();
        changePlayModeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // TextUtils.equals accepts null, so a null playMode throws nothing and matches no branch.
        if (TextUtils.equals(playMode, "random")) {
            changePlayModeIntent.setAction("auto.intent.action.CHANGE_REPEAT_MODE");
            changePlayModeIntent.putExtra("repeat", "随机播放");
        }
        else if (TextUtils.equals(playMode, "inorder")) {
            changePlayModeIntent.setAction("auto.intent.action.CHANGE_REPEAT_MODE");
            changePlayModeIntent.putExtra("repeat", "顺序播放");
        }
        else if (TextUtils.equals(playMode, "circle")) {
            changePlayModeIntent.setAction("auto.intent.action.CHANGE_REPEAT_MODE");
            changePlayModeIntent.putExtra("repeat", "顺序播放");
        }
        else if (TextUtils.equals(playMode, "single")) {
            changePlayModeIntent.setAction("auto.intent.action.CHANGE_REPEAT_MODE");
            changePlayModeIntent.putExtra("repeat", "单曲循环");
        }

        mContext.sendBroadcast(changePlayModeIntent);
    }

    /**
     * 语音管家搜索音乐
     */
    public void searchAndPlayMusic(MusicSearchKey musicSearchKey) {

        // A null search key yields an empty keyword, and the broadcast is still sent with it.
        String keyWord = getMusicKeyWord(musicSearchKey);

        Intent queryIntent = new Intent("auto.intent.action.QUERY_MUSIC");
        queryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Setting the package limits delivery of this broadcast to receivers in that one package.
        queryIntent.setPackage("com.autoai.car");
        queryIntent.putExtra("keyWords", keyWord);
        mContext.sendBroadcast(queryIntent);
    }

    /**
     * 语音管家搜索收音机
     */
    public void searchAndPlayRadio(RadioSearchKey radioSearchKey) {
        String keyWord = getRadioKeyWord(radioSearchKey);
        Intent queryIntent = new Intent("auto.intent.action.QUERY_RADIO");
        // The source extra tells the receiver which radio source the query is for.
        queryIntent.putExtra("source", "CYBOnlineRadio");
        queryIntent.putExtra("keyWords", keyWord);
        mContext.sendBroadcast(queryIntent);
    }

    /**
     * 播放本地列表
     */
    public void playLocalList() {

    }


    /**
     * Builds a single search phrase by concatenating the key's fields in a fixed order with no
     * separators. Language, album and singer sex are normalised first.
     */
    private String getMusicKeyWord(MusicSearchKey musicSearchKey) {
        if (musicSearchKey == null) {
            return "";
        }
        StringBuilder keyBuilder = new StringBuilder();


        // Language gets the word 歌 appended unless it already contains it. For example, 粤语 becomes
        // 粤语歌, while 儿歌 is kept unchanged.
        if (!TextUtils.isEmpty(musicSearchKey.getLanguage())) {
            if (musicSearchKey.getLanguage().contains("歌")) {
                keyBuilder.append(musicSearchKey.getLanguage());
            } else {
                keyBuilder.append(musicSearchKey.getLanguage()).append("歌");
            }
        }

        if (!TextUtils.isEmpty(musicSearchKey.getAlbum())) {
            keyBuilder.append(musicSearchKey.getAlbum()).append("专辑");
        }
        if (!TextUtils.isEmpty(musicSearchKey.getSingerSex())) {
            // Only the exact values 男生 and 女生 are rewritten, to 男歌手 and 女歌手. Any other non-empty
            // value is appended unchanged.
            if (TextUtils.equals("男生", musicSearchKey.getSingerSex())) {
                keyBuilder.append("男歌手");
            } else if (TextUtils.equals("女生", musicSearchKey.getSingerSex())) {
                keyBuilder.append("女歌手");
            } else {
                keyBuilder.append(musicSearchKey.getSingerSex());
            }

        }
        // These remaining fields are appended as-is, in this order, with no emptiness checks.
        keyBuilder.append(musicSearchKey.getMusicStyle())
                .append(musicSearchKey.getSongName())
                .append(musicSearchKey.getSingerName())
                .append(musicSearchKey.getInstrument())
                .append(musicSearchKey.getYears())
                .append(musicSearchKey.getBoard())
                .append(musicSearchKey.getAge())
                .append(musicSearchKey.getCrowd())
                .append(musicSearchKey.getMusicScene())
                .append(musicSearchKey.getMusicType())
                .append(musicSearchKey.getMusicSource())
                .append(musicSearchKey.getTheme())
                .append(musicSearchKey.getThemeSongType());


        // trim removes only leading and trailing whitespace, so spaces inside the joined fields
        // remain.
        return keyBuilder.toString().trim();
    }

    private String getRadioKeyWord(RadioSearchKey radioSearchKey) {
        if (radioSearchKey == null) {
            return "";
        }
        StringBuilder keyBuilder = new StringBuilder();


        // Mirrors getMusicKeyWord without any normalisation: every radio field is appended
        // directly, in this fixed order.
        keyBuilder.append(radioSearchKey.getProgram())
                .append(radioSearchKey.getSinger())
                .append(radioSearchKey.getCategory())
                .append(radioSearchKey.getObject())
                .append(radioSearchKey.getColumn())
                .append(radioSearchKey.getAnyTxt())
                .append(radioSearchKey.getSerialNum())
                .append(radioSearchKey.getCategory1())
                .append(radioSearchKey.getCategory2())
                .append(radioSearchKey.getColumn1())
                .append(radioSearchKey.getColumn2())
                .append(radioSearchKey.getPlayAction());


        return keyBuilder.toString().trim();
    }

}
