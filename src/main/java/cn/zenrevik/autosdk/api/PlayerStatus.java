package cn.zenrevik.autosdk.api;

/**
 * KuWo's player state, reported as 0 to 4 in this order by the service and the PLAYER_STATUS
 * broadcast.
 */
public enum PlayerStatus {
    INIT, PLAYING, BUFFERING, PAUSE, STOP
}
