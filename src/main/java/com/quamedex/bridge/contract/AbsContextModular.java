/*
 * Tags subclasses as MODULAR_CONTEXT, placing them in ModularCollections' CONTEXT map.
 */
package com.quamedex.bridge.contract;

public abstract class AbsContextModular extends AbsModular {
    @Override
    public int getModularType() {
        return AbsModular.MODULAR_CONTEXT;
    }
}
