/*
 * Wraps one KuGouSdkClient in a process-wide KGAPI instance that must be created with initKGAPI
 * before getKGAPI is used. During initialization the wrapper registers its own start and exit
 * listeners with the client; these only forward to the startListener and exitListener fields, so
 * the app can set or swap its listeners later through registerStartListener and
 * registerEXitListener without touching the client. Every other method passes its call and
 * arguments straight to the client and returns its result unchanged.
 */
package cn.mellator.kugou.kugou_remote.api;

import android.content.Context;
import android.util.Log;

import kugou.client.KuGouSdkClient;

import cn.mellator.kugou.bean.Music;

public class KGAPI {
    public final String tag = getClass().getSimpleName();
    public IKGCommonApi kuGouApi;
    /**
     * Set once by initKGAPI and returned by getKGAPI; stays null until then.
     */
    public static KGAPI instance;
    public OnExitListener exitListener;
    public OnStartListener startListener;

    public KGAPI(Context context){
        // The client is created from whatever context is passed, even null; the null check comes
        // later in initKGAPI.
        this.kuGouApi=new KuGouSdkClient(context);
    }

    /**
     * Get instance
     *
     * @return
     */
    public static KGAPI getKGAPI() {
        // Throws UnsupportedOperationException instead of returning null while initKGAPI has not
        // yet run.
        if (instance != null) {
            return instance;
        }
        throw new UnsupportedOperationException("Please initialize the SDK in application");
    }

    /**
     * Initialize the SDK
     *
     * @param context context
     */
    public static KGAPI initKGAPI(Context context) {

        // Only the first call builds the client and registers listeners; later calls return the
        // existing instance and ignore their context.
        if (KGAPI.instance == null) {
            KGAPI companyService = new KGAPI(context);
            instance = companyService;
            // instance is already set here, so with a null context the wrapper is kept without
            // start or exit forwarding, and a later call with a real context returns early at the
            // check above instead of registering them.
            if (context == null) {
                Log.e(companyService.tag, "Initialization error,context is null");
                return instance;
            }
            companyService.kuGouApi.registerStartListener(context, new OnStartListener() {
                @Override
                public void onStart() {
                    // The field is read when the event arrives, not when registered, so a listener
                    // set afterwards still receives it; with none set the event is dropped.
                    if (companyService.startListener != null) {
                        companyService.startListener.onStart();
                    }
                }
            });
            if (companyService.kuGouApi != null) {
                companyService.kuGouApi.registerExitListener(context,new OnExitListener(){

                    @Override
                    public void onExit() {
                        if (companyService.exitListener!=null) {
                            companyService.exitListener.onExit();
                        }
                    }
                });
            }
        }
        return instance;
    }

    /**
     * 绑定酷狗服务
     * @param context
     */
    public boolean bindKuGouSdkService(Context context) {
       return kuGouApi.bindKuGouSdkService(context);
    }

    /**
     * 解绑酷狗服务
     * @param context
     */
    public void unbindKuGouSdkService(Context context) {
         kuGouApi.unbindKuGouSdkService(context);
    }

        /**
         * 获取当前播放器的音乐信息
         *
         * @return
         */
    public Music getCurrentPlayingMusic() {
        return kuGouApi.getCurrentPlayingMusic();
    }

    /**
     * 是否正在播放
     *
     * @return 返回播报状态
     */
    public boolean isPlaying() {
        return kuGouApi.isPlaying();
    }

    public void setOnPlayerStatusListener(OnPlayStatusListener listener) {
        kuGouApi.setOnPlayerStatusListener(listener);
    }

    /**
     * 收藏歌曲
     *
     * @param isCollect 是否收藏
     * @param listener        回调接口
     */
    public void collectMusic( boolean isCollect, OnCollectMusicListener listener) {
        kuGouApi.collectMusic( isCollect, listener);
    }

    /**
     * 启动APP
     *
     */
    public void startApp(Context context) {
        kuGouApi.startApp(context);
    }

    /**
     * Only stores the listener for the forwarder set up in initKGAPI; passing null stops
     * forwarding.
     */
    public void registerStartListener( OnStartListener listener) {
        this.startListener=listener;
    }
    public void unregisterStartListener(Context context) {
        kuGouApi.unRegisterStartListener(context);
    }


    public void exitApp() {
        kuGouApi.exitApp();
    }

    public void registerEXitListener(OnExitListener listener) {
        this.exitListener=listener;
    }
    public void unregisterExitListener(Context context) {
        kuGouApi.unRegisterExitListener(context);
    }

    public void setOnConnectedListener(OnConnectedListener listener) {
        kuGouApi.setOnConnectedListener(listener);
    }
    public void play() {
        kuGouApi.play();
    }

    public void pause() {
        kuGouApi.pause();
    }

    public void previous() {
        kuGouApi.previous();
    }

    public void next() {
        kuGouApi.next();
    }
    public void setPlayMode(PlayMode playMode) {
        kuGouApi.setPlayMode(playMode);
    }
    public void searchAndPlayMusic(Context context,String songName) {
        kuGouApi.searchAndPlayMusic(context,songName);
    }

    public long getCurrentProgress() {
        return kuGouApi.getCurrentProgress();
    }
    public long getCurrentDuration() {
        return kuGouApi.getCurrentDuration();
    }
    public boolean isKuGouRunning() {
        return kuGouApi.isKuGouRunning();
    }


    /**
     * 获取当前歌曲歌词(通过回调返回)
     * @param songName
     */
    public void getMusicLyric(String songName,OnGetLyricListener listener) {
        kuGouApi.getMusicLyric(songName,listener);
    }
}
