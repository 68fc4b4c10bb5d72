package com.quavador.integrate.api.system.callback;

import android.media.AudioManager;

/**
 * Audio focus wanted or given up by the daemon, answered with an AudioManager result code.
 */
public abstract class AudioFocusControlCallback {

    public abstract int onAudioFocusRequest(AudioManager.OnAudioFocusChangeListener listener, int streamType, int durationHint);

    public abstract int onAudioFocusAbandon(AudioManager.OnAudioFocusChangeListener listener);
}
