package cn.mellator.kugou.kugou_remote.api;

import android.content.Context;

import cn.mellator.kugou.bean.Music;

/**
 * Contract that KGAPI delegates every call to. The implementation used is the KuGouSdkClient
 * created in KGAPI's constructor, and KGAPI.initKGAPI calls registerStartListener and
 * registerExitListener on it once.
 */
public interface IKGCommonApi {
    /**
     * 获取歌词
     *
     * @param songName  歌名
     * @param listener
     */
    void getMusicLyric( String songName, OnGetLyricListener listener);

    /**
     * 绑定酷狗服务
     * @param context
     */
    boolean bindKuGouSdkService(Context context);

    /**
     * 解绑酷狗服务
     * @param context
     */
    void unbindKuGouSdkService(Context context);

    /**
     * 获取当前播放器音乐信息
     * @return 返回当前播放器的音乐信息
     */
    Music getCurrentPlayingMusic();

    /**
     * 判断播放器是否正在播放
     * @return 播放状态
     */
    boolean isPlaying();

    /**
     * 设置播放状态回调
     * @param listener
     */
    void setOnPlayerStatusListener(OnPlayStatusListener listener);

    /**
     * 收藏和取消收藏
     * @param isCollect
     * @param listener
     */
    void collectMusic(boolean isCollect, OnCollectMusicListener listener);

    /**
     * 启动酷狗音乐App
     */
    void startApp(Context context);

    /**
     * 退出酷狗音乐App
     */
    void exitApp();

    /**
     * 注册启动App监听回调
     * @param listener
     */
    void registerStartListener(Context context, OnStartListener listener);
    /**
     * 解绑启动App监听回调
     * @param context
     */
    void unRegisterStartListener(Context context);

    /**
     * 注册退出App监听回调
     * @param listener
     */
    void registerExitListener(Context context,OnExitListener listener);

    /**
     * 解绑退出App监听回调
     * @param context
     */
    void unRegisterExitListener(Context context);

    /**
     * 连接状态监听回调
     * @param listener
     */
    void setOnConnectedListener(OnConnectedListener listener);

    /**
     * 播放
     */
    void play();

    /**
     * 暂停
     */
    void pause();

    /**
     * 上一首
     */
    void previous();

    /**
     * 下一首
     */
    void next();

    /**
     * 设置播放模式：循环、单曲、随机
     * @param playMode
     */
    void setPlayMode(PlayMode playMode);

    /**
     * 搜索并播放指定歌曲
     * @param context
     * @param songName
     */
    void searchAndPlayMusic(Context context, String songName);

    /**
     * 当前播放进度
     * @return
     */
    long getCurrentProgress();

    /**
     * 当前音乐的时间长度
     * @return
     */
    long getCurrentDuration();

    /**
     * 当前酷狗App是否正在运行
     * @return
     */
    boolean isKuGouRunning();

}
