/*
 * Converts ContactsInfo to and from JSON: the top-level name and number fields plus a phoneInfos
 * array with one object per number. A contact counts as empty when it is null or when either its
 * original name or its topNumber is empty.
 */
package com.quavador.integrate.contract.phone.adapter;

import android.text.TextUtils;

import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.integrate.contract.tools.serialize.TypeAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps ContactsInfo to the JSON sent with syncContacts: the names, the default number, and each
 * number under "phoneInfos".
 */
public class ContactsInfoAdapter extends TypeAdapter<ContactsInfo> {

    /**
     * A contact without a name or a number cannot be dialled by voice.
     */
    @Override
    public boolean isEmpty(ContactsInfo value) {
        // A contact whose topNumber is empty counts as empty even if its phoneInfos hold numbers,
        // since only topNumber is checked.
        return value == null || TextUtils.isEmpty(value.getOriginalName()) || TextUtils.isEmpty(value.getTopNumber());
    }

    @Override
    public JSONObject serialize(ContactsInfo source) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("originalName", source.getOriginalName());
        object.put("processName", source.getProcessName());
        object.put("topNumber", source.getTopNumber());
        object.put("topAttribution", source.getTopAttribution());
        object.put("topOperator", source.getTopOperator());
        // phoneInfos is always written, as an empty array when the contact has no PhoneInfo
        // entries.
        JSONArray phoneInfos = new JSONArray();
        for (ContactsInfo.PhoneInfo info : source.getPhoneInfos()) {
            phoneInfos.put(new JSONObject()
                    .put("number", info.getNumber())
                    .put("flag", info.getFlag())
                    .put("type", info.getType())
                    .put("attribution", info.getAttribution())
                    .put("operator", info.getOperator()));
        }
        object.put("phoneInfos", phoneInfos);
        return object;
    }

    @Override
    public ContactsInfo deserialize(JSONObject object) {
        // The name goes into the constructor and the other fields are set afterwards; an absent
        // key becomes "".
        ContactsInfo contactsInfo = new ContactsInfo(object.optString("originalName"));
        contactsInfo.setProcessName(object.optString("processName"));
        contactsInfo.setTopNumber(object.optString("topNumber"));
        contactsInfo.setTopAttribution(object.optString("topAttribution"));
        contactsInfo.setTopOperator(object.optString("topOperator"));
        JSONArray phoneInfos = object.optJSONArray("phoneInfos");
        // The null check in the loop condition means an absent or non-array phoneInfos gives a
        // contact with no PhoneInfo entries.
        for (int i = 0; phoneInfos != null && i < phoneInfos.length(); i++) {
            JSONObject info = phoneInfos.optJSONObject(i);
            // Arguments are passed by position as number, flag, type, attribution, operator; a key
            // absent from an entry gives "" in its slot.
            contactsInfo.addPhoneInfo(new ContactsInfo.PhoneInfo(info.optString("number"), info.optString("flag"),
                    info.optString("type"), info.optString("attribution"), info.optString("operator")));
        }
        return contactsInfo;
    }
}
