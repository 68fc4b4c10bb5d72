package cn.zenrevik.autosdk.api;

import android.content.Context;
import android.os.Handler;

import cn.zenrevik.autosdk.KwCommonApi;

/**
 * Process-wide holder of one KwCommonApi and the context it was created with, so that most calls
 * need no Context. createKWAPI must run before getKWAPI, normally in the Application.
 */
public final class KWAPI {
    private static KWAPI instance;
    private final Context context;
    private final KwCommonApi kwCommonApi;

    private KWAPI(Context context, String appKey) {
        this.context = context;
        this.kwCommonApi = new KwCommonApi(context, new Handler(context.getMainLooper()), appKey);
    }

    /**
     * Every call builds a new instance for its context and app key; getKWAPI returns the latest.
     */
    public static KWAPI createKWAPI(Context context, String appKey) {
        instance = new KWAPI(context, appKey);
        return instance;
    }

    public static KWAPI getKWAPI() {
        if (instance != null) {
            return instance;
        }
        throw new UnsupportedOperationException("Please create KWAPI in application");
    }

    public boolean bindAutoSdkService() {
        return kwCommonApi.bindAutoSdkService(context);
    }

    public void startAPP(Context context, boolean isBackGround) {
        kwCommonApi.startAPP(context, isBackGround);
    }

    public void exitAPP() {
        kwCommonApi.exitAPP(context);
    }

    public void setPlayState(PlayState state) {
        kwCommonApi.setPlayState(context, state);
    }

    public void setPlayMode(PlayMode mode) {
        kwCommonApi.setPlayMode(context, mode);
    }

    public void MvPlayPre() {
        kwCommonApi.MvPlayPre(context);
    }

    public void MvPlayNext() {
        kwCommonApi.MvPlayNext(context);
    }

    public void randomPlayMusic() {
        kwCommonApi.randomPlayMusic(context);
    }

    public void collectMusic(boolean collect) {
        kwCommonApi.collectMusic(collect);
    }

    public void playClientMusics(Context context, String songName, String artistName, String album) {
        kwCommonApi.playClientMusics(context, songName, artistName, album);
    }
}
