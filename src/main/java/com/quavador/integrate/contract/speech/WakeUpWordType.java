/*
 * Enumerates wake-up word subtypes, each with a lowercase string key, and converts between those
 * keys and the constants.
 */
package com.quavador.integrate.contract.speech;

/**
 * <p>描述： 唤醒词子类型 </p>
 */
public enum WakeUpWordType {

    /**
     * 未知
     */
    UNKNOWN("unknown"),
    /**
     * 全部
     */
    ALL("all"),
    /**
     * 主唤醒词
     */
    MAJOR("major"),
    /**
     * 副唤醒词
     */
    MINOR("minor"),
    /**
     * 命令词
     */
    COMMAND("command"),
    /**
     * 快捷唤醒词
     */
    SHORTCUT("shortcut");

    private String type;

    WakeUpWordType(String type) {
        this.type = type;
    }

    /**
     * Matches the key case-sensitively: "major" gives MAJOR, "Major" or any other unmatched text
     * gives UNKNOWN, and null gives null.
     */
    public static WakeUpWordType typeOf(String type) {
        WakeUpWordType[] values = WakeUpWordType.values();
        if (values == null || values.length <= 0 || type == null) {
            return null;
        }
        for (WakeUpWordType value : values) {
            if (value.getType().equals(type)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    /**
     * Accepts ordinals 1 through 5 (ALL to SHORTCUT) and rejects UNKNOWN at 0, so it depends on
     * the declaration order above.
     */
    public static boolean isWordType(int ordinal) {
        return ordinal > UNKNOWN.ordinal() && ordinal <= SHORTCUT.ordinal();
    }

    public String getType() {
        return type;
    }
}
