/*
 * Holds the slots of a radio search request as strings, filled from a JSON object or read from a
 * Parcel, with the JSON text also kept whole in jsonStr. Each field has a getter and setter pair
 * that reads or writes it alone, and toString prints all of them for logging.
 */
package com.quavador.integrate.contract.business.media;

import android.os.Parcel;

import com.quavador.lyra.ailog.AILog;

import org.json.JSONObject;

public class RadioSearchKey {
    /**
     * Log tag used by AILog when the JSON constructor runs.
     */
    private static final String TAG = "RadioSearchKey";
    private String program;

    private String singer;

    private String category;

    private String object;

    private String column;

    private String anyTxt;

    private String serialNum;

    private String category1;

    private String category2;

    private String column1;

    private String column2;

    private String playAction;

    /**
     * Whole text of the source JSON, including keys without a field. It stays null unless a
     * constructor or setJsonStr sets it.
     */
    private String jsonStr;

    /**
     * Leaves all fields null for callers to fill through the setters.
     */
    public RadioSearchKey() {

    }

    /**
     * A null result returns right after logging and leaves all 13 fields null. Otherwise optString
     * turns each missing key into an empty string, and jsonStr is set last from the same object.
     */
    public RadioSearchKey(JSONObject result) {
        AILog.i(TAG, "RadioSearchKey create");
        if (result == null) {
            return;
        }
        this.program = result.optString("program");
        this.singer = result.optString("singer");
        this.category = result.optString("category");
        this.object = result.optString("object");
        this.column = result.optString("column");
        this.anyTxt = result.optString("anyTxt");
        this.serialNum = result.optString("serialNum");
        this.category1 = result.optString("category1");
        this.category2 = result.optString("category2");
        this.column1 = result.optString("column1");
        this.column2 = result.optString("column2");
        this.playAction = result.optString("playAction");
        this.jsonStr = result.toString();
    }

    /**
     * Reads 13 strings in declaration order, program through playAction and then jsonStr. The
     * writer must use this exact order, since one skipped or extra string shifts every following
     * field.
     */
    protected RadioSearchKey(Parcel in) {
        program = in.readString();
        singer = in.readString();
        category = in.readString();
        object = in.readString();
        column = in.readString();
        anyTxt = in.readString();
        serialNum = in.readString();
        category1 = in.readString();
        category2 = in.readString();
        column1 = in.readString();
        column2 = in.readString();
        playAction = in.readString();
        jsonStr = in.readString();
    }

    public String getProgram() {
        return program;
    }

    /**
     * Setters change one field and leave jsonStr as it was, so the two can diverge after any edit.
     */
    public void setProgram(String program) {
        this.program = program;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getAnyTxt() {
        return anyTxt;
    }

    public void setAnyTxt(String anyTxt) {
        this.anyTxt = anyTxt;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getCategory1() {
        return category1;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }

    public String getCategory2() {
        return category2;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    public String getColumn1() {
        return column1;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    public String getColumn2() {
        return column2;
    }

    public void setColumn2(String column2) {
        this.column2 = column2;
    }

    public String getPlayAction() {
        return playAction;
    }

    public void setPlayAction(String playAction) {
        this.playAction = playAction;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    /**
     * Stores the text without parsing it; the individual fields are not refilled from it.
     */
    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    @Override
    public String
    toString() {
        // Prints the fields in declaration order with jsonStr last, so a key built from JSON shows
        // its values twice.
        return "RadioSearchKey{" +
                "program='" + program + '\'' +
                ", singer='" + singer + '\'' +
                ", category='" + category + '\'' +
                ", object='" + object + '\'' +
                ", column='" + column + '\'' +
                ", anyTxt='" + anyTxt + '\'' +
                ", serialNum='" + serialNum + '\'' +
                ", category1='" + category1 + '\'' +
                ", category2='" + category2 + '\'' +
                ", column1='" + column1 + '\'' +
                ", column2='" + column2 + '\'' +
                ", playAction='" + playAction + '\'' +
                ", jsonStr='" + jsonStr + '\'' +
                '}';
    }
}
