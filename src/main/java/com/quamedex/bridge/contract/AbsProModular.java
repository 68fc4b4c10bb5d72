/*
 * Tags subclasses as MODULAR_PRO, placing them in ModularCollections' PRO map.
 */
package com.quamedex.bridge.contract;

public abstract class AbsProModular extends AbsModular {
    @Override
    public int getModularType() {
        return AbsModular.MODULAR_PRO;
    }
}
