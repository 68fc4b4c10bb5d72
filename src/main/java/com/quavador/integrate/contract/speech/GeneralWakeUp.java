/*
 * Describes one major wake-up word (word, pinyin, threshold, optional greetings, a hide flag and a
 * source tag) and converts it to and from JSON, Parcel form and copies. The legacy JSON path runs
 * fromJsonArray, then fromJson(JSONObject), then the three-string constructor, which strips
 * commas. fromJsonArray then drops any entry with an empty field, the same rule isValid applies.
 * writeToParcel and the Parcel constructor share a fixed field order, with the boolean sent as a
 * string. equals matches on word, pinyin and source only.
 */
package com.quavador.integrate.contract.speech;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类中保存了一个完整、可用的大唤醒词配置信息
 */
public class GeneralWakeUp implements Parcelable, Cloneable {
    private static final String TAG = "GeneralWakeUp";
    /**
     * Every constructor that sets a source uses SOURCE_API; other tags are assigned through
     * setSource.
     */
    public static final String SOURCE_API = "ddsApi";
    public static final String SOURCE_PRODUCT = "product.cfg";
    public static final String SOURCE_XML_OUTSIDE = "xmlOutside";
    public static final String SOURCE_XML_INSIDE = "xmlInside";
    private String word;
    private String pinyin;
    private String threshold;
    private boolean isHide;
    private String source;
    private String[] greetings;

    /**
     * Leaves word, pinyin, threshold and greetings null and isHide false; only the source tag is
     * filled.
     */
    public GeneralWakeUp() {
        this.source = SOURCE_API;
    }

    public GeneralWakeUp(String word, String pinyin, String threshold) {
        // Commas are removed from word and pinyin, e.g. "xiao,du" becomes "xiaodu"; greetings stay
        // null and isHide is true. A null word or pinyin throws NullPointerException here, unlike
        // the varargs overload.
        this(word.replace(",", ""), pinyin.replace(",", ""), threshold, null, true);
    }

    public GeneralWakeUp(String word, String pinyin, String threshold, String... greetings) {
        // Same comma stripping, but a null word or pinyin becomes "" instead of throwing. A call
        // with exactly three strings resolves to the non-varargs constructor above, not this one.
        this(word == null ? "" : word.replace(",", ""), pinyin == null ? "" : pinyin.replace(",", ""), threshold, greetings, true);
    }

    /**
     * 仅供内部使用
     *
     * @param word      唤醒词
     * @param pinyin    拼音
     * @param threshold 阈值
     * @param greetings 唤醒词开启时的打招呼词
     * @param isHide    设置该唤醒词是否对外展示，该参数在application中配置才生效
     */
    public GeneralWakeUp(String word, String pinyin, String threshold, String[] greetings, boolean isHide) {
        this.word = word;
        this.pinyin = pinyin;
        this.threshold = threshold;
        this.greetings = greetings;
        this.isHide = isHide;
        this.source = SOURCE_API;
    }

    /**
     * Reads fields in the order writeToParcel writes them. isHide is true only when the stored
     * string equals "true", so a null or any other value yields false.
     */
    protected GeneralWakeUp(Parcel in) {
        word = in.readString();
        pinyin = in.readString();
        threshold = in.readString();
        greetings = in.createStringArray();
        isHide = TextUtils.equals("true", in.readString());
    }

    @Deprecated
    public static GeneralWakeUp fromJson(String jsonStr) {
        try {
            // An unparsable string is logged and yields null rather than an exception.
            return fromJson(new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Deprecated
    public static GeneralWakeUp fromJson(JSONObject jsonObject) {
        try {
            // optString returns "" for a missing key, so an absent or empty major falls back to
            // name. getString throws when name is missing too, and the method then returns null.
            String name = jsonObject.optString("major");
            if (TextUtils.isEmpty(name)) { // major为空时取name
                name = jsonObject.getString("name");
            }
            // A missing pinyin or threshold becomes "", which fromJsonArray later treats as an
            // empty field.
            String pinyin = jsonObject.optString("pinyin");
            String threshold = jsonObject.optString("threshold");
            return new GeneralWakeUp(name, pinyin, threshold);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Deprecated
    public static List<GeneralWakeUp> fromJsonArray(String jsonStr) {
        List<GeneralWakeUp> wakeUps = new ArrayList<>();
        AILog.d(TAG, "fromJsonArray: " + jsonStr);
        try {
            JSONArray array = new JSONArray(jsonStr);
            // A JSONException on any element stops the loop, but the entries parsed before it are
            // still returned; an unparsable array string gives an empty list.
            for (int i = 0; i < array.length(); i++) {
                GeneralWakeUp majorWord = fromJson(array.getJSONObject(i));
                if (majorWord != null) {
                    AILog.d(TAG, "Major word: " + majorWord.toString());
                    if (TextUtils.isEmpty(majorWord.word) || TextUtils.isEmpty(majorWord.pinyin) || TextUtils.isEmpty(majorWord.threshold)) {
                        // word、thresh、pinyin任意一项为空时，当前唤醒词丢弃
                        AILog.w(TAG, "fromJsonArray: empty field, throw it");
                        continue;
                    }
                    wakeUps.add(majorWord);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wakeUps;
    }

    @Deprecated
    public static JSONArray toJsonArray(List<GeneralWakeUp> majorWakeWordList) {
        JSONArray jsonArray = new JSONArray();
        for (GeneralWakeUp wakeUp : majorWakeWordList) {
            // Each entry is written through toJson, so the list must not be null and must not
            // contain null entries.
            jsonArray.put(wakeUp.toJson());
        }
        return jsonArray;
    }

    /**
     * 检查唤醒词是否合法：不能有空项
     */
    public static boolean isValid(GeneralWakeUp wakeUp) {
        // Applies the same emptiness rule fromJsonArray uses when it drops entries; greetings and
        // isHide are not checked.
        return wakeUp != null
                && !TextUtils.isEmpty(wakeUp.getWord())
                && !TextUtils.isEmpty(wakeUp.getPinyin())
                && !TextUtils.isEmpty(wakeUp.getThreshold());
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String[] getGreetings() {
        return greetings;
    }

    public void setGreetings(String[] greetings) {
        this.greetings = greetings;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("word", word);
            jsonObject.put("pinyin", pinyin);
            jsonObject.put("threshold", threshold);
            // With org.json, putting a null value removes the key, so null greetings leave no
            // "greetings" entry in the object.
            jsonObject.put("greetings", greetings == null ? null : new JSONArray(Arrays.asList(greetings)));
            jsonObject.put("hide", isHide);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeString(pinyin);
        dest.writeString(threshold);
        dest.writeStringArray(greetings);
        // isHide travels as the string "true" or "false", which the Parcel constructor compares
        // against "true".
        dest.writeString(String.valueOf(isHide));
    }

    public static final Creator<GeneralWakeUp> CREATOR = new Creator<GeneralWakeUp>() {
        @Override
        public GeneralWakeUp createFromParcel(Parcel in) {
            return new GeneralWakeUp(in);
        }

        @Override
        public GeneralWakeUp[] newArray(int size) {
            return new GeneralWakeUp[size];
        }
    };

    /**
     * @return a clone of this instance.
     * @see Cloneable
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies field references, so the clone shares the greetings array with
            // this object. A failure is logged and null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        return "GeneralWakeUp{" +
                "word='" + word + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", threshold='" + threshold + '\'' +
                ", greetings=" + Arrays.toString(greetings) +
                ", isHide=" + isHide +
                ", source='" + source + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof GeneralWakeUp)) {
            return false;
        }
        GeneralWakeUp target = (GeneralWakeUp) obj;
        // Threshold, greetings and isHide are ignored, so two entries that differ only in
        // threshold are equal. TextUtils.equals treats two null fields as equal.
        return TextUtils.equals(this.pinyin, target.getPinyin())
                && TextUtils.equals(this.word, target.getWord())
                && TextUtils.equals(this.source, target.getSource());
    }
}
