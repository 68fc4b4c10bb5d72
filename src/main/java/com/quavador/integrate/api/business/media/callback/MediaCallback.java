/*
 * Fixes AbstractMediaCallback's search parameter types to MusicSearchKey and RadioSearchKey and
 * supplies the two JSON deserializers for them, so a subclass implements only the playback
 * callbacks. onListPlay answers UNTREATED unless overridden.
 */
package com.quavador.integrate.api.business.media.callback;

import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quavador.integrate.contract.business.media.adapter.MusicSearchKeyAdapter;
import com.quavador.integrate.contract.business.media.adapter.RadioSearchKeyAdapter;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.integrate.contract.tools.serialize.JsonDeserializer;

public abstract class MediaCallback extends AbstractMediaCallback<MusicSearchKey, RadioSearchKey> {
    private JsonDeserializer<MusicSearchKey> musicDeserializer;
    private JsonDeserializer<RadioSearchKey> radioDeserializer;
    @Override
    public ControlResponse onListPlay(String illegalName, String legalName) {
        return ControlResponse.UNTREATED;
    }

    @Override
    public JsonDeserializer<MusicSearchKey> getMusicDeserializer() {
        // Created on the first call and reused after that, so every later call on this instance
        // returns the same adapter.
        if (musicDeserializer == null) {
            musicDeserializer = new MusicSearchKeyAdapter();
        }
        return musicDeserializer;
    }

    @Override
    public JsonDeserializer<RadioSearchKey> getRadioDeserializer() {
        // Same lazy creation as the music deserializer.
        if (radioDeserializer == null) {
            radioDeserializer = new RadioSearchKeyAdapter();
        }
        return radioDeserializer;
    }
}
