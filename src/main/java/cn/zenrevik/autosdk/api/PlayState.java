package cn.zenrevik.autosdk.api;

import android.view.KeyEvent;

/**
 * Play and pause for KuWo. setPlayState sends the code as the EXTRA of the MEDIA_BUTTON broadcast:
 * the media key code of the command.
 */
public enum PlayState {
    STATE_PLAY(KeyEvent.KEYCODE_MEDIA_PLAY),
    STATE_PAUSE(KeyEvent.KEYCODE_MEDIA_PAUSE);

    private final int playState;

    PlayState(int playState) {
        this.playState = playState;
    }

    public int getPlayState() {
        return playState;
    }
}
