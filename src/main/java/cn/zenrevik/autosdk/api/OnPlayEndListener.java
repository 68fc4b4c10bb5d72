/*
 * Receives the reason a song ended, as a PlayEndType value.
 */
package cn.zenrevik.autosdk.api;

public interface OnPlayEndListener {
    void onPlayEnd(PlayEndType type);
}
