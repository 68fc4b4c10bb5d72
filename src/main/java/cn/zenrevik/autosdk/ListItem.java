/*
 * A named node that can hold child items and keeps each child's parent link pointed at itself.
 * Subclasses pass their own node name up, while the no-argument constructor uses "list".
 */
package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

import java.util.ArrayList;
import java.util.List;

public class ListItem extends BaseQukuItem {
    public String fatherName;
    private String descript = null;
    private long id = -1;
    private String digest = null;
    private List<BaseQukuItem> childList = null;

    /**
     * @param name 节点名称
     */
    public ListItem(String name) {
        super(name);
    }

    public ListItem() {
        super("list");
    }
    public String getFatherName(){
        return fatherName;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    @Override
    public void setId(String id) {
        // Reset first so that an unparseable or null id leaves -1 rather than an earlier value.
        this.id = -1;
        try {
            this.id = Long.parseLong(id);
        } catch (Exception e) {

        }
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void addChild(BaseQukuItem item) {
        if (item == null) {
            return;
        }
        // Null items are ignored above. Each added item gets this node as its parent, and the list
        // is only created on the first add.
        item.setParent(this);
        if (childList == null) {
            childList = new ArrayList<BaseQukuItem>();
        }
        childList.add(item);
    }

    /**
     * Returns null until a child has been added, and hands back the stored list itself.
     */
    public List<BaseQukuItem> getChindren() {
        return childList;
    }
}
