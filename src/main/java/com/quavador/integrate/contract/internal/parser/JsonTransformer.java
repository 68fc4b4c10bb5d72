package com.quavador.integrate.contract.internal.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two conversions a parser provides; AbsParser builds the string and list forms on them.
 */
public abstract class JsonTransformer<T> {

    protected abstract JSONObject toJsonInternal(T t) throws JSONException;

    protected abstract T fromJsonInternal(JSONObject jsonObject);
}
