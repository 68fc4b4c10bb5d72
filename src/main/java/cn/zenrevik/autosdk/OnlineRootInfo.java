/*
 * Collects the sections parsed from one online response, in the order they were added, and reports
 * whether any of them holds items.
 */
package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.bean.notproguard.BaseOnlineSection;

import java.util.ArrayList;
import java.util.List;

public final class OnlineRootInfo {
    private List<BaseOnlineSection> sections = new ArrayList<BaseOnlineSection>();

    public OnlineRootInfo() {
    }

    public final void addSection(BaseOnlineSection section) {
        sections.add(section);
    }

    public final List<BaseOnlineSection> getSections() {
        return sections;
    }

    /**
     * Returns null when no section was added.
     */
    public final BaseOnlineSection getFirstSection() {
        if (sections.size() == 0) {
            return null;
        }
        return sections.get(0);
    }

    /**
     * Sums getOnlineInfoSize over all sections, so a result whose sections are all empty still
     * counts as empty.
     */
    public final boolean isEmpty() {
        int size = 0;
        if (sections != null) {
            int sectionCount = sections.size();
            for (int i = 0; i < sectionCount; i++) {
                size += sections.get(i).getOnlineInfoSize();
            }
        }
        return size == 0;
    }

    @Override
    public final String toString() {
        return "OnlineRootInfo [onlineSections=" + sections + "]";
    }
}
