/*
 * Player states delivered with a Music via OnPlayStatusListener.onPlayStatus.
 */
package cn.mellator.kugou.kugou_remote.api;

public enum PlayStatus {
    NONE,PREPARED, PLAYING, BUFFERING, PAUSE, STOP, TRIAL_PLAY_END, ERROR, AUTO_NEXT_ERROR
}
