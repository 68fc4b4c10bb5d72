/*
 * Holds the strategy applied to invocations made before the remote side is prepared; it is set
 * once through Builder and then only read.
 */
package com.quavador.integrate.contract.internal.context;

import com.quavador.ipc.strategy.BlockFirstUnpreparedInvokeStrategy;
import com.quavador.ipc.strategy.UnpreparedInvokeStrategy;

public class LitConfiguration {

    protected final UnpreparedInvokeStrategy unpreparedInvokeStrategy;

    LitConfiguration(Builder builder) {
        this.unpreparedInvokeStrategy = builder.unpreparedInvokeStrategy;
    }

    public UnpreparedInvokeStrategy getUnpreparedInvokeStrategy() {
        return unpreparedInvokeStrategy;
    }


    public static class Builder {

        private UnpreparedInvokeStrategy unpreparedInvokeStrategy;

        public Builder setUnpreparedInvokeStrategy(UnpreparedInvokeStrategy unpreparedInvokeStrategy) {
            this.unpreparedInvokeStrategy = unpreparedInvokeStrategy;
            return this;
        }

        public Builder() {
        }

        public Builder(LitConfiguration configuration) {
        }

        private void initEmptyFieldsWithDefaultValues() {
            if (unpreparedInvokeStrategy == null) unpreparedInvokeStrategy = new BlockFirstUnpreparedInvokeStrategy();
        }

        /**
         * An unset strategy becomes BlockFirstUnpreparedInvokeStrategy here, so every
         * configuration produced by build carries a strategy.
         */
        public LitConfiguration build() {
            initEmptyFieldsWithDefaultValues();

            return new LitConfiguration(this);
        }
    }
}
