/*
 * Receives audio focus changes as a status plus a playMv flag.
 */
package cn.zenrevik.autosdk.api;

public interface OnAudioFocusChangeListener {
    void onAudioFocusChange(AudioFocusStatus status, boolean playMv);
}
