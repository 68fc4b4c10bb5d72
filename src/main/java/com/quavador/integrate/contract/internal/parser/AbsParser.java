/*
 * Converts objects of type T to and from org.json values, with subclasses doing the per-object
 * work in toJsonInternal, fromJsonInternal and isEmpty. The lenient methods catch JSONException,
 * print the stack trace and return an empty object, null or the items read so far. The
 * "CareException" variants let JSONException reach the caller. Both array readers pass each
 * decoded item through isEmpty, and they log and drop any item it reports as empty.
 */
package com.quavador.integrate.contract.internal.parser;

import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析基类
 */
public abstract class AbsParser<T> extends JsonTransformer<T> {

    private static final String TAG = "AbsParser";

    /**
     * If toJsonInternal throws JSONException, this returns a new empty JSONObject. That lets
     * toJsonArray still add exactly one entry per input item.
     */
    public JSONObject toJson(T t) {
        try {
            return toJsonInternal(t);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * A null list gives an empty array. Items that fail to serialise appear as {} in their slot,
     * so indices still match the input list.
     */
    public JSONArray toJsonArray(List<T> tList) {
        final JSONArray result = new JSONArray();
        if (tList == null) {
            return result;
        }

        for (T t : tList) {
            result.put(toJson(t));
        }
        return result;
    }

    /**
     * Returns null when the string is not a valid JSON object.
     */
    public T fromJson(String json) {
        try {
            return fromJsonCareException(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public T fromJsonCareException(String json) throws JSONException {
        return fromJson(new JSONObject(json));
    }

    public T fromJson(JSONObject jsonObject) {
        return fromJsonInternal(jsonObject);
    }

    /**
     * A JSONException, such as element 1 of ["{..}", 5], ends the loop but keeps items already
     * added. In that case the result holds only element 0, if it was not empty.
     */
    public List<T> fromJsonArray(String json) {
        final List<T> list = new ArrayList<>();
        try {
            final JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                final T t = fromJson(jsonArray.getJSONObject(i));
                if (isEmpty(t)) {
                    AILog.w(TAG, "add list failed: %s[%s] is empty", t.getClass().getSimpleName(), t);
                } else {
                    list.add(t);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each element is turned back into text and parsed again through fromJsonCareException. Any
     * JSONException propagates, so the caller gets either the whole filtered list or no list.
     */
    public List<T> fromJsonArrayCareException(String json) throws JSONException {
        final List<T> list = new ArrayList<>();
        final JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject jsonObject = jsonArray.getJSONObject(i);
            final T t = fromJsonCareException(jsonObject.toString());
            if (isEmpty(t)) {
                AILog.w(TAG, "add list failed: %s[%s] is empty", t.getClass().getSimpleName(), t);
            } else {
                list.add(t);
            }
        }
        return list;
    }

    /**
     * 判断是否有内容
     */
    public abstract boolean isEmpty(T t);
}
