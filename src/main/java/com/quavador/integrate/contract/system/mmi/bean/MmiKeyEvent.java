/*
 * Extends the platform KeyEvent with custom key codes from 1000 upward and with range checks that
 * accept either a platform code or a custom one. The constructors pass straight to KeyEvent. The
 * change* helpers call the platform's static versions and wrap each result in a new MmiKeyEvent,
 * so callers keep this type. Two factories build up-action events for home and wake-up. equals and
 * hashCode use the same eleven values, so two events built from identical values compare equal and
 * hash alike.
 */
package com.quavador.integrate.contract.system.mmi.bean;

import android.text.TextUtils;
import android.view.KeyEvent;

/**
 * <p>
 * 说明： MMI自定义KeyEvent事件，MMI所有业务都是基于KeyEvent这个类型事件。
 * </p>
 */
public class MmiKeyEvent extends KeyEvent {

    /**
     * 自定义KeyEvent事件，开始的 一个值，常量：1000
     */
    public static final int KEYCODE_CUSTOM_BASE = 1000;
    /**
     * 自定义KeyEvent的唤醒事件,常量：1001
     */
    public static final int KEYCODE_CUSTOM_WAKEUP = KEYCODE_CUSTOM_BASE + 1;
    /**
     * 自定义KeyEvent的唤醒通知事件,常量：1002
     */
    public static final int KEYCODE_CUSTOM_WAKEUP_NOTIFY = KEYCODE_CUSTOM_BASE + 2;
    /**
     * 自定义KeyEvent的导航事件,常量：1003
     */
    public static final int KEYCODE_CUSTOM_NAVI = KEYCODE_CUSTOM_BASE + 3;
    /**
     * 自定义KeyEvent的拍照事件,常量：1003
     */
    public static final int KEYCODE_CUSTOM_PHOTO = KEYCODE_CUSTOM_BASE + 3;
    /**
     * 自定义KeyEvent的挂断电话事件,常量：1004
     */
    public static final int KEYCODE_CUSTOM_PHONE_HANGUP = KEYCODE_CUSTOM_BASE + 4;
    /**
     * 自定义KeyEvent的电话事件,常量：1005
     */
    public static final int KEYCODE_CUSTOM_PHONE = KEYCODE_CUSTOM_BASE + 5;
    /**
     * 自定义KeyEvent的收音机事件,常量：1006
     */
    public static final int KEYCODE_CUSTOM_RADIO = KEYCODE_CUSTOM_BASE + 6;
    /**
     * 自定义KeyEvent的应用APP事件,常量：1007
     */
    public static final int KEYCODE_CUSTOM_APPS = KEYCODE_CUSTOM_BASE + 7;
    /**
     * 自定义KeyEvent的左调谐事件,常量：1008
     */
    public static final int KEYCODE_CUSTOM_TUNE_LEFT = KEYCODE_CUSTOM_BASE + 8;
    /**
     * 自定义KeyEvent的右调谐事件,常量：1009
     */
    public static final int KEYCODE_CUSTOM_TUNE_RIGHT = KEYCODE_CUSTOM_BASE + 9;
    /**
     * 自定义事件支持的最大值,常量值：21000
     */
    private static final int KEYCODE_LAST_KEYCODE = 21000;

    /**
     * 构造方法
     *
     * @param action
     * @param code
     */
    public MmiKeyEvent(int action, int code) {
        super(action, code);
    }

    /**
     * 构造方法
     *
     * @param downTime
     * @param eventTime
     * @param action
     * @param code
     * @param repeat
     */
    public MmiKeyEvent(long downTime, long eventTime, int action, int code, int repeat) {
        super(downTime, eventTime, action, code, repeat);
    }

    /**
     * 构造方法
     *
     * @param downTime
     * @param eventTime
     * @param action
     * @param code
     * @param repeat
     * @param metaState
     */
    public MmiKeyEvent(long downTime, long eventTime, int action, int code, int repeat, int metaState) {
        super(downTime, eventTime, action, code, repeat, metaState);
    }

    /**
     * 构造方法
     *
     * @param downTime
     * @param eventTime
     * @param action
     * @param code
     * @param repeat
     * @param metaState
     * @param device
     * @param scanCode
     */
    public MmiKeyEvent(long downTime, long eventTime, int action, int code, int repeat, int metaState,
                       int device, int scanCode) {
        super(downTime, eventTime, action, code, repeat, metaState, device, scanCode);
    }

    /**
     * 构造方法
     *
     * @param downTime
     * @param eventTime
     * @param action
     * @param code
     * @param repeat
     * @param metaState
     * @param device
     * @param scanCode
     * @param flags
     */
    public MmiKeyEvent(long downTime, long eventTime, int action, int code, int repeat, int metaState,
                       int device, int scanCode, int flags) {
        super(downTime, eventTime, action, code, repeat, metaState, device, scanCode, flags);
    }

    /**
     * 构造方法
     *
     * @param downTime
     * @param eventTime
     * @param action
     * @param code
     * @param repeat
     * @param metaState
     * @param device
     * @param scanCode
     * @param flags
     * @param source
     */
    public MmiKeyEvent(long downTime, long eventTime, int action, int code, int repeat, int metaState,
                       int device, int scanCode, int flags, int source) {
        super(downTime, eventTime, action, code, repeat, metaState, device, scanCode, flags, source);
    }

    /**
     * 构造方法
     *
     * @param time
     * @param characters
     * @param device
     * @param flags
     */
    public MmiKeyEvent(long time, String characters, int device, int flags) {
        super(time, characters, device, flags);
    }

    /**
     * 构造方法
     *
     * @param origEvent
     */
    public MmiKeyEvent(KeyEvent origEvent) {
        // Copy constructor; the change* helpers below use it to turn the platform's plain KeyEvent
        // results back into MmiKeyEvent.
        super(origEvent);
    }

    /**
     * 判断键值是否正常有效
     */
    public static boolean isLegalKeyCode(int keyCode) {
        // True when the code falls in either inclusive range, 0 to KeyEvent.getMaxKeyCode() or
        // 1000 to 21000; for example 1001 passes the custom check, while -1 fails both.
        return isLegalNativeKeyCode(keyCode) || isLegalCustomizeKeyCode(keyCode);
    }

    /**
     * 判断对应的keyCode是否在KeyEvent的边界
     *
     * @param keyCode
     * @return keyCode是否正常有效
     */
    public static boolean isLegalNativeKeyCode(int keyCode) {
        // The upper bound comes from the platform at runtime, so it follows the Android version
        // the code runs on.
        return (0 <= keyCode && keyCode <= KeyEvent.getMaxKeyCode());
    }

    /**
     * 判断自定义事件是否合法
     */
    public static boolean isLegalCustomizeKeyCode(int keyCode) {
        // Both ends are inclusive: 1000 and 21000 pass, 999 and 21001 fail.
        return KEYCODE_CUSTOM_BASE <= keyCode && keyCode <= getMaxCustomizeKeyCode();
    }

    public static MmiKeyEvent changeTimeRepeat(KeyEvent event, long eventTime, int newRepeat) {
        // KeyEvent.changeTimeRepeat returns a plain KeyEvent, so it is wrapped through the copy
        // constructor to keep this type and its equals and hashCode.
        return new MmiKeyEvent(KeyEvent.changeTimeRepeat(event, eventTime, newRepeat));
    }

    public static MmiKeyEvent changeTimeRepeat(KeyEvent event, long eventTime, int newRepeat,
                                               int newFlags) {
        // Same wrapping as above, with the flags also replaced in the copy.
        return new MmiKeyEvent(KeyEvent.changeTimeRepeat(event, eventTime, newRepeat, newFlags));
    }

    public static MmiKeyEvent changeAction(KeyEvent event, int action) {
        // Same wrapping; only the action differs from the event passed in.
        return new MmiKeyEvent(KeyEvent.changeAction(event, action));
    }

    public static MmiKeyEvent changeFlags(KeyEvent event, int flags) {
        // Same wrapping; only the flags differ from the event passed in.
        return new MmiKeyEvent(KeyEvent.changeFlags(event, flags));
    }

    /**
     * 返回自定义事件支持的最大值
     * @return
     */
    public static int getMaxCustomizeKeyCode() {
        // The custom upper bound is fixed at 21000 and does not depend on the platform's maximum.
        return KEYCODE_LAST_KEYCODE;
    }

    /**
     * 创建一个 HOME 事件
     */
    public static MmiKeyEvent newHomeEvent() {
        // Uses the two-argument constructor, so only the action and key code are chosen; only the
        // up half of a press is produced, with no matching down event.
        return new MmiKeyEvent(ACTION_UP, KeyEvent.KEYCODE_HOME);
    }

    /**
     * 创建一个唤醒事件
     */
    public static MmiKeyEvent newWakeUpEvent() {
        // Same shape as newHomeEvent but with custom code 1001, which isLegalCustomizeKeyCode
        // accepts.
        return new MmiKeyEvent(ACTION_UP, KEYCODE_CUSTOM_WAKEUP);
    }

    /**
     * 重写equals
     * @param obj
     * @return
     */
    @Override
    public boolean equals(Object obj) {
        // Accepts any KeyEvent, not only MmiKeyEvent; a null argument fails the instanceof test
        // and returns false.
        if (!(obj instanceof KeyEvent)) {
            return false;
        }

        KeyEvent other = (KeyEvent) obj;

        // TextUtils.equals treats two null strings as equal, so events without characters are
        // compared on the other ten values alone.
        return getAction() == other.getAction()
                && getKeyCode() == other.getKeyCode()
                && getDeviceId() == other.getDeviceId()
                && getSource() == other.getSource()
                && getMetaState() == other.getMetaState()
                && getScanCode() == other.getScanCode()
                && getRepeatCount() == other.getRepeatCount()
                && getFlags() == other.getFlags()
                && getDownTime() == other.getDownTime()
                && getEventTime() == other.getEventTime()
                && TextUtils.equals(getCharacters(), other.getCharacters());
    }

    /**
     * 重写hashCode，与equals使用相同的字段
     * @return
     */
    @Override
    public int hashCode() {
        // Uses the same values as equals so that equal events hash alike; each step multiplies the
        // running result by 31 and adds the next value.
        int result = getAction();
        result = 31 * result + getKeyCode();
        result = 31 * result + getDeviceId();
        result = 31 * result + getSource();
        result = 31 * result + getMetaState();
        result = 31 * result + getScanCode();
        result = 31 * result + getRepeatCount();
        result = 31 * result + getFlags();
        // Folds the 64-bit time into 32 bits by XOR-ing its high and low halves; for example,
        // 0x100000002 gives 1 ^ 2 = 3.
        result = 31 * result + (int) (getDownTime() ^ (getDownTime() >>> 32));
        result = 31 * result + (int) (getEventTime() ^ (getEventTime() >>> 32));
        String characters = getCharacters();
        // Null characters add 0, matching equals treating two nulls as equal.
        result = 31 * result + (characters == null ? 0 : characters.hashCode());
        return result;
    }

}
