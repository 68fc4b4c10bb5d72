package cn.zenrevik.autosdk.api;

/**
 * Why a song ended, from the ENDTYPE of the PLAY_END broadcast.
 */
public enum PlayEndType {
    END_COMPLETE, END_USER, END_ERROR
}
