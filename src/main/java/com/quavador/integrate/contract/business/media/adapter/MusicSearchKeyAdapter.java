/*
 * Builds a MusicSearchKey from a JSON object by passing the whole object to its constructor,
 * reading no fields itself.
 */
package com.quavador.integrate.contract.business.media.adapter;

import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.integrate.contract.tools.serialize.JsonDeserializer;

import org.json.JSONObject;

/**
 * Reads the music search the daemon sends with onMusicPlay.
 */
public class MusicSearchKeyAdapter implements JsonDeserializer<MusicSearchKey> {

    @Override
    public MusicSearchKey deserialize(JSONObject object) {
        return new MusicSearchKey(object);
    }
}
