/*
 * Holds three settings for a key event and carries them through a Parcel: whether it is enabled,
 * whether it may be handled in the background, and a priority. A new instance starts enabled, not
 * enabled in the background, at priority 1000, and setters change each value. Each boolean travels
 * as one byte, followed by the int priority. The Parcel constructor and readFromParcel decode that
 * layout the same way.
 */
package com.quavador.integrate.contract.system.mmi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 *  说明：KeyEvent事件的策略信息，主要决定是否可用，后台是否可用和优先级
 * </p>
 */
public class KeyEventStrategy implements Parcelable {

    /**
     * 是否可用
     */
    private boolean isEnable = true;
    /**
     * 是否可以后台响应
     */
    private boolean isBackgroundEnable = false;
    /**
     * 优先级
     */
    private int priority = 1000;


    /**
     * 构造方法
     */
    public KeyEventStrategy() {
    }


    protected KeyEventStrategy(Parcel in) {
        // Any non-zero byte reads as true; the order is enable byte, background byte, then the
        // priority int.
        isEnable = in.readByte() != 0;
        isBackgroundEnable = in.readByte() != 0;
        priority = in.readInt();
    }

    /**
     * Lets the platform rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<KeyEventStrategy> CREATOR = new Creator<KeyEventStrategy>() {
        @Override
        public KeyEventStrategy createFromParcel(Parcel in) {
            return new KeyEventStrategy(in);
        }

        @Override
        public KeyEventStrategy[] newArray(int size) {
            return new KeyEventStrategy[size];
        }
    };

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isBackgroundEnable() {
        return isBackgroundEnable;
    }

    public void setBackgroundEnable(boolean backgroundEnable) {
        isBackgroundEnable = backgroundEnable;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * No range check is made; any int, negative included, is stored as given.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false, so the readers' non-zero test restores the original
        // value.
        dest.writeByte((byte) (isEnable ? 1 : 0));
        dest.writeByte((byte) (isBackgroundEnable ? 1 : 0));
        dest.writeInt(priority);
    }

    /**
     * 反序列化
     *
     * @param in
     */
    public void readFromParcel(Parcel in) {
        // Same layout as the Parcel constructor, but overwrites the fields of this existing
        // instance.
        isEnable = in.readByte() != 0;
        isBackgroundEnable = in.readByte() != 0;
        priority = in.readInt();
    }

    @Override
    public String toString() {
        return "KeyEventStrategy{" +
                "isEnable=" + isEnable +
                ", isBackgroundEnable=" + isBackgroundEnable +
                ", priority=" + priority +
                '}';
    }
}
