/*
 * Converts CallRecords to and from a flat JSON object of seven keys, and treats a null record or
 * one without a number as empty.
 */
package com.quavador.integrate.contract.phone.adapter;

import android.text.TextUtils;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.tools.serialize.TypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps CallRecords to the JSON sent with syncCallRecords.
 */
public class CallRecordsAdapter extends TypeAdapter<CallRecords> {

    @Override
    public boolean isEmpty(CallRecords value) {
        // TextUtils.isEmpty covers both null and "", so a record with a name but number "" counts
        // as empty.
        return value == null || TextUtils.isEmpty(value.getNumber());
    }

    @Override
    public JSONObject serialize(CallRecords source) throws JSONException {
        JSONObject object = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null name is left out rather than
        // written as null.
        object.put("name", source.getName());
        object.put("number", source.getNumber());
        object.put("type", source.getType());
        object.put("count", source.getCount());
        object.put("time", source.getTime());
        object.put("attribution", source.getAttribution());
        object.put("operator", source.getOperator());
        return object;
    }

    @Override
    public CallRecords deserialize(JSONObject object) {
        CallRecords callRecords = new CallRecords();
        // optString and optInt fall back to "" and 0 for an absent key, so a null name dropped by
        // serialize comes back as "".
        callRecords.setName(object.optString("name"));
        callRecords.setNumber(object.optString("number"));
        callRecords.setType(object.optString("type"));
        callRecords.setCount(object.optInt("count"));
        callRecords.setTime(object.optString("time"));
        callRecords.setAttribution(object.optString("attribution"));
        callRecords.setOperator(object.optString("operator"));
        return callRecords;
    }
}
