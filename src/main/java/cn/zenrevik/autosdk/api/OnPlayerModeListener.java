/*
 * Receives the play mode as a raw int, not as a PlayMode.
 */
package cn.zenrevik.autosdk.api;

public interface OnPlayerModeListener {
    void onPlayerMode(int mode);
}
