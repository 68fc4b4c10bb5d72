package com.quavador.integrate.contract.tools.serialize;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a value as the JSON object the daemon reads.
 */
public interface JsonSerializer<T> {

    JSONObject serialize(T source) throws JSONException;
}
