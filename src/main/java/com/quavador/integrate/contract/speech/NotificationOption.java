package com.quavador.integrate.contract.speech;

/**
 * One answer the user can speak to a notification: the action reported back, the word, its
 * pinyin and the wake-up threshold.
 */
public class NotificationOption {

    private final String action;
    private final String word;
    private final String pinyin;
    private final String threshold;

    public NotificationOption(String action, String word, String pinyin, String threshold) {
        this.action = action;
        this.word = word;
        this.pinyin = pinyin;
        this.threshold = threshold;
    }

    public String getAction() {
        return action;
    }

    public String getWord() {
        return word;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getThreshold() {
        return threshold;
    }

    @Override
    public String toString() {
        return "NotificationOption{" +
                "action='" + action + '\'' +
                ", word='" + word + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", threshold='" + threshold + '\'' +
                '}';
    }
}
