/*
 * Parcelable record of one call-log entry: name, number, type code, count, time, attribution and
 * operator. The getters turn null or empty name, number and time into "", and turn type into a
 * digit string. compareTo sorts records by time text in descending order using a Chinese-locale
 * Collator. The Parcel constructor must read fields in the same order writeToParcel writes them.
 */
package com.quavador.integrate.contract.phone;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 后台收到的电话通讯记录信息
 */
public class CallRecords implements Parcelable, Comparable<CallRecords> {
    /**
     * Call-type codes. type is held as a String, and getType returns these codes in string form.
     */
    public static final int TYPE_UNKNOWN = 0;// 其他
    public static final int TYPE_INCOMING = 1;// 已接
    public static final int TYPE_OUTGOING = 2;// 已拨
    public static final int TYPE_MISSED = 3; // 未接

    /**
     * 联系人名字
     */
    private String name;

    /**
     * 电话号码
     */
    private String number;

    /**
     * 来电记录类型
     */
    private String type;

    /**
     * 次数
     */
    private int count;

    /**
     * 通话时间
     */
    private String time;

    /**
     * 归属地
     */
    private String attribution = "";

    /**
     * 运营商
     */
    private String operator = "";

    public CallRecords() {
    }

    public String getAttribution() {
        return attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return TextUtils.isEmpty(number) ? "" : number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns the stored type only if it is non-empty and all digits. For example "2" gives "2",
     * while null, "missed" and "-1" each give "0".
     */
    public String getType() {
        if (TextUtils.isEmpty(type)) {
            return String.valueOf(TYPE_UNKNOWN);
        }

        if (TextUtils.isDigitsOnly(type)) {
            return type;
        }

        return String.valueOf(TYPE_UNKNOWN);
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTime() {
        return TextUtils.isEmpty(time) ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "CallRecords{" +
                "name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", type='" + type + '\'' +
                ", count=" + count +
                ", time='" + time + '\'' +
                ", attribution='" + attribution + '\'' +
                ", operator='" + operator + '\'' +
                '}';
    }

    /**
     * This order (name, number, type, count, time, attribution, operator) must match the Parcel
     * constructor exactly. count is the only int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(type);
        dest.writeInt(count);
        dest.writeString(time);
        dest.writeString(attribution);
        dest.writeString(operator);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields back in writeToParcel order, so changing either method alone misaligns every
     * later field.
     */
    protected CallRecords(Parcel in) {
        name = in.readString();
        number = in.readString();
        type = in.readString();
        count = in.readInt();
        time = in.readString();
        attribution = in.readString();
        operator = in.readString();
    }

    public static final Creator<CallRecords> CREATOR = new Creator<CallRecords>() {
        @Override
        public CallRecords createFromParcel(Parcel in) {
            return new CallRecords(in);
        }

        @Override
        public CallRecords[] newArray(int size) {
            return new CallRecords[size];
        }
    };

    /**
     * attribution and operator keep their "" defaults here.
     */
    public CallRecords(String name, String number, String type, int count, String time) {
        this.name = name;
        this.number = number;
        this.type = type;
        this.count = count;
        this.time = time;
    }

    /**
     * 降序
     */
    @Override
    public int compareTo(CallRecords o) {
        // Times are compared as text by collation, not as dates or numbers, and null times become
        // "" through getTime. The sign is flipped so the later-collating time sorts first. For
        // example, "10:05" against "09:30" compares positive, this returns -1, and "10:05" comes
        // first.
        Comparator<Object> instance = Collator.getInstance(Locale.CHINA);
        final int res = instance.compare(getTime(), o.getTime());
        if (res > 0) {
            return -1;
        }

        if (res < 0) {
            return 1;
        }

        return 0;
    }
}
