/*
 * Collects the attributes of one reply section and the items parsed inside it. Items go in through
 * add and keep their insertion order in an ArrayList. getOnlineInfos returns that same list, so
 * changes a caller makes also show in the section. Most attributes can only be written here: only
 * type, name and label have getters, and the numeric fields stay zero until set.
 */
package cn.zenrevik.autosdk.bean.notproguard;

import java.util.ArrayList;
import java.util.List;

/**
 * One "section" element of an online reply: its attributes and the items parsed inside it.
 */
public class BaseOnlineSection {
    /**
     * Created empty and never replaced, so it is never null and its size is zero before the first
     * add.
     */
    private final List<BaseQukuItem> onlineInfos = new ArrayList<BaseQukuItem>();
    private String type;
    private String name;
    private String label;
    /**
     * start, count, total and mid are stored as given, with no range checks.
     */
    private int start;
    private int count;
    private int total;
    private long mid;
    private String mdigest;
    private String appDesc;
    private String appUrl;
    private String adText;
    private String androidUrl;
    private String action;
    private String img;
    private String arUrl;
    private String adType;
    private String moreType;

    /**
     * Accepts null and duplicate items, as ArrayList.add does.
     */
    public void add(BaseQukuItem item) {
        onlineInfos.add(item);
    }

    public List<BaseQukuItem> getOnlineInfos() {
        return onlineInfos;
    }

    public int getOnlineInfoSize() {
        return onlineInfos.size();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setMdigest(String mdigest) {
        this.mdigest = mdigest;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setArUrl(String arUrl) {
        this.arUrl = arUrl;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setMoreType(String moreType) {
        this.moreType = moreType;
    }
}
