/*
 * A chart node that the parser creates for a Billboard element; the tab elements that follow
 * become its children, and getTabs reads them back as TabItem objects.
 */
package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillboardItem extends ListItem {
    private int radioId = 0;

    public BillboardItem() {
        super("Billboard");
    }

    public final void setRadioId(String id) {
        try {
            this.radioId = Integer.parseInt(id);
        } catch (Exception e) {
        }
    }

    public final List<TabItem> getTabs() {
        List<BaseQukuItem> children = getChindren();
        if (children == null || children.size() == 0) {
            return Collections.emptyList();
        }
        List<TabItem> tabs = new ArrayList<TabItem>();
        // A child that is not a TabItem ends the loop at the cast, and the tabs gathered before it
        // are still returned.
        try {

            int ncount = children.size();
            for (int i = 0; i < ncount; ++i) {
                tabs.add((TabItem) children.get(i));
            }
        } catch (ClassCastException e) {
            // add to ignore abnormal condition
        }
        return tabs;
    }
}
