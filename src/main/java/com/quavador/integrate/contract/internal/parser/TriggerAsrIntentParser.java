/*
 * Maps TriggerAsrIntent to a JSON object with keys id, path and vadPauseTime, and back. The list
 * readers inherited from AbsParser drop any intent whose path is null or empty.
 */
package com.quavador.integrate.contract.internal.parser;

import android.text.TextUtils;

import com.quavador.integrate.contract.professional.speech.TriggerAsrIntent;

import org.json.JSONException;
import org.json.JSONObject;

public class TriggerAsrIntentParser extends AbsParser<TriggerAsrIntent> {
    @Override
    protected JSONObject toJsonInternal(TriggerAsrIntent triggerAsrIntent) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", triggerAsrIntent.getId());
        jsonObject.put("path", triggerAsrIntent.getPath());
        jsonObject.put("vadPauseTime", triggerAsrIntent.getVadPauseTime());
        return jsonObject;
    }

    @Override
    protected TriggerAsrIntent fromJsonInternal(JSONObject jsonObject) {
        // Missing keys never throw: optString gives "" and optInt gives 0, and the builder
        // receives those values.
        TriggerAsrIntent asrIntent = new TriggerAsrIntent.Builder(jsonObject.optString("id"), jsonObject.optString("path"), jsonObject.optInt("vadPauseTime")).build();
        return asrIntent;
    }

    @Override
    public boolean isEmpty(TriggerAsrIntent triggerAsrIntent) {
        // Only path decides emptiness, so an intent with an empty id but a non-empty path is kept.
        return triggerAsrIntent == null || TextUtils.isEmpty(triggerAsrIntent.getPath());
    }
}
