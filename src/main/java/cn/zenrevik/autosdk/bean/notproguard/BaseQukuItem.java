/*
 * Holds one parsed library node as plain strings: the type tag is fixed when the node is made, and
 * every other field is filled in later through its setter. The id is stored as text and turned
 * into a number only when it is read. The parent link lets a node point at the node it was listed
 * under.
 */
package cn.zenrevik.autosdk.bean.notproguard;

/**
 * One node of KuWo's online library (quku): a song, list, album, artist, radio... named by the
 * XML element it was parsed from.
 */
public class BaseQukuItem {
    /**
     * Final and set only by the constructor, so a node's type cannot change after the node is
     * made.
     */
    private final String qukuItemType;
    private String id;
    private String name;
    private String imageUrl;
    private String smallImageUrl;
    private String description;
    private String extend;
    private String isNew;
    private String publish;
    private String updateTime;
    /**
     * Stays null until setParent is called.
     */
    private BaseQukuItem parent;

    public BaseQukuItem(String qukuItemType) {
        this.qukuItemType = qukuItemType;
    }

    public String getQukuItemType() {
        return qukuItemType;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * -1 when the id is unset or not a number.
     */
    public long getId() {
        // The text is parsed again on every call. A null id also lands in the catch, because
        // Long.parseLong throws NumberFormatException for null. So "123" gives 123, and null or
        // "abc" gives -1.
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setParent(BaseQukuItem parent) {
        this.parent = parent;
    }
}
