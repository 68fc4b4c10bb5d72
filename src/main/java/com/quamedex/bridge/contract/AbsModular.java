/*
 * Base for clickable, named modulars. Each instance gets a random id at construction and exposes a
 * click listener that forwards to its own onClick. It also reports a type that ModularCollections
 * uses to pick a registry map, and instances sort by name.
 */
package com.quamedex.bridge.contract;

import android.text.TextUtils;
import android.view.View;

import java.util.UUID;

public abstract class AbsModular implements Comparable<AbsModular> {
    public static final int MODULAR_CONTEXT = 1;
    public static final int MODULAR_BIZ = 2;
    public static final int MODULAR_PRO = 3;
    private String modularId;
    /**
     * Created once per instance, so getListener hands out the same object on every call and each
     * click reaches the subclass's onClick.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AbsModular.this.onClick(v);
        }
    };

    public AbsModular() {
        this.modularId = UUID.randomUUID().toString();
    }

    public View.OnClickListener getListener() {
        return onClickListener;
    }

    public abstract String getModularName();

    public String getModularId() {
        return modularId;
    }

    public abstract void onClick(View view);

    /**
     * 获取类型
     */
    public abstract int getModularType();

    /**
     * 按名称排序，名称为空的排在前面
     */
    @Override
    public int compareTo(AbsModular o) {
        // An empty name sorts first; two empty names compare as equal, and a null o is fine here.
        if (TextUtils.isEmpty(getModularName())) {
            return (o != null && TextUtils.isEmpty(o.getModularName())) ? 0 : -1;
        } else if (o == null || TextUtils.isEmpty(o.getModularName())) {
            return 1;
        } else {
            // Uses plain, case-sensitive String order, so the names "b", "A" and "" sort as "",
            // "A", "b".
            return getModularName().compareTo(o.getModularName());
        }
    }
}
