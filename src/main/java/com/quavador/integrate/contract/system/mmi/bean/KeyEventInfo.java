/*
 * Carries the ten fields of an MmiKeyEvent through a Parcel so a key event can be passed between
 * processes. The MmiKeyEvent constructor copies the fields out. writeToParcel writes them, and the
 * Parcel constructor (reached through CREATOR) or readFromParcel reads them back. toMmiKeyEvent
 * then rebuilds a new event from the stored values. The write and read sides must keep the same
 * order, two longs followed by eight ints, or every later value lands in the wrong field.
 */
package com.quavador.integrate.contract.system.mmi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 说明：主要用于KeyEvent事件的在进程间传输作用
 * </p>
 */
public class KeyEventInfo implements Parcelable {

    private long mDownTime;
    private long mEventTime;
    private int mAction;
    private int mKeyCode;
    private int mRepeatCount;
    private int mMetaState;
    private int mDeviceId;
    private int mScanCode;
    private int mFlags;
    private int mSource;

    /**
     * 构造方法
     *
     * @param keyEvent {@link MmiKeyEvent}
     */
    public KeyEventInfo(MmiKeyEvent keyEvent) {
        // Copies exactly the ten values the ten-argument MmiKeyEvent constructor takes, so
        // toMmiKeyEvent can rebuild the event; the event's characters string is not among them.
        mAction = keyEvent.getAction();
        mKeyCode = keyEvent.getKeyCode();
        mDownTime = keyEvent.getDownTime();
        mEventTime = keyEvent.getEventTime();
        mRepeatCount = keyEvent.getRepeatCount();
        mMetaState = keyEvent.getMetaState();
        mDeviceId = keyEvent.getDeviceId();
        mScanCode = keyEvent.getScanCode();
        mFlags = keyEvent.getFlags();
        mSource = keyEvent.getSource();
    }

    /**
     * 构造方法
     *
     * @param in 序列化传入的对象
     */
    protected KeyEventInfo(Parcel in) {
        // Reads in the order writeToParcel writes: downTime, eventTime, then action, keyCode,
        // repeat, meta state, device, scan code, flags and source.
        mDownTime = in.readLong();
        mEventTime = in.readLong();
        mAction = in.readInt();
        mKeyCode = in.readInt();
        mRepeatCount = in.readInt();
        mMetaState = in.readInt();
        mDeviceId = in.readInt();
        mScanCode = in.readInt();
        mFlags = in.readInt();
        mSource = in.readInt();
    }

    /**
     * 序列化反序列化方法
     */
    public static final Creator<KeyEventInfo> CREATOR = new Creator<KeyEventInfo>() {
        @Override
        public KeyEventInfo createFromParcel(Parcel in) {
            // Android's Parcelable contract reads instances through this static CREATOR, which
            // delegates to the Parcel constructor above.
            return new KeyEventInfo(in);
        }

        @Override
        public KeyEventInfo[] newArray(int size) {
            return new KeyEventInfo[size];
        }
    };

    public long getDownTime() {
        return mDownTime;
    }

    public long getEventTime() {
        return mEventTime;
    }

    public int getAction() {
        return mAction;
    }

    public int getKeyCode() {
        return mKeyCode;
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    /**
     * 转换为mmi封装的KeyEvent事件
     *
     * @return
     */
    public MmiKeyEvent toMmiKeyEvent() {
        // Argument order matches the ten-argument MmiKeyEvent constructor; each call returns a new
        // event built from the stored values.
        return new MmiKeyEvent(mDownTime, mEventTime, mAction, mKeyCode, mRepeatCount, mMetaState,
                mDeviceId, mScanCode, mFlags, mSource);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must stay identical to the Parcel constructor and readFromParcel.
        dest.writeLong(mDownTime);
        dest.writeLong(mEventTime);
        dest.writeInt(mAction);
        dest.writeInt(mKeyCode);
        dest.writeInt(mRepeatCount);
        dest.writeInt(mMetaState);
        dest.writeInt(mDeviceId);
        dest.writeInt(mScanCode);
        dest.writeInt(mFlags);
        dest.writeInt(mSource);
    }

    @Override
    public String toString() {
        return "KeyEventInfo{" +
                "mDownTime=" + mDownTime +
                ", mEventTime=" + mEventTime +
                ", mAction=" + mAction +
                ", mKeyCode=" + mKeyCode +
                ", mRepeatCount=" + mRepeatCount +
                ", mMetaState=" + mMetaState +
                ", mDeviceId=" + mDeviceId +
                ", mScanCode=" + mScanCode +
                ", mFlags=" + mFlags +
                ", mSource=" + mSource +
                '}';
    }

    /**
     * 反序列化方法
     *
     * @param in
     */
    public void readFromParcel(Parcel in) {
        // Refills an existing instance in place, as AIDL out and inout parameters need, using the
        // same field order as writeToParcel.
        mDownTime = in.readLong();
        mEventTime = in.readLong();
        mAction = in.readInt();
        mKeyCode = in.readInt();
        mRepeatCount = in.readInt();
        mMetaState = in.readInt();
        mDeviceId = in.readInt();
        mScanCode = in.readInt();
        mFlags = in.readInt();
        mSource = in.readInt();
    }
}
