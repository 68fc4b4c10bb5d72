package com.quavador.integrate.contract.tools.serialize;

import org.json.JSONObject;

/**
 * Reads a value from a JSON object the daemon sent.
 */
public interface JsonDeserializer<T> {

    T deserialize(JSONObject object);
}
