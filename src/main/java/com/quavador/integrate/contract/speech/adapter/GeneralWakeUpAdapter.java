/*
 * Converts a GeneralWakeUp to and from a JSONObject with the keys name, pinyin, threshold, hide,
 * source and greeting. A value with no pinyin counts as empty.
 */
package com.quavador.integrate.contract.speech.adapter;

import android.text.TextUtils;

import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.tools.serialize.TypeAdapter;
import com.quavador.lyra.ailog.AILog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralWakeUpAdapter extends TypeAdapter<GeneralWakeUp> {

    private static final String TAG = "GeneralWakeUpAdapter";

    @Override
    public boolean isEmpty(GeneralWakeUp value) {
        return value == null || TextUtils.isEmpty(value.getPinyin());
    }

    @Override
    public GeneralWakeUp deserialize(JSONObject object) {
        AILog.d(TAG, "deserialize with: object = " + object);
        GeneralWakeUp generalWakeUp = new GeneralWakeUp();
        // A null object yields a blank GeneralWakeUp rather than null.
        if (object == null) {
            return generalWakeUp;
        }
        // optString gives "" for a missing key, so an absent name, pinyin or threshold becomes an
        // empty string.
        generalWakeUp.setWord(object.optString("name"));
        generalWakeUp.setPinyin(object.optString("pinyin"));
        generalWakeUp.setThreshold(object.optString("threshold"));
        // A missing hide key means hidden (true). When the key is present, optBoolean also accepts
        // "true" or "false" strings and gives false for anything else.
        generalWakeUp.setHide(!object.has("hide") || object.optBoolean("hide"));
        // Unlike the fields above, source is left untouched when the key is absent.
        if (object.has("source")) {
            generalWakeUp.setSource(object.optString("source"));
        }
        if (object.has("greeting")) {
            JSONArray greetings;
            try {
                // getJSONArray throws if greeting is not an array; the catch then leaves greetings
                // unset and keeps the fields already read.
                greetings = object.getJSONArray("greeting");
                if (greetings != null) {
                    String[] strings = new String[greetings.length()];
                    for (int i = 0; i < greetings.length(); i++) {
                        strings[i] = greetings.optString(i);
                    }
                    generalWakeUp.setGreetings(strings);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        AILog.d(TAG, "deserialize end: " + generalWakeUp);
        return generalWakeUp;
    }

    @Override
    public JSONObject serialize(GeneralWakeUp source) throws JSONException {
        AILog.d(TAG, "serialize with: source = " + source);
        JSONObject object = new JSONObject();
        if (source == null) {
            return object;
        }

        // JSONObject.put with a null value removes the key, so a null word or source leaves that
        // key out.
        object.put("name", source.getWord());
        object.put("pinyin", source.getPinyin());
        object.put("threshold", source.getThreshold());
        object.put("hide", source.isHide());
        object.put("source", source.getSource());
        if (source.getGreetings() != null) {
            JSONArray jsonArray = new JSONArray();
            for (String greeting : source.getGreetings()) {
                // Null or empty greetings are dropped, so a round trip can shorten the array, e.g.
                // ["hi", "", "hey"] becomes ["hi", "hey"].
                if (!TextUtils.isEmpty(greeting)) {
                    jsonArray.put(greeting);
                }
            }
            object.put("greeting", jsonArray);
        }
        AILog.d(TAG, "serialize end: " + object);
        return object;
    }
}
