/*
 * Describes one request to trigger a skill intent, made up of skill, task, intent name and slots,
 * with an integer priority where a smaller number means a higher priority. The nested Priority
 * enum maps each of the five priority constants to a fixed set of behaviour flags. Every
 * constructor and setPriority copy those flags onto the instance through setFlags. isInterrupt
 * compares two requests to decide whether a new one may replace the current one.
 * getNotEnqueuePriority lists the priorities that skip queuing.
 */
package com.quavador.integrate.contract.speech;

import android.text.TextUtils;

import com.quavador.integrate.contract.speech.listener.OnTriggerCallbackListener;
import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TriggerIntentInfo {

    private static final String TAG = "TriggerIntentInfo";

    /**
     * 紧急优先级，级别最高，不可被打断
     */
    public static final int PRIORITY_EMERGENCY = 100;
    /**
     * 保留优先级
     */
    public static final int PRIORITY_RESERVE = 200;
    /**
     * 高优先级
     */
    public static final int PRIORITY_HIGH = 300;
    /**
     * 普通优先级
     */
    public static final int PRIORITY_NORMAL = 400;
    /**
     * 可忽略优先级，级别最低
     */
    public static final int PRIORITY_IGNORABLE = 500;

    /**
     * Trigger 被高优先级Trigger 打断
     */
    public static final String ERROR_INTERRUPT_HIGHER_INFO = "interrupt by higher TriggerIntent";
    public static final int ERROR_INTERRUPT_HIGHER = 101;

    /**
     * Trigger 被取消接口取消
     */
    public static final String ERROR_INTERRUPT_CANCELED_INFO = "interrupt by cancel api";
    public static final int ERROR_INTERRUPT_CANCELED = 102;

    /**
     * Trigger 被拦截
     */
    public static final String ERROR_FAILED_IGNOREED_INFO = "failed because of ignore";
    public static final int ERROR_FAILED_IGNOREED = 103;

    /**
     * triggerIntent 优先级定义
     */
    public enum Priority {
        /**
         * 可忽略优先级，不需要排队
         */
        PRIORITY_IGNORABLE_INTERNAL("priority_ignorable", false, false, false, false, false, false),
        /**
         * 普通优先级，不需要排队
         */
        PRIORITY_NORMAL_INTERNAL("priority_normal", false, false, true, false, false, false),
        /**
         * 高优先级
         */
        PRIORITY_HIGH_INTERNAL("priority_high", false, false, true, true, false, false),
        /**
         * 保留优先级
         */
        PRIORITY_RESERVE_INTERNAL("priority_reserve", false, false, true, true, false, false),
        /**
         * 紧急级别最高，不可被打断
         * 需要将唤醒词禁用
         */
        PRIORITY_EMERGENCY_INTERNAL("priority_emergency", true, true, true, true, false, false);

        /**
         * Label returned by getPriorityName, e.g. "priority_high"; it is separate from the enum's
         * own name(), which would give "PRIORITY_HIGH_INTERNAL".
         */
        private String name;
        private boolean needDisableWakeUp;
        private boolean canInterruptDialog;
        private boolean canTriggerInDialog;
        private boolean needEnqueue;
        private boolean onlyManualFinished;
        private boolean isSiblingInterrupt;

        /**
         * Arguments follow the field order: disable wake-up, interrupt dialog, trigger in dialog,
         * enqueue, manual finish, sibling interrupt. As declared, only EMERGENCY disables wake-up
         * and interrupts dialogs, and only IGNORABLE cannot trigger inside a dialog. HIGH, RESERVE
         * and EMERGENCY enqueue, and no level sets the last two flags.
         */
        Priority(String name, boolean needDisableWakeUp, boolean canInterruptDialog, boolean canTriggerInDialog,
                 boolean needEnqueue, boolean onlyManualFinished, boolean isSiblingInterrupt) {
            this.name = name;
            this.needDisableWakeUp = needDisableWakeUp;
            this.canInterruptDialog = canInterruptDialog;
            this.canTriggerInDialog = canTriggerInDialog;
            this.needEnqueue = needEnqueue;
            this.onlyManualFinished = onlyManualFinished;
            this.isSiblingInterrupt = isSiblingInterrupt;
        }

        /**
         * Maps the public int constants to enum levels; the static block below fills it once with
         * exactly five keys, so any other int resolves to null.
         */
        private static Map<Integer, Priority> sMap = new HashMap<Integer, Priority>();

        static {
            sMap.put(TriggerIntentInfo.PRIORITY_EMERGENCY, Priority.PRIORITY_EMERGENCY_INTERNAL);
            sMap.put(TriggerIntentInfo.PRIORITY_RESERVE, Priority.PRIORITY_RESERVE_INTERNAL);
            sMap.put(TriggerIntentInfo.PRIORITY_HIGH, Priority.PRIORITY_HIGH_INTERNAL);
            sMap.put(TriggerIntentInfo.PRIORITY_NORMAL, Priority.PRIORITY_NORMAL_INTERNAL);
            sMap.put(TriggerIntentInfo.PRIORITY_IGNORABLE, Priority.PRIORITY_IGNORABLE_INTERNAL);
        }

        /**
         * Returns null for an int that is not one of the five constants, e.g. 250, so callers must
         * handle null as getPriorityName does.
         */
        static Priority getPriority(int priority) {
            return sMap.get(priority);
        }

        private static List<Integer> sNoNeedEnqueueList = new ArrayList<>();

        /**
         * Lazily collects the int keys whose level has needEnqueue false, which with the flags
         * above are 400 and 500, in HashMap iteration order rather than priority order. The list
         * is rebuilt only while empty, so after the first call the same mutable list is returned
         * each time.
         */
        public static List<Integer> getNotEnqueuePriority() {
            if (sNoNeedEnqueueList == null || sNoNeedEnqueueList.size() <= 0) {
                sNoNeedEnqueueList = new ArrayList<>();
                for (Map.Entry<Integer, Priority> entry : sMap.entrySet()) {
                    if (entry == null || entry.getValue() == null) {
                        continue;
                    }
                    if (!entry.getValue().needEnqueue) {
                        sNoNeedEnqueueList.add(entry.getKey());
                    }
                }
            }
            return sNoNeedEnqueueList;
        }
    }

    /**
     * 打印Priority
     *
     * @param priority 优先级
     * @return 优先级name
     */
    public static String getPriorityName(int priority) {
        // Unknown values fall through to a label like "Unknown[250]" instead of failing, so any
        // int can be logged.
        Priority priorityEnum = Priority.getPriority(priority);
        if (priorityEnum != null) {
            return priorityEnum.name;
        }
        return "Unknown[" + priority + "]";
    }

    /**
     * 判断triggerIntent 是否可以打断curTrigger
     *
     * @param curInfo curTrigger
     * @param newInfo the trigger will in
     * @return true 打断成功，反之亦然
     */
    public static boolean isInterrupt(TriggerIntentInfo curInfo, TriggerIntentInfo newInfo) {
        AILog.d(TAG, "isInterrupt with: curInfo = " + curInfo + ", newInfo = " + newInfo);
        // With no new request there is nothing to interrupt with; with no current request, any
        // non-null new one wins.
        if (newInfo == null) {
            return false;
        }

        if (curInfo == null) {
            return true;
        }

        // FIXME 如果优先级都是200，那么是否允许相互打断；
        if (curInfo.getPriority() == newInfo.getPriority()
                && curInfo.isSiblingInterrupt()
                && newInfo.isSiblingInterrupt()) {
            AILog.i(TAG, "isInterrupt: sibling trigger and both can interrupt");
            return true;
        }

        // Smaller number wins: current 400 (normal) against new 300 (high) gives 400 > 300, so
        // true. Current 300 against new 400 gives false, and equal values without both sibling
        // flags also give false.
        return curInfo.getPriority() > newInfo.getPriority();
    }


    /**
     * The full constructor replaces a null or empty id with a random UUID; the shorter
     * constructors always generate one.
     */
    private String id;
    private String skillId;
    private String skillName;
    private String taskName;
    private String intentName;
    private String slots;
    /**
     * Must be one of the five PRIORITY_ constants, because setFlags reads the flags from the
     * matching Priority level.
     */
    private int priority;

    private OnTriggerCallbackListener listener;

    /**
     * These flags are recopied from the Priority level whenever priority is set, overwriting
     * earlier values. Only onlyManualFinished and isSiblingInterrupt have setters of their own.
     */
    private boolean needDisableWakeUp;
    private boolean canInterruptDialog;
    private boolean canTriggerInDialog;
    private boolean needEnqueue;
    /**
     * 同优先级是否可以互相打断
     */
    private boolean isSiblingInterrupt;
    private boolean onlyManualFinished;


    /**
     * The shorter constructors default to PRIORITY_HIGH (300) and an empty skillId; this one also
     * uses empty slots.
     */
    public TriggerIntentInfo(String skillName, String taskName, String intentName) {
        this(String.valueOf(UUID.randomUUID()), "", skillName, taskName, intentName, "", PRIORITY_HIGH);
    }

    public TriggerIntentInfo(String skillName, String taskName, String intentName, String slots) {
        this(String.valueOf(UUID.randomUUID()), "", skillName, taskName, intentName, slots, PRIORITY_HIGH);
    }

    public TriggerIntentInfo(String skillName, String taskName, String intentName, String slots, int priority) {
        this(String.valueOf(UUID.randomUUID()), "", skillName, taskName, intentName, slots, priority);
    }

    public TriggerIntentInfo(String skillId, String skillName, String taskName, String intentName, String slots, int priority) {
        this(String.valueOf(UUID.randomUUID()), skillId, skillName, taskName, intentName, slots, priority);
    }

    public TriggerIntentInfo(String id, String skillId, String skillName, String taskName, String intentName, String slots, int priority) {
        // TextUtils.isEmpty treats both null and "" as empty, so either yields a fresh random id.
        this.id = TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
        this.skillId = skillId;
        this.skillName = skillName;
        this.taskName = taskName;
        this.intentName = intentName;
        this.slots = slots;
        this.priority = priority;

        // Runs last so the flags match the priority just assigned.
        setFlags();
    }


    public String getId() {
        return id;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getIntentName() {
        return intentName;
    }

    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    public String getSlots() {
        return slots;
    }

    public void setSlots(String slots) {
        this.slots = slots;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Re-derives every flag from the new level, which resets onlyManualFinished and
     * isSiblingInterrupt to false. Call their setters after this one, e.g.
     * setPriority(400).setSiblingInterrupt(true), not before.
     */
    public TriggerIntentInfo setPriority(int priority) {
        this.priority = priority;
        setFlags();
        return this;
    }

    /**
     * Trigger 是否需要禁用唤醒，默认false
     *
     * @return true 禁用
     */
    public boolean isNeedDisableWakeUp() {
        return needDisableWakeUp;
    }

    /**
     * Trigger 是否可以打断对话 默认不可
     *
     * @return true 可以
     */
    public boolean isCanInterruptDialog() {
        return canInterruptDialog;
    }

    /**
     * Trigger 是否可以在多轮中触发
     *
     * @return true 可以
     */
    public boolean isCanTriggerInDialog() {
        return canTriggerInDialog;
    }

    /**
     * 是否需要加入队列
     *
     * @return true 加入
     */
    public boolean isNeedEnqueue() {
        return needEnqueue;
    }

    /**
     * 是否需要手动finished
     *
     * @return true 需要
     */
    public boolean isOnlyManualFinished() {
        return onlyManualFinished;
    }

    /**
     * 设置是否需要手动finished
     *
     * @param onlyManualFinished true 需要
     */
    public TriggerIntentInfo setOnlyManualFinished(boolean onlyManualFinished) {
        this.onlyManualFinished = onlyManualFinished;
        return this;
    }

    /**
     * Trigger 同级别优先级是否可以互相打断，默认false
     *
     * @return true 可以
     */
    public boolean isSiblingInterrupt() {
        return isSiblingInterrupt;
    }

    /**
     * 设置同级别优先级是否可以互相打断，默认false
     *
     * @param siblingInterrupt true 可以
     */
    public TriggerIntentInfo setSiblingInterrupt(boolean siblingInterrupt) {
        AILog.d(TAG, "setSiblingInterrupt with: siblingInterrupt = " + siblingInterrupt);
        this.isSiblingInterrupt = siblingInterrupt;
        return this;
    }


    /**
     * Requires priority to be one of the five constants, since the looked-up level is read
     * directly.
     */
    private void setFlags() {
        Priority p = Priority.getPriority(this.priority);
        this.needDisableWakeUp = p.needDisableWakeUp;
        this.canInterruptDialog = p.canInterruptDialog;
        this.canTriggerInDialog = p.canTriggerInDialog;
        this.needEnqueue = p.needEnqueue;
        this.onlyManualFinished = p.onlyManualFinished;
        this.isSiblingInterrupt = p.isSiblingInterrupt;
    }


    public OnTriggerCallbackListener getListener() {
        return listener;
    }

    public void setListener(OnTriggerCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        // Includes the listener and all flags; isInterrupt logs this text for both requests.
        return "TriggerIntentInfo{" +
                "id='" + id + '\'' +
                ", skillId='" + skillId + '\'' +
                ", skillName='" + skillName + '\'' +
                ", taskName='" + taskName + '\'' +
                ", intentName='" + intentName + '\'' +
                ", slots='" + slots + '\'' +
                ", priority=" + priority +
                ", listener=" + listener +
                ", needDisableWakeUp=" + needDisableWakeUp +
                ", canInterruptDialog=" + canInterruptDialog +
                ", canTriggerInDialog=" + canTriggerInDialog +
                ", needEnqueue=" + needEnqueue +
                ", onlyManualFinished=" + onlyManualFinished +
                ", isSiblingInterrupt=" + isSiblingInterrupt +
                '}';
    }
}
