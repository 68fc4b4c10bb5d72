/*
 * Tags subclasses as MODULAR_BIZ, placing them in ModularCollections' BIZ map.
 */
package com.quamedex.bridge.contract;

public abstract class AbsBizModular extends AbsModular {
    @Override
    public int getModularType() {
        return AbsModular.MODULAR_BIZ;
    }
}
