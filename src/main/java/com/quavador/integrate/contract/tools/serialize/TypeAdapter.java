package com.quavador.integrate.contract.tools.serialize;

import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Errors come back as empty values rather than exceptions, except in the CareException methods.
 */
public abstract class TypeAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    private static final String TAG = "TypeAdapter";


    /**
     * A JSONException from serialize gives an empty object, so toJsonString does not throw for it.
     */
    public JSONObject toJson(T data) {
        try {
            return serialize(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public String toJsonString(T data) {
        return toJson(data).toString();
    }

    /**
     * A null list gives the empty array "[]".
     */
    public JSONArray toJsonArray(List<T> data) {
        JSONArray array = new JSONArray();
        if (data != null) {
            for (T datum : data) {
                array.put(toJson(datum));
            }
        }
        return array;
    }

    public String toJsonArrayString(List<T> data) {
        return toJsonArray(data).toString();
    }

    /**
     * Returns null for malformed text or any exception raised while deserializing.
     */
    public T fromJson(String jsonString) {
        try {
            return fromJsonCareException(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public T fromJsonCareException(String jsonString) throws JSONException {
        return fromJson(new JSONObject(jsonString));
    }

    public T fromJson(JSONObject object) {
        T data = deserialize(object);
        return data;
    }

    /**
     * The try wraps the whole loop. A malformed element ends parsing, and the entries read before
     * it are still returned. Entries flagged by isEmpty are skipped.
     */
    public List<T> fromJsonArray(String jsonArrayString) {
        List<T> result = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonArrayString);
            for (int i = 0; i < array.length(); i++) {
                T data = fromJson(array.getJSONObject(i));
                if (isEmpty(data)) {
                    AILog.w(TAG, "add list failed: %s[%s] is empty", data.getClass().getSimpleName(), data);
                    continue;
                }
                result.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<T> fromJsonArrayCareException(String jsonArrayString) throws JSONException {
        List<T> result = new ArrayList<>();
        JSONArray array = new JSONArray(jsonArrayString);
        for (int i = 0; i < array.length(); i++) {
            // Each element is turned back into a string and reparsed. The first malformed element
            // throws.
            T data = fromJsonCareException(array.getJSONObject(i).toString());
            if (isEmpty(data)) {
                AILog.w(TAG, "add list failed: %s[%s] is empty", data.getClass().getSimpleName(), data);
                continue;
            }
            result.add(data);
        }
        return result;
    }

    /**
     * 检查反序列化后的数据是否是非法数据（即内容为空）
     */
    public abstract boolean isEmpty(T data);


}
