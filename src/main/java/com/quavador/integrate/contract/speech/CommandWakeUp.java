package com.quavador.integrate.contract.speech;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @module 唤醒词配置
 * @description 唤醒词配置相关数据
 */
public class CommandWakeUp implements Parcelable, Cloneable {
    /**
     * The threshold is held as text, and the three-argument constructor supplies a non-numeric
     * marker, so nothing in this class parses it as a number.
     */
    private static final String TAG = "CommandWakeUp";
    /**
     * Stored as the threshold by the three-argument constructor; it is not a number.
     */
    public static final String THRESHOLD_AUTO_LOAD = "loadFromCsv";
    public static final String THRESHOLD_DEFAULT = "0.127";

    private String action;
    private String word;
    private String pinyin;
    private String threshold;
    private String[] greetings;

    /**
     * @param action 动作标识，例如小度，小P
     * @param word   唤醒词，例如小度同学
     * @param pinyin 唤醒词拼音，例如 xiaodutongxue
     */
    public CommandWakeUp(String action, String word, String pinyin) {
        // Because the marker is non-empty, a wake-up built this way passes the threshold check in
        // isValid.
        this(action, word, pinyin, THRESHOLD_AUTO_LOAD);
    }

    /**
     * @param action    动作标识，例如小度，小P
     * @param word      唤醒词，例如小度同学
     * @param pinyin    唤醒词拼音，例如 xiaodutongxue
     * @param threshold 唤醒词阈值 例如：0.127
     */
    public CommandWakeUp(String action, String word, String pinyin, String threshold) {
        // An empty or null action falls back to the trimmed word, so word must be non-null then or
        // this throws. Only the fallback is trimmed: action "" and word " 小度 " give action "小度"
        // and word " 小度 ".
        this.action = TextUtils.isEmpty(action) ? word.trim() : action;
        this.word = word;
        this.pinyin = pinyin;
        this.threshold = threshold;
    }

    /**
     * Unlike the other constructors, the action is taken as given, with no fallback to word. With
     * a null generalWakeUp, action is "" and the other fields stay null, so isValid rejects the
     * result. The greetings array is the same reference the GeneralWakeUp holds.
     */
    public CommandWakeUp(String action, GeneralWakeUp generalWakeUp) {
        this.action = "";
        if (generalWakeUp != null) {
            this.action = action;
            this.word = generalWakeUp.getWord();
            this.pinyin = generalWakeUp.getPinyin();
            this.threshold = generalWakeUp.getThreshold();
            this.greetings = generalWakeUp.getGreetings();
        } else {
            AILog.w(TAG, "CommandWakeUp: generalWakeUp is null");
        }
    }

    /**
     * Fields are read in the same order writeToParcel writes them; both must change together.
     */
    protected CommandWakeUp(Parcel in) {
        action = in.readString();
        word = in.readString();
        pinyin = in.readString();
        threshold = in.readString();
        greetings = in.createStringArray();
    }

    /**
     * 判断是否是合法数据
     *
     * @param wakeUp 数据
     */
    public static boolean isValid(CommandWakeUp wakeUp) {
        // All four strings must be non-empty; greetings are not checked.
        return wakeUp != null && !TextUtils.isEmpty(wakeUp.getAction())
                && !TextUtils.isEmpty(wakeUp.getWord())
                && !TextUtils.isEmpty(wakeUp.getPinyin())
                && !TextUtils.isEmpty(wakeUp.getThreshold());
    }

    /**
     * 讲GeneralWakeup列表转换成CommandWakeUp列表
     *
     * @param action         行为
     * @param generalWakeUps 待转换和列表
     */
    public static List<CommandWakeUp> transfer(String action, List<GeneralWakeUp> generalWakeUps) {
        // Never returns null: a null list gives an empty list, and null elements are skipped. Each
        // element gets the same action.
        List<CommandWakeUp> cmdList = new ArrayList<>();
        if (generalWakeUps != null) {
            for (GeneralWakeUp generalWakeUp : generalWakeUps) {
                if (generalWakeUp != null) {
                    cmdList.add(new CommandWakeUp(action, generalWakeUp));
                }
            }
        }
        return cmdList;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getWord() {
        return word;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * 唤醒词阈值
     */
    public String getThreshold() {
        return threshold;
    }

    /**
     * 动态设置阈值
     *
     * @param threshold 阈值
     */
    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    /**
     * 获取唤醒成功后的打招呼词，未设置时返回{""}
     */
    public String[] getGreetings() {
        // Never returns null or an empty array. A stored array is returned by reference, so
        // changing it changes this object.
        if (greetings != null && greetings.length > 0) {
            return greetings;
        }
        // A new one-element array holding "" is made on every call.
        return new String[]{""};
    }

    /**
     * 设置唤醒成功后的打招呼词
     */
    public CommandWakeUp setGreetings(String[] greetings) {
        // A null or empty array is allowed and makes the getter fall back to {""}. Returns this so
        // calls can be chained.
        this.greetings = greetings;
        return this;
    }

    @Override
    public String toString() {
        // Prints the raw greetings field, which may be null, not the fallback the getter returns.
        return "CommandWakeUp{" +
                "action='" + action + '\'' +
                ", word='" + word + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", threshold='" + threshold + '\'' +
                ", greetings=" + Arrays.toString(greetings) +
                '}';
    }

    /**
     * Creates and returns a copy of this object.  The precise meaning
     * of "copy" may depend on the class of the object. The general
     * intent is that, for any object {@code x}, the expression:
     * <blockquote>
     * <pre>
     * x.clone() != x</pre></blockquote>
     * will be true, and that the expression:
     * <blockquote>
     * <pre>
     * x.clone().getClass() == x.getClass()</pre></blockquote>
     * will be {@code true}, but these are not absolute requirements.
     * While it is typically the case that:
     * <blockquote>
     * <pre>
     * x.clone().equals(x)</pre></blockquote>
     * will be {@code true}, this is not an absolute requirement.
     * <p>
     * By convention, the returned object should be obtained by calling
     * {@code super.clone}.  If a class and all of its superclasses (except
     * {@code Object}) obey this convention, it will be the case that
     * {@code x.clone().getClass() == x.getClass()}.
     * <p>
     * By convention, the object returned by this method should be independent
     * of this object (which is being cloned).  To achieve this independence,
     * it may be necessary to modify one or more fields of the object returned
     * by {@code super.clone} before returning it.  Typically, this means
     * copying any mutable objects that comprise the internal "deep structure"
     * of the object being cloned and replacing the references to these
     * objects with references to the copies.  If a class contains only
     * primitive fields or references to immutable objects, then it is usually
     * the case that no fields in the object returned by {@code super.clone}
     * need to be modified.
     * <p>
     * The method {@code clone} for class {@code Object} performs a
     * specific cloning operation. First, if the class of this object does
     * not implement the interface {@code Cloneable}, then a
     * {@code CloneNotSupportedException} is thrown. Note that all arrays
     * are considered to implement the interface {@code Cloneable} and that
     * the return type of the {@code clone} method of an array type {@code T[]}
     * is {@code T[]} where T is any reference or primitive type.
     * Otherwise, this method creates a new instance of the class of this
     * object and initializes all its fields with exactly the contents of
     * the corresponding fields of this object, as if by assignment; the
     * contents of the fields are not themselves cloned. Thus, this method
     * performs a "shallow copy" of this object, not a "deep copy" operation.
     * <p>
     * The class {@code Object} does not itself implement the interface
     * {@code Cloneable}, so calling the {@code clone} method on an object
     * whose class is {@code Object} will result in throwing an
     * exception at run time.
     *
     * @return a clone of this instance.
     * @see Cloneable
     */
    @Override
    public Object clone() {
        // This is a shallow copy: the clone shares the greetings array. The class implements
        // Cloneable, so super.clone does not throw here and o is not left null.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout that the Parcel constructor reads back.
        dest.writeString(action);
        dest.writeString(word);
        dest.writeString(pinyin);
        dest.writeString(threshold);
        // A null array is written as null and comes back as null from createStringArray.
        dest.writeStringArray(greetings);
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static field to be named CREATOR.
     */
    public static final Creator<CommandWakeUp> CREATOR = new Creator<CommandWakeUp>() {
        @Override
        public CommandWakeUp createFromParcel(Parcel in) {
            return new CommandWakeUp(in);
        }

        @Override
        public CommandWakeUp[] newArray(int size) {
            return new CommandWakeUp[size];
        }
    };
}
