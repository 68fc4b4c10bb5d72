/*
 * Answers voice media commands with a ControlResponse carrying a short spoken reply: 好的 (OK) on
 * success and 暂不支持此功能 (not supported yet) otherwise. Many commands first try the system media
 * control obtained once in the constructor, and fall back to the current MediaProxy only when that
 * returns false. App open, random play and the searches go straight to the proxy, previous and
 * next use only the system control, and net radio open and exit and local file play always answer
 * unsupported. The proxy can be swapped at any time through changeMediaProxy.
 */
package com.quamedex.bridge.media;

import com.quavador.integrate.api.business.media.callback.MediaCallback;
import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.control.ISystemControl;
import com.quamedex.bridge.control.SystemControllerFactory;

public class MediaSpeechCallBack extends MediaCallback {
    private static final String TAG = MediaSpeechCallBack.class.getSimpleName();

    /**
     * Every handler reads this at call time, so a swap affects the next command. Handlers
     * dereference it without a check, so the constructor and changeMediaProxy need a non-null
     * proxy.
     */
    private MediaProxy mMediaProxy;
    /**
     * Fixed for this callback's life; unlike the proxy, it is never replaced.
     */
    private ISystemControl.IMediaControl mIMediaControl;

    public MediaSpeechCallBack(MediaProxy mediaProxy) {
        mIMediaControl = SystemControllerFactory.Companion.obtainSystemController().getMediaControl();
        mMediaProxy = mediaProxy;
        DFLog.d(TAG, "mediaProxy %s", mediaProxy);
    }

    public void changeMediaProxy(MediaProxy mediaProxy) {
        mMediaProxy = mediaProxy;
        DFLog.d(TAG, "change mediaProxy %s", mediaProxy);
    }

    @Override
    public ControlResponse onMusicOpen() {
        DFLog.e(TAG, "onMusicOpen");
        if (mMediaProxy.openApp()) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onMusicExit() {
        DFLog.e(TAG, "onMusicExit");
        // Closes local music on the system side and exits the proxy's app, ignoring any result, so
        // the reply is always OK.
        mIMediaControl.closeLocalMusic();
        mMediaProxy.exitApp();
        return ControlResponse.response("好的");
    }

    @Override
    public ControlResponse onNetFmOpen() {
        DFLog.e(TAG, "onNetFmOpen");
        return ControlResponse.response("暂不支持此功能");
    }

    @Override
    public ControlResponse onNetFmExit() {
        DFLog.e(TAG, "onNetFmExit");
        return ControlResponse.response("暂不支持此功能");
    }

    @Override
    public ControlResponse onPlay() {
        DFLog.e(TAG, "onPlay");
        // The system control wins when it reports true, and the proxy is asked only on false, so
        // the two never both act on the same command.
        if (mIMediaControl.play()) {
            return ControlResponse.response("好的");
        } else if (mMediaProxy.play()) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onPause() {
        DFLog.e(TAG, "onPause");
        // Follows the same fallback order as onPlay, but the reply is always empty text, whatever
        // either side returned.
        if (!mIMediaControl.pause()) {
            mMediaProxy.pause();
        }
        return ControlResponse.response("");
    }

    @Override
    public ControlResponse onPrevious() {
        DFLog.e(TAG, "onPrevious");
        // There is no proxy fallback here: if the system control cannot step back, the reply is
        // unsupported, even though the proxy has previous.
        if (mIMediaControl.playPre()) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onNext() {
        DFLog.e(TAG, "onNext");
        // Like onPrevious, next track goes only through the system control.
        if (mIMediaControl.playNext()) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onRandom() {
        DFLog.e(TAG, "onRandom");
        // Random play goes only to the proxy; with KuWoMediaProxy this is always OK, because
        // randomPlay returns true.
        if (mMediaProxy.randomPlay()) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onCollect() {
        DFLog.e(TAG, "onCollect");
        // Collect and uncollect follow the system-then-proxy order, as do the four explicit
        // play-mode setters below.
        if (mIMediaControl.collect()) {
            return ControlResponse.response("好的");
        } else if (mMediaProxy.collect()) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onUnCollect() {
        DFLog.e(TAG, "onUnCollect");
        if (mIMediaControl.unCollect()) {
            return ControlResponse.response("好的");
        } else if (mMediaProxy.unCollect()) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onPlayModeRandom() {
        DFLog.e(TAG, "onPlayModeRandom");
        // Falls back to the proxy's randomPlayMode, which with KuWoMediaProxy picks one of four
        // modes from the clock rather than forcing shuffle.
        if (mIMediaControl.setModeRandom()) {
            return ControlResponse.response("好的");
        } else if (mMediaProxy.randomPlayMode()) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onSinglePlayModeSet() {
        DFLog.e(TAG, "onSinglePlayModeSet");
        if (mIMediaControl.setSingleMode()) {
            return ControlResponse.response("好的");
        } else if (mMediaProxy.setSinglePlayMode()) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onRandomPlayModeSet() {
        DFLog.e(TAG, "onRandomPlayModeSet");
        if (mIMediaControl.setRandomMode()) {
            return ControlResponse.response("好的");
        } else if (mMediaProxy.setRandomPlayMode()) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onCirclePlayModeSet() {
        DFLog.e(TAG, "onCirclePlayModeSet");
        if (mIMediaControl.setCircleMode()) {
            return ControlResponse.response("好的");
        } else if (mMediaProxy.setCirclePlayMode()) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onOrderPlayModeSet() {
        DFLog.e(TAG, "onOrderPlayModeSet");
        if (mIMediaControl.setOrderMode()) {
            return ControlResponse.response("好的");
        } else if (mMediaProxy.setOrderPlayMode()) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onMusicPlay(MusicSearchKey musicSearchKey) {
        DFLog.e(TAG, "onMusicPlay %s", musicSearchKey);
        // The search key is handed on unchanged; KuWoMediaProxy turns it into one keyword string
        // and reports true, even for a null key.
        if (mMediaProxy.searchMusicAndPlay(musicSearchKey)) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onNetFmPlay(RadioSearchKey radioSearchKey) {
        DFLog.e(TAG, "onNetFmPlay %s", radioSearchKey);
        // With KuWoMediaProxy this always answers unsupported, since its searchNetFmAndPlay
        // returns false.
        if (mMediaProxy.searchNetFmAndPlay(radioSearchKey)) {
            return ControlResponse.response("好的");
        } else {
            return ControlResponse.response("暂不支持此功能");
        }
    }

    @Override
    public ControlResponse onLocalFilePlay(String s) {
        DFLog.e(TAG, "onLocalFilePlay");
        // The path argument is ignored, and local file play is never attempted.
        return ControlResponse.response("暂不支持此功能");
    }
}
