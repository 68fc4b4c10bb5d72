/*
 * Fallback callback that AiMediaManager's getMediaCallback returns when no app callback has been
 * set. Each override here logs through printEmpty and answers NONSUPPORT whatever its arguments,
 * so the media server still gets a definite reply. Methods it does not override, such as
 * onAppOpen, onAppExit, onListPlay and the music and radio deserializers, keep the behavior of its
 * superclasses.
 */
package com.quavador.integrate.api.business.media;

import com.quavador.integrate.api.business.media.callback.MediaCallback;
import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.lyra.ailog.AILog;

public class EmptyMediaCallback extends MediaCallback {
    private static final String TAG = "EmptyMediaCallback";

    @Override
    public ControlResponse onMusicOpen() {
        // NONSUPPORT is the same value AiMediaManager returns for unknown play modes and
        // unparsable JSON.
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onMusicExit() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onNetFmOpen() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onNetFmExit() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onPlay() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onPause() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onPrevious() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onNext() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onRandom() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onCollect() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onUnCollect() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onPlayModeRandom() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onSinglePlayModeSet() {
        printEmpty();
        return ControlResponse.NONSUPPORT;

    }

    @Override
    public ControlResponse onRandomPlayModeSet() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onCirclePlayModeSet() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onOrderPlayModeSet() {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    /**
     * The search key is ignored, null or not, and the same holds for the path given to
     * onLocalFilePlay.
     */
    @Override
    public ControlResponse onMusicPlay(MusicSearchKey musicSearchKey) {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onNetFmPlay(RadioSearchKey radioSearchKey) {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public ControlResponse onLocalFilePlay(String filePath) {
        printEmpty();
        return ControlResponse.NONSUPPORT;
    }


    /**
     * Shared by every override, so each unanswered server call leaves one debug line under this
     * class's tag.
     */
    private void printEmpty() {
        AILog.d(TAG, "printEmpty: media callback is null");
    }

}
