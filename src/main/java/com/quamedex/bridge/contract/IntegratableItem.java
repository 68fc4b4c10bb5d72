/*
 * Immutable list entry made of an id, text, optional details and a click listener, ordered by its
 * content text with empty content first.
 */
package com.quamedex.bridge.contract;

import android.text.TextUtils;
import android.view.View;

public class IntegratableItem implements Comparable<IntegratableItem> {
    public final int id;
    public final String content;
    public final String details;
    public final View.OnClickListener listener;

    /**
     * 简单控件
     *
     * @param id      id
     * @param content 内容
     * @param listener listener
     */
    public IntegratableItem(int id, String content, View.OnClickListener listener) {
        // Defaults details to an empty string rather than null.
        this(id, content, "", listener);
    }

    public IntegratableItem(int id, String content, String details, View.OnClickListener listener) {
        this.id = id;
        this.content = content;
        this.details = details;
        this.listener = listener;
    }

    @Override
    public String toString() {
        // Uses the label ChildModularItem and quotes the numeric id, for example id='3'.
        return "ChildModularItem{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", details='" + details + '\'' +
                ", listener=" + listener +
                '}';
    }

    @Override
    public int compareTo(IntegratableItem o) {
        if (TextUtils.isEmpty(content)) {
            return (o != null && TextUtils.isEmpty(o.content)) ? 0 : -1;
        } else if (o == null || TextUtils.isEmpty(o.content)) {
            return 1;
        } else {
            // Follows the same ordering rule as AbsModular.compareTo, applied to content: contents
            // "x", null and "a" sort as null, "a", "x". The id and details never affect the order.
            return content.compareTo(o.content);
        }
    }
}
