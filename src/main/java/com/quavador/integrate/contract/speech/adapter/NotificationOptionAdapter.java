/*
 * Converts a NotificationOption made of action, word, pinyin and threshold to and from a
 * JSONObject, one option per object; NotificationInfoAdapter uses it for its options list.
 */
package com.quavador.integrate.contract.speech.adapter;

import android.text.TextUtils;

import com.quavador.integrate.contract.speech.NotificationOption;
import com.quavador.integrate.contract.tools.serialize.TypeAdapter;
import com.quavador.lyra.ailog.AILog;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationOptionAdapter extends TypeAdapter<NotificationOption> {

    private static final String TAG = "NotificationOptionAdapt";

    @Override
    public boolean isEmpty(NotificationOption value) {
        // All four fields are required, so an empty value in any one marks the option as empty.
        return value == null
                || TextUtils.isEmpty(value.getAction())
                || TextUtils.isEmpty(value.getPinyin())
                || TextUtils.isEmpty(value.getThreshold())
                || TextUtils.isEmpty(value.getWord());
    }

    @Override
    public NotificationOption deserialize(JSONObject obj) {
        AILog.d(TAG, "deserialize with: object = " + obj);
        // Values go to the constructor in the order action, word, pinyin, threshold. Any missing
        // key becomes "", which makes the option count as empty.
        NotificationOption option = new NotificationOption(obj.optString("action"),
                obj.optString("word"), obj.optString("pinyin"),
                obj.optString("threshold"));
        AILog.d(TAG, "deserialize end: " + option);
        return option;
    }

    @Override
    public JSONObject serialize(NotificationOption source) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action", source.getAction());
        object.put("word", source.getWord());
        object.put("pinyin", source.getPinyin());
        object.put("threshold", source.getThreshold());
        AILog.d(TAG, "serialize end: " + object);
        return object;
    }
}
