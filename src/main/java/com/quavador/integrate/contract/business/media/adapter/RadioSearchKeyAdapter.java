/*
 * Builds a RadioSearchKey from a JSON object by passing the whole object to its constructor,
 * reading no fields itself.
 */
package com.quavador.integrate.contract.business.media.adapter;

import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quavador.integrate.contract.tools.serialize.JsonDeserializer;

import org.json.JSONObject;

/**
 * Reads the radio search the daemon sends with onNetFmPlay.
 */
public class RadioSearchKeyAdapter implements JsonDeserializer<RadioSearchKey> {

    @Override
    public RadioSearchKey deserialize(JSONObject object) {
        return new RadioSearchKey(object);
    }
}
