package cn.zenrevik.autosdk;

import java.util.concurrent.TimeUnit;

/**
 * Cached kinds and how long CacheManager keeps each: the time unit (type) and the count (value).
 */
public enum Category {
    CATEGORY_ARTISTPIC_TYPE(TimeUnit.DAYS, 7),
    CATEGORY_LYRICS_TYPE(TimeUnit.DAYS, 30);

    private final TimeUnit type;
    private final int value;

    Category(TimeUnit type, int value) {
        this.type = type;
        this.value = value;
    }

    public TimeUnit getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
