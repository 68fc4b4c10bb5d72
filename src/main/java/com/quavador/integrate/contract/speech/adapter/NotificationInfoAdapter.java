/*
 * Converts a NotificationInfo to and from a JSONObject, building it through
 * NotificationInfo.Builder on the way in. The options list is stored as JSON text produced by
 * NotificationOptionAdapter rather than as a nested array. A value lacking an id or content counts
 * as empty.
 */
package com.quavador.integrate.contract.speech.adapter;

import android.text.TextUtils;

import com.quavador.integrate.contract.speech.NotificationInfo;
import com.quavador.integrate.contract.tools.serialize.TypeAdapter;
import com.quavador.lyra.ailog.AILog;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationInfoAdapter extends TypeAdapter<NotificationInfo> {

    private static final String TAG = "NotificationInfoAdapter";

    @Override
    public boolean isEmpty(NotificationInfo value) {
        return value == null
                || TextUtils.isEmpty(value.getId())
                || TextUtils.isEmpty(value.getContent());
    }

    @Override
    public NotificationInfo deserialize(JSONObject obj) {
        AILog.d(TAG, "deserialize with: object = " + obj);
        // Missing strings become "" through optString, and a missing silenceTime or silenceCnt
        // becomes 0 through optInt.
        final String id = obj.optString("id");
        final String content = obj.optString("content");
        NotificationInfo.Builder builder = new NotificationInfo.Builder(id, content);
        builder.setPriority(obj.optString("priority"))
                .setSilenceTime(obj.optInt("silenceTime"))
                .setSilenceCnt(obj.optInt("silenceCnt"))
                .setOptions(new NotificationOptionAdapter().fromJsonArray(obj.optString("options")));
        NotificationInfo notificationInfo = builder.build();
        AILog.d(TAG, "deserialize end: " + notificationInfo);
        return notificationInfo;
    }

    @Override
    public JSONObject serialize(NotificationInfo source) throws JSONException {
        AILog.d(TAG, "serialize with: source = " + source);
        JSONObject object = new JSONObject();
        object.put("id", source.getId());
        object.put("content", source.getContent());
        object.put("priority", source.getPriority());
        object.put("silenceTime", source.getSilenceTime());
        object.put("silenceCnt", source.getSilenceCnt());

        NotificationOptionAdapter adapter = new NotificationOptionAdapter();
        // Options are written as a string so deserialize can read them back with optString and
        // pass them to fromJsonArray; both sides must keep this form together.
        object.put("options", adapter.toJsonArrayString(source.getOptions()));
        AILog.d(TAG, "serialize end: " + object);
        return object;
    }
}
