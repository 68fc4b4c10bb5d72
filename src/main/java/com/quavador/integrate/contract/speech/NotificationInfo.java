/*
 * Describes one spoken notification: its text, an id, a priority, silence settings, a list of
 * answer options and a feedback listener. Instances are made through Builder, whose build() checks
 * that content is non-empty and that at least one option exists before the constructor copies the
 * fields. The constructor fills a missing id and priority. setFlags then derives five interrupt
 * and wake-up flags from the priority through the Priority table, so those flags come from the
 * priority and have no setters. The copy constructor repeats the same defaulting and flag
 * derivation.
 */
package com.quavador.integrate.contract.speech;

import android.text.TextUtils;

import com.quavador.integrate.contract.speech.listener.OnNotificationFeedbackListener;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * @description： 语音通知item
 */
public class NotificationInfo {

    private String id;

    private String content;

    private String priority;

    private int silenceTime;

    private int silenceCnt;

    /**
     * This and the four flags below are assigned only by setFlags.
     */
    private boolean canInterruptDialog;

    private boolean canInterruptedByWakeUp;

    private boolean isMajorWakeUpEnabled;

    private boolean isMinorWakeUpEnabled;

    private boolean isCmdWakeUpEnabled;

    private List<NotificationOption> options;

    private OnNotificationFeedbackListener listener;


    public static final String ERROR_INTERRUPT_HIGHER_INFO = "interrupt by higher notification";

    public static final int ERROR_INTERRUPT_HIGHER = 101;

    public static final String ERROR_INTERRUPT_CANCELED_INFO = "interrupt by cancel api";
    public static final int ERROR_INTERRUPT_CANCELED = 102;

    public static final String ERROR_FAILED_TIMEOUT_INFO = "retry time out";
    public static final int ERROR_FAILED_TIMEOUT = 201;


    /**
     * Leaves every field except options at its Java default: null id and priority, zero counts and
     * all flags false.
     */
    protected NotificationInfo() {
        this.options = new ArrayList<>();
    }

    /**
     * 常用字段定义
     */
    private static final int DEFAULT_SILENCE_TIME = 15;
    private static final int DEFAULT_SILENCE_CNT = 1;

    public static final String PRIORITY_NORMAL = "normal";
    public static final String PRIORITY_HIGH = "high";
    public static final String PRIORITY_EMERGENCY = "emergency";

    /**
     * Builder.build() calls this after assertParams has passed.
     */
    protected NotificationInfo(Builder builder) {
        options = new ArrayList<>();
        this.id = builder.id;
        // An empty id is replaced by the listener's toString() when a listener is set, and by a
        // random UUID otherwise.
        if (TextUtils.isEmpty(id)) {
            if (builder.listener == null) {
                id = String.valueOf(UUID.randomUUID());
            } else {
                id = builder.listener.toString();
            }
        }
        this.content = builder.content;
        this.priority = builder.priority;
        // An empty priority becomes normal. An unknown string such as "low" is kept as given, but
        // setFlags maps it to the normal flag set.
        if (TextUtils.isEmpty(priority)) {
            priority = PRIORITY_NORMAL;
        }
        this.silenceTime = builder.silenceTime;
        this.silenceCnt = builder.silenceCnt;
        // The builder's list is stored by reference, so options added to the same Builder after
        // build() also appear here.
        this.options = builder.options;
        this.listener = builder.listener;
        setFlags();
    }

    /**
     * A null source gives an object with only an empty options list. Otherwise the id and priority
     * defaults are reapplied, and the options list and listener are shared with the source rather
     * than copied.
     */
    public NotificationInfo(NotificationInfo info) {
        if (info == null) {
            options = new ArrayList<>();
            return;
        }
        options = new ArrayList<>();
        this.id = info.id;
        if (TextUtils.isEmpty(id)) {
            if (info.listener == null) {
                id = String.valueOf(UUID.randomUUID());
            } else {
                id = info.listener.toString();
            }
        }
        this.content = info.content;
        this.priority = info.priority;
        if (TextUtils.isEmpty(priority)) {
            priority = PRIORITY_NORMAL;
        }
        this.silenceTime = info.silenceTime;
        this.silenceCnt = info.silenceCnt;
        this.options = info.options;
        this.listener = info.listener;
        setFlags();
    }

    private void setFlags() {
        // Example: priority "emergency" sets only canInterruptDialog, and "high" clears all five
        // flags. Anything else gets the normal set, where canInterruptedByWakeUp and
        // isMajorWakeUpEnabled are true.
        Priority p = Priority.getPriority(this.priority);
        this.canInterruptDialog = p.canInterruptDialog;
        this.canInterruptedByWakeUp = p.canInterruptedByWakeUp;
        this.isMajorWakeUpEnabled = p.isMajorWakeUpEnabled;
        this.isMinorWakeUpEnabled = p.isMinorWakeUpEnabled;
        this.isCmdWakeUpEnabled = p.isCmdWakeUpEnabled;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPriority() {
        return priority;
    }

    public int getSilenceTime() {
        return silenceTime;
    }

    public int getSilenceCnt() {
        return silenceCnt;
    }

    public boolean isCanInterruptDialog() {
        return canInterruptDialog;
    }

    public boolean isCanInterruptedByWakeUp() {
        return canInterruptedByWakeUp;
    }

    public boolean isMajorWakeUpEnabled() {
        return isMajorWakeUpEnabled;
    }

    public boolean isMinorWakeUpEnabled() {
        return isMinorWakeUpEnabled;
    }

    public boolean isCmdWakeUpEnabled() {
        return isCmdWakeUpEnabled;
    }

    public List<NotificationOption> getOptions() {
        return options;
    }

    public OnNotificationFeedbackListener getListener() {
        return listener;
    }

    /**
     * This is the only setter. An id that was derived earlier from a listener's toString() is not
     * recomputed.
     */
    public void setListener(OnNotificationFeedbackListener listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        return "NotificationInfo{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", priority='" + priority + '\'' +
                ", silenceTime=" + silenceTime +
                ", silenceCnt=" + silenceCnt +
                ", canInterruptDialog=" + canInterruptDialog +
                ", canInterruptedByWakeUp=" + canInterruptedByWakeUp +
                ", isMajorWakeUpEnabled=" + isMajorWakeUpEnabled +
                ", isMinorWakeUpEnabled=" + isMinorWakeUpEnabled +
                ", isCmdWakeUpEnabled=" + isCmdWakeUpEnabled +
                ", options=" + options +
                ", listener=" + listener +
                '}';
    }

    public static class Builder {
        private String id;
        private String content;
        private String priority;
        private int silenceTime;
        private int silenceCnt;
        private List<NotificationOption> options = new ArrayList<>();
        private OnNotificationFeedbackListener listener;

        /**
         * Starts with an empty id, which the NotificationInfo constructor later replaces, normal
         * priority, silenceTime 15 and silenceCnt 1.
         */
        public Builder(String content) {
            this.id = "";
            this.content = content;
            this.silenceTime = DEFAULT_SILENCE_TIME;
            this.silenceCnt = DEFAULT_SILENCE_CNT;
            this.priority = PRIORITY_NORMAL;
        }

        public Builder(String id, String content) {
            this.id = id;
            this.content = content;
            this.silenceTime = DEFAULT_SILENCE_TIME;
            this.silenceCnt = DEFAULT_SILENCE_CNT;
            this.priority = PRIORITY_NORMAL;
        }

        public Builder addOption(String word, String pinyin, String action) {
            // Argument order differs from the four-argument form. Word, pinyin and action are
            // passed on as action, word, pinyin with threshold 0.32f, which is stored as the
            // string "0.32".
            return addOption(action, word, pinyin, 0.32f);
        }

        public Builder addOption(String action, String word, String pinyin, float thresh) {
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(word)
                    || TextUtils.isEmpty(pinyin)) {
                throw new InvalidParameterException("Invalid argument, parameters shouldn't " +
                        "be null ");
            }
            // Thresholds from 0 to 1 inclusive pass this check; for example 1.5f or -0.1f throw.
            if (thresh < 0 || thresh > 1) {
                throw new InvalidParameterException("Invalid argument, thresh must in (0,1)");
            }
            options.add(new NotificationOption(action, word, pinyin, String.valueOf(thresh)));
            return this;
        }

        public Builder addOption(String action, String[] words, String[] pinyins,
                                 float[] thresh) {
            if (TextUtils.isEmpty(action)
                    || words == null || words.length == 0
                    || pinyins == null || pinyins.length == 0
                    || words.length != pinyins.length) {
                throw new InvalidParameterException("Invalid argument, parameters shouldn't "
                        + "be null and keywords length should be same with pinyins");
            }
            // Entries are matched by index, so thresh needs at least words.length values. These
            // thresholds and the individual words and pinyins are not checked for range or
            // emptiness.
            for (int i = 0; i < words.length; i++) {
                options.add(
                        new NotificationOption(action, words[i], pinyins[i],
                                String.valueOf(thresh[i]))
                );
            }
            return this;
        }

        public Builder addOption(String action, List<GeneralWakeUp> generalWakeUps) {
            // A null list adds nothing. Each wake-up word becomes an option with its word, pinyin
            // and threshold under the given action, without the emptiness checks of the string
            // forms.
            if (generalWakeUps != null) {
                for (GeneralWakeUp wakeUps : generalWakeUps) {
                    options.add(
                            new NotificationOption(action, wakeUps.getWord(), wakeUps.getPinyin(),
                                    wakeUps.getThreshold())
                    );
                }
            }
            return this;
        }

        public Builder addOption(String action, GeneralWakeUp... generalWakeUps) {
            if (generalWakeUps != null) {
                for (GeneralWakeUp wakeUps : generalWakeUps) {
                    options.add(
                            new NotificationOption(action, wakeUps.getWord(), wakeUps.getPinyin(),
                                    wakeUps.getThreshold())
                    );
                }
            }
            return this;
        }

        public Builder setPriority(String priority) {
            this.priority = priority;
            return this;
        }

        public Builder setSilenceTime(int silenceTime) {
            this.silenceTime = silenceTime;
            return this;
        }

        public Builder setSilenceCnt(int silenceCnt) {
            this.silenceCnt = silenceCnt;
            return this;
        }

        public Builder setOptions(List<NotificationOption> options) {
            // Replaces the list built up by addOption; passing null or an empty list makes build()
            // throw.
            this.options = options;
            return this;
        }

        public Builder setListener(OnNotificationFeedbackListener listener) {
            this.listener = listener;
            return this;
        }

        public NotificationInfo build() {
            // Validation runs before construction, so an invalid builder throws
            // InvalidParameterException and no NotificationInfo is created.
            assertParams();
            return new NotificationInfo(this);
        }

        private void assertParams() {
            if (options == null || options.size() < 1) {
                throw new InvalidParameterException("one option at least.");
            }
            if (TextUtils.isEmpty(content)) {
                throw new InvalidParameterException("empty content.");
            }
        }
    }

    /**
     * Flag table keyed by the priority strings. The constructor arguments are, in order,
     * canInterruptDialog, canInterruptedByWakeUp, isMajorWakeUpEnabled, isMinorWakeUpEnabled and
     * isCmdWakeUpEnabled.
     */
    private enum Priority {
        PRIORITY_NORMAL(false, true, true
                , false, false),
        PRIORITY_HIGH(false, false, false
                , false, false),
        PRIORITY_EMERGENCY(true, false, false
                , false, false);

        private boolean canInterruptDialog;
        private boolean canInterruptedByWakeUp;
        private boolean isMajorWakeUpEnabled;
        private boolean isMinorWakeUpEnabled;
        private boolean isCmdWakeUpEnabled;

        Priority(boolean canInterruptDialog, boolean canInterruptedByWakeUp
                , boolean isMajorWakeUpEnabled, boolean isMinorWakeUpEnabled
                , boolean isCmdWakeUpEnabled
        ) {
            this.canInterruptDialog = canInterruptDialog;
            this.canInterruptedByWakeUp = canInterruptedByWakeUp;
            this.isMajorWakeUpEnabled = isMajorWakeUpEnabled;
            this.isMinorWakeUpEnabled = isMinorWakeUpEnabled;
            this.isCmdWakeUpEnabled = isCmdWakeUpEnabled;
        }

        /**
         * Matches exact strings. Null, a different case such as "High", or any other value falls
         * through to PRIORITY_NORMAL.
         */
        static Priority getPriority(String priority) {
            if (TextUtils.equals(priority, NotificationInfo.PRIORITY_EMERGENCY)) {
                return PRIORITY_EMERGENCY;
            }
            if (TextUtils.equals(priority, NotificationInfo.PRIORITY_HIGH)) {
                return PRIORITY_HIGH;
            }
            return PRIORITY_NORMAL;
        }
    }
}
