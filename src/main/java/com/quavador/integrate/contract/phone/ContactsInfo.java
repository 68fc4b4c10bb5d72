/*
 * Parcelable contact made of an original name, an optional processed name, "top"
 * number/attribution/operator values, and a list of PhoneInfo entries. The list is sorted by
 * number after every add. Each top getter fills its field from the first entry when the field is
 * empty and keeps that value, so calling a getter can change equals and hashCode. compareTo orders
 * contacts by originalName in ascending order. The nested PhoneInfo holds one number with its
 * attribution, operator, type and flag.
 */
package com.quavador.integrate.contract.phone;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/***
 * 后台收到的用户手机联系人的信息
 */
public class ContactsInfo implements Parcelable, Cloneable, Comparable<ContactsInfo> {

    public static final String SYNC_UNKNOWN = "unknown";
    public static final String SYNC_CONNECTING = "connecting";
    public static final String SYNC_SYNCING = "syncing";
    public static final String SYNC_SUCCEED = "succeed";
    public static final String SYNC_FAILED = "failed";


    /**
     * 联系人原始名字
     */
    private String originalName;

    /**
     * 联系人处理的名字
     */
    private String processName;

    /**
     * 默认电话号码
     */
    private String topNumber;

    /**
     * 默认电话号码归属地
     */
    private String topAttribution;

    /**
     * 默认电话号码运营商
     */
    private String topOperator;

    /**
     * 多个电话号码
     */
    private List<PhoneInfo> phoneInfos = new ArrayList<>();


    public ContactsInfo() {
    }

    public ContactsInfo(String originalName) {
        this.originalName = originalName;
    }

    /**
     * Seeds the list with one PhoneInfo that has the given number and the PhoneInfo defaults:
     * attribution "", operator "", type 手机 and flag 单位.
     */
    public ContactsInfo(String originalName, String topNumber) {
        this.originalName = originalName;
        this.topNumber = topNumber;
        PhoneInfo phoneInfo = new PhoneInfo();
        phoneInfo.setNumber(topNumber);
        addPhoneInfo(phoneInfo);
    }


    /**
     * Like the two-argument constructor, but it also copies topAttribution into the seeded
     * PhoneInfo.
     */
    public ContactsInfo(String originalName, String topNumber, String topAttribution) {
        this.originalName = originalName;
        this.topNumber = topNumber;
        this.topAttribution = topAttribution;
        PhoneInfo phoneInfo = new PhoneInfo();
        phoneInfo.setNumber(topNumber);
        phoneInfo.setAttribution(topAttribution);
        addPhoneInfo(phoneInfo);
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    /**
     * Falls back to originalName only when processName is null. An empty processName is returned
     * as "".
     */
    public String getProcessName() {
        return processName == null ? originalName : processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * When topNumber is empty, takes the first list entry, which has the lowest-collating number,
     * and stores it. For example, a list holding "139…" and "138…" sorts "138…" first, so that
     * becomes topNumber. Later adds do not update the stored value.
     */
    public String getTopNumber() {
        if (TextUtils.isEmpty(topNumber) && phoneInfos != null && phoneInfos.size() > 0) {
            topNumber = phoneInfos.get(0).getNumber();
        }
        return topNumber;
    }

    public void setTopNumber(String topNumber) {
        this.topNumber = topNumber;
    }

    /**
     * The first entry's attribution defaults to "". In that case the field stays empty and is
     * refilled on every call.
     */
    public String getTopAttribution() {
        if (TextUtils.isEmpty(topAttribution) && phoneInfos != null && phoneInfos.size() > 0) {
            topAttribution = phoneInfos.get(0).getAttribution();
        }
        return topAttribution;
    }

    public void setTopAttribution(String topAttribution) {
        this.topAttribution = topAttribution;
    }

    /**
     * Same lazy fill as the other top getters, using the first entry's operator, which also
     * defaults to "".
     */
    public String getTopOperator() {
        if (TextUtils.isEmpty(topOperator) && phoneInfos != null && phoneInfos.size() > 0) {
            topOperator = phoneInfos.get(0).getOperator();
        }
        return topOperator;
    }

    public void setTopOperator(String topOperator) {
        this.topOperator = topOperator;
    }

    /**
     * Returns the live list. Entries added through it are not sorted, which can change which entry
     * the top getters pick.
     */
    public List<PhoneInfo> getPhoneInfos() {
        return phoneInfos;
    }

    /**
     * Appends every entry, with no removal of duplicates, then sorts the whole list. Returns this
     * so calls can be chained.
     */
    public ContactsInfo addPhoneInfos(List<PhoneInfo> newPhoneInfos) {
        this.phoneInfos.addAll(newPhoneInfos);
        // 排序
        Collections.sort(phoneInfos);
        return this;
    }

    /**
     * Sorting after each add keeps the list ascending by number, which decides which entry the top
     * getters use.
     */
    public void addPhoneInfo(PhoneInfo phoneInfo) {
        this.phoneInfos.add(phoneInfo);
        // 排序
        Collections.sort(phoneInfos);
    }

    @Override
    public String toString() {
        return "ContactsInfo{" +
                "originalName='" + originalName + '\'' +
                ", processName='" + processName + '\'' +
                ", topNumber='" + topNumber + '\'' +
                ", topAttribution='" + topAttribution + '\'' +
                ", topOperator='" + topOperator + '\'' +
                ", phoneInfos=" + phoneInfos +
                '}';
    }

    /**
     * Compares fields directly, not through the getters, so whether a top value has been lazily
     * filled affects the result. topOperator is not compared. The getClass check means an instance
     * is never equal to an instance of a subclass.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (obj == null || !obj.getClass().equals(getClass())) {
            return false;
        }

        ContactsInfo co = (ContactsInfo) obj;

        return TextUtils.equals(originalName, co.originalName) &&
                TextUtils.equals(processName, co.processName) &&
                TextUtils.equals(topNumber, co.topNumber) &&
                TextUtils.equals(topAttribution, co.topAttribution) &&
                (phoneInfos == null && co.phoneInfos == null || phoneInfos != null && phoneInfos.equals(co.phoneInfos));
    }

    /**
     * Uses the same fields as equals (topOperator excluded), so contacts that are equal get equal
     * hashes.
     */
    @Override
    public int hashCode() {
        int result = 17;

        result = result * 31 + (originalName == null ? 0 : originalName.hashCode());
        result = result * 31 + (processName == null ? 0 : processName.hashCode());
        result = result * 31 + (topNumber == null ? 0 : topNumber.hashCode());
        result = result * 31 + (topAttribution == null ? 0 : topAttribution.hashCode());
        result = result * 31 + (phoneInfos == null ? 0 : phoneInfos.hashCode());
        return result;
    }

    /**
     * 升序
     */
    @Override
    public int compareTo(ContactsInfo o) {
        // Only originalName is compared. Two contacts with the same name but different numbers
        // compare as 0, even though equals returns false for them.
        Comparator<Object> instance = Collator.getInstance(Locale.CHINA);
        final int res = instance.compare(originalName, o.originalName);
        if (res > 0) {
            return 1;
        }

        if (res < 0) {
            return -1;
        }

        return 0;
    }

    /**
     * Field order must match the Parcel constructor. The list is written as typed PhoneInfo
     * parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalName);
        dest.writeString(processName);
        dest.writeString(topNumber);
        dest.writeString(topAttribution);
        dest.writeString(topOperator);
        dest.writeTypedList(phoneInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ContactsInfo(Parcel in) {
        originalName = in.readString();
        processName = in.readString();
        topNumber = in.readString();
        topAttribution = in.readString();
        topOperator = in.readString();
        // Rebuilds the list in the written order, which is already sorted, so the top getters pick
        // the same entry after unparcelling.
        phoneInfos = in.createTypedArrayList(PhoneInfo.CREATOR);
    }

    public static final Creator<ContactsInfo> CREATOR = new Creator<ContactsInfo>() {
        @Override
        public ContactsInfo createFromParcel(Parcel in) {
            return new ContactsInfo(in);
        }

        @Override
        public ContactsInfo[] newArray(int size) {
            return new ContactsInfo[size];
        }
    };

    /**
     * One phone number of a contact. It sorts by number and compares equal only when all five
     * String fields match.
     */
    public static class PhoneInfo implements Parcelable, Cloneable, Comparable<PhoneInfo> {
        /**
         * Values used as defaults for type and flag.
         */
        public static final String TYPE_MOBILEPHONE = "手机";
        public static final String TYPE_TELEPHONE = "座机";
        public static final String FLAG_HOME = "家";
        public static final String FLAG_COMPANY = "单位";


        /**
         * 电话号码
         */
        private String number;


        /**
         * 归属地
         */
        private String attribution = "";


        /**
         * 运营商
         */
        private String operator = "";

        /**
         * 电话号码分类
         */
        private String type = TYPE_MOBILEPHONE;

        /**
         * 电话号码属性：
         * 家 单位
         */
        private String flag = FLAG_COMPANY;

        /**
         * Defaults are: number null, attribution and operator "", type 手机 and flag 单位.
         */
        public PhoneInfo() {
        }

        /**
         * Parameters come in the order number, flag, type, attribution, operator, which differs
         * from both the field order and the Parcel order.
         */
        public PhoneInfo(String number, String flag, String type, String attribution, String operator) {
            this.number = number;
            this.attribution = attribution;
            this.operator = operator;
            this.type = type;
            this.flag = flag;
        }

        /**
         * Field-by-field copy. Every field is a String, so the copy shares only immutable values.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }


        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "PhoneInfo{" +
                    "number='" + number + '\'' +
                    ", attribution='" + attribution + '\'' +
                    ", operator='" + operator + '\'' +
                    ", type='" + type + '\'' +
                    ", flag='" + flag + '\'' +
                    '}';
        }

        /**
         * Uses instanceof, unlike the outer class's getClass check, so an instance of a subclass
         * can be equal to a PhoneInfo.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (obj == null || !(obj instanceof PhoneInfo)) {
                return false;
            }

            PhoneInfo pi = (PhoneInfo) obj;
            return TextUtils.equals(number, pi.number) &&
                    TextUtils.equals(flag, pi.flag) &&
                    TextUtils.equals(attribution, pi.attribution) &&
                    TextUtils.equals(operator, pi.operator) &&
                    TextUtils.equals(type, pi.type);
        }

        @Override
        public int hashCode() {

            int result = 17;

            result = result * 31 + (number == null ? 0 : number.hashCode());
            result = result * 31 + (flag == null ? 0 : flag.hashCode());
            result = result * 31 + (attribution == null ? 0 : attribution.hashCode());
            result = result * 31 + (operator == null ? 0 : operator.hashCode());
            result = result * 31 + (type == null ? 0 : type.hashCode());
            return result;
        }

        /**
         * 升序
         */
        @Override
        public int compareTo(PhoneInfo o) {
            Comparator<Object> instance = Collator.getInstance(Locale.CHINA);
            final int res = instance.compare(number, o.number);
            if (res > 0) {
                return 1;
            }

            if (res < 0) {
                return -1;
            }

            return 0;
        }

        /**
         * Reads number, attribution, operator, type, flag in that order, which must match
         * writeToParcel and not the constructor's parameter order.
         */
        protected PhoneInfo(Parcel in) {
            number = in.readString();
            attribution = in.readString();
            operator = in.readString();
            type = in.readString();
            flag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(number);
            dest.writeString(attribution);
            dest.writeString(operator);
            dest.writeString(type);
            dest.writeString(flag);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PhoneInfo> CREATOR = new Creator<PhoneInfo>() {
            @Override
            public PhoneInfo createFromParcel(Parcel in) {
                return new PhoneInfo(in);
            }

            @Override
            public PhoneInfo[] newArray(int size) {
                return new PhoneInfo[size];
            }
        };
    }


}
