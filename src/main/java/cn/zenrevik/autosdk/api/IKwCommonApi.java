/*
 * Declares the car SDK calls: listener registration, app and playback control, service binding,
 * player queries, and online search, list, lyric and picture requests. KWAPI forwards a subset of
 * same-named calls to KwCommonApi and fills in its stored Context. The online calls report through
 * listener callbacks instead of return values.
 */
package cn.zenrevik.autosdk.api;

import android.content.Context;
import android.widget.ImageView;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * The KuWo car SDK's calls: intents and broadcasts to the KuWo app, the AutoSdkService binding,
 * and the online search, lists, lyrics and pictures.
 */
public interface IKwCommonApi {
    /**
     * Register and unregister calls come in pairs. Each unregister takes only the Context, so it
     * names no listener.
     */
    void registerPlayEndListener(Context context, OnPlayEndListener listener);

    void unRegisterPlayEndListener(Context context);

    void registerPlayerStatusListener(Context context, OnPlayerStatusListener listener);

    void unRegisterPlayerStatusListener(Context context);

    void registerPlayerModeListener(Context context, OnPlayerModeListener listener);

    void unRegisterPlayerModeListener(Context context);

    void registerEnterListener(Context context, OnEnterListener listener);

    void unRegisterEnterListener(Context context);

    void registerKuwoRunStateChangeListener(Context context, OnKuwoRuningStateChangeListener listener);

    void unRegisterKuwoRunStateChangeListener(Context context);

    void registerExitListener(Context context, OnExitListener listener);

    void unRegisterExitListener(Context context);

    void registerPlayClientMusicsListener(Context context, OnPlayClientMusicsListener listener);

    void unRegisterPlayClientMusicsListener(Context context);

    void registerAudioFocusChangeListener(Context context, OnAudioFocusChangeListener listener);

    void unRegisterAudioFocusChangeListener(Context context);

    /**
     * This is the only registration with no Context and no matching unregister call.
     */
    void registerConnectedListener(OnConnectedListener listener);

    void registerMVStateListener(Context context, OnPlayMVStateListener listener);

    /**
     * Unregister partner of registerMVStateListener.
     */
    void unReegisterMVStateListener(Context context);

    void registerPlayPaySongListener(Context context, OnPlayPaySongListener listener);

    void unregisterPlayPaySongListener(Context context);

    void startAPP(Context context, boolean isBackGround);

    void exitAPP(Context context);

    void openOrCloseToast(Context context, boolean open);

    /**
     * PlayMode and PlayState codes travel in the same broadcast extra, as their enums note, so the
     * two sets of values must stay distinct.
     */
    void setPlayMode(Context context, PlayMode mode);

    void setPlayState(Context context, PlayState state);

    void setFavoriteSong(Context context);

    void openFavoriteMusics(Context context);

    void playLocalMusic(Context context, String digest);

    void playLocalMusic(Context context, boolean backGround, String digest);

    void playClientMusics(Context context, String songName, String artistName, String album);

    void playClientMusics(Context context, boolean backGround, String songName, String artistName, String album);

    void playClientMusicsByLrc(Context context, String musicLrc);

    void playClientMusicsByLrc(Context context, boolean backGround, String musicLrc);

    void playClientMusicsByTheme(Context context, String musicTheme);

    void playClientMusicsByTheme(Context context, boolean backGround, String musicTheme);

    void searchAndPlayMusicBySongListId(String playListID, String artistName);

    /**
     * Search results reach OnSearchListener.searchFinshed, whose song list may hold null items.
     */
    void searchOnlineMusic(String songName, OnSearchListener listener);

    void searchOnlineMusic(String name, String singer, String album, OnSearchListener listener);

    void searchOnlineMusicBylrc(String lrc, OnSearchListener listener);

    void searchOnlineMusicByTheme(String theme, OnSearchListener listener);

    boolean isKuwoRunning(Context context);

    void playMusic(Context context, List<Music> musicList, int position, boolean backGround, boolean isClear, boolean isAppActive);

    void playBackGroundMusic(Context context);

    void setFullScreen(Context context, boolean fullScreen);

    void randomPlayMusic(Context context);

    void collectMusic(boolean collect);

    void openLyrics(boolean open);

    void openPlayingList(boolean open);

    void exitMvFragment(Context context);

    void MvPause(Context context);

    void MvStart(Context context);

    void MvPlayNext(Context context);

    void MvPlayPre(Context context);

    /**
     * KWAPI.bindAutoSdkService returns this boolean unchanged to its caller.
     */
    boolean bindAutoSdkService(Context context);

    void unbindAutoSdkService(Context context);

    void unBindKuWoApp(Context context);

    /**
     * Player queries return values directly. PlayerStatus follows the order of its enum, 0 to 4.
     */
    PlayerStatus getPlayerStatus();

    int getCurrentPos();

    Music getNowPlayingMusic();

    int getCurrentMusicDuration();

    int sizeNowPlayingList();

    void playControlSeek(int msec);

    void clearPlayList();

    List<Music> getFavoriteMusics();

    /**
     * Picture calls report the failure codes 201, 204 or 205 listed on OnGetSongImgUrlListener.
     */
    void getSongPicUrl(Music music, OnGetSongImgUrlListener listener);

    void setMusicImg(Music music, OnGetSongImgListener listener);

    /**
     * Unlike ImageLoader.displayImage, this takes no Context or Handler, so both come from the
     * implementation.
     */
    void displayImage(Music music, ImageView imageView, int defaultImgId);

    /**
     * Reports through the four OnGetLyricsListener notices, on the thread of the task's handler.
     */
    void getLyrics(Music music, OnGetLyricsListener listener);

    /**
     * The three list calls report, in turn, one section, a name with its sections, or a list of
     * songs.
     */
    void showTopList(int page, OnGetBaseOnlineListener listener);

    void showSongList(int page, BaseQukuItem item, OnGetSongListListener listener);

    void showClassifyList(int page, OnGetBaseOnlineListListener listener);

    void showCategoryList(int page, BaseQukuItem item, OnGetBaseOnlineListener listener);
}
