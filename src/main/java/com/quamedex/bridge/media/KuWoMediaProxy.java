/*
 * Implements MediaProxy by forwarding each playback command to the KWAPI singleton, using the
 * application context and a main-thread handler held as fields. Every command reports true once
 * the call is issued, without checking what the music app did; the one exception is
 * searchNetFmAndPlay, which always returns false. getMusicKeyWord flattens a MusicSearchKey into
 * one search phrase for playClientMusics.
 */
package com.quamedex.bridge.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.zenrevik.autosdk.api.KWAPI;
import cn.zenrevik.autosdk.api.PlayMode;
import cn.zenrevik.autosdk.api.PlayState;

import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.app.QuameDexApplication;

public class KuWoMediaProxy implements MediaProxy {
    private static final String TAG = "KuWoMediaProxy";

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext = QuameDexApplication.getAppContext();
    private KWAPI mKwapi = KWAPI.getKWAPI();

    @Override
    public boolean openApp() {
        // Starting the app is posted to the main looper, so openApp returns true before the start
        // has run.
        mHandler.post(() -> mKwapi.startAPP(mContext, true));
        return true;
    }

    @Override
    public boolean exitApp() {
        mKwapi.exitAPP();
        return true;
    }

    @Override
    public boolean play() {
        mKwapi.setPlayState(PlayState.STATE_PLAY);
        return true;
    }

    @Override
    public boolean pause() {
        mKwapi.setPlayState(PlayState.STATE_PAUSE);
        return true;
    }

    @Override
    public boolean previous() {
        mKwapi.MvPlayPre();
        return true;
    }

    @Override
    public boolean next() {
        mKwapi.MvPlayNext();
        return true;
    }

    @Override
    public boolean randomPlay() {
        mKwapi.randomPlayMusic();
        return true;
    }

    @Override
    public boolean collect() {
        mKwapi.collectMusic(true);
        return true;
    }

    @Override
    public boolean unCollect() {
        mKwapi.collectMusic(false);
        return true;
    }

    @Override
    public boolean randomPlayMode() {
        // currentTimeMillis is non-negative, so the remainder is 0 to 3 and picks one of four
        // modes; for example, 1234 ms gives 2, which selects MODE_ALL_CIRCLE.
        long type = System.currentTimeMillis() % 4;
        if (type == 0) {
            mKwapi.setPlayMode(PlayMode.MODE_SINGLE_CIRCLE);
        } else if (type == 1) {
            mKwapi.setPlayMode(PlayMode.MODE_ALL_RANDOM);
        } else if (type == 2) {
            mKwapi.setPlayMode(PlayMode.MODE_ALL_CIRCLE);
        } else {
            mKwapi.setPlayMode(PlayMode.MODE_ALL_ORDER);
        }
        return true;
    }

    @Override
    public boolean setSinglePlayMode() {
        mKwapi.setPlayMode(PlayMode.MODE_SINGLE_CIRCLE);
        return true;
    }

    @Override
    public boolean setRandomPlayMode() {
        mKwapi.setPlayMode(PlayMode.MODE_ALL_RANDOM);
        return true;
    }

    @Override
    public boolean setCirclePlayMode() {
        mKwapi.setPlayMode(PlayMode.MODE_ALL_CIRCLE);
        return true;
    }

    @Override
    public boolean setOrderPlayMode() {
        mKwapi.setPlayMode(PlayMode.MODE_ALL_ORDER);
        return true;
    }

    @Override
    public boolean searchMusicAndPlay(MusicSearchKey key) {
        // A null key reaches KWAPI as an empty search phrase.
        mKwapi.playClientMusics(mContext, getMusicKeyWord(key), null, null);
        return true;
    }

    @Override
    public boolean searchNetFmAndPlay(RadioSearchKey key) {
        // Network radio is not handled here; the false result makes MediaSpeechCallBack answer
        // that the function is unsupported.
        return false;
    }

    public String getMusicKeyWord(MusicSearchKey key) {
        if (key == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // A language value gets the song character 歌 appended unless it already contains it, so 英文
        // becomes 英文歌 while 英文歌 is kept as it is.
        if (!TextUtils.isEmpty(key.getLanguage())) {
            if (key.getLanguage().contains("歌")) {
                sb.append(key.getLanguage());
            } else {
                sb.append(key.getLanguage()).append("歌");
            }
        }

        if (!TextUtils.isEmpty(key.getSingerSex())) {
            // The two known gender words map to male-singer or female-singer phrases; any other
            // value is appended unchanged.
            if (TextUtils.equals("男生", key.getSingerSex())) {
                sb.append("男歌手");
            } else if (TextUtils.equals("女生", key.getSingerSex())) {
                sb.append("女歌手");
            } else {
                sb.append(key.getSingerSex());
            }
        }

        // The remaining fields are appended in this fixed order with no separators. For example,
        // language 英文, sex 女生 and song name Hello, with the other fields empty, give 英文歌女歌手Hello.
        // trim strips whitespace only at the two ends.
        sb.append(key.getMusicStyle())
                .append(key.getSongName())
                .append(key.getSingerName())
                .append(key.getInstrument())
                .append(key.getYears())
                .append(key.getBoard())
                .append(key.getAge())
                .append(key.getCrowd())
                .append(key.getMusicScene())
                .append(key.getMusicType())
                .append(key.getMusicSource())
                .append(key.getTheme())
                .append(key.getThemeSongType())
                .append(key.getAlbum());
        String keyWord = sb.toString().trim();
        DFLog.d(TAG, "getMusicKeyWord:" + keyWord);
        return keyWord;
    }
}
