// Stand-in for the voice daemon (app com.quavador.lyra.daemon), which cannot be had here.
package com.quavador.lyra.daemon;

import android.os.IInterface;

import com.quavador.integrate.api.business.media.UnpreparedMediaServer;
import com.quavador.integrate.contract.business.media.MediaCallbackInterface;
import com.quavador.integrate.contract.business.media.MediaServerInterface;

/**
 * Part of the stand-in for the voice daemon: its "media" module. It keeps the callbacks per key
 * (the SDK registers under "media"), which a caller takes to play the daemon, e.g.
 * {@code callbacks.last("media").onMusicPlay("{\"songName\":\"...\"}")}.
 */
public class MediaModule extends UnpreparedMediaServer {

    public final Callbacks<MediaCallbackInterface> callbacks = new Callbacks<>();

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return VoiceDaemon.receiving(super.queryLocalInterface(descriptor), MediaServerInterface.class);
    }

    /**
     * The SDK passes the key first and its package second.
     */
    @Override
    public void registerCallback(String key, String packageName, MediaCallbackInterface cb) {
        callbacks.add(key, cb);
    }

    @Override
    public void unregisterCallback(String key, String packageName, MediaCallbackInterface cb) {
        callbacks.remove(key, cb);
    }

    @Override
    public boolean gainControl(boolean gain) {
        return true;
    }
}
