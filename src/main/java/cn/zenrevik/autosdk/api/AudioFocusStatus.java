/*
 * Audio focus lost or gained, as passed to OnAudioFocusChangeListener.
 */
package cn.zenrevik.autosdk.api;

public enum AudioFocusStatus {
    AUDIOFOCUS_LOSS, AUDIOFOCUS_GAIN
}
