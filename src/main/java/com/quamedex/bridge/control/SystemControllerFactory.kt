/*
 * Returns one of two ISystemControl implementations according to ClientHelper's channel check.
 * Each implementation is created lazily on first request and reused afterwards.
 */
package com.quamedex.bridge.control

import com.quamedex.bridge.control.topway.TWSystemControl
import com.quamedex.bridge.control.zenvira.ZHSystemControl
import com.quamedex.bridge.util.ClientHelper

class SystemControllerFactory {
    companion object {
        /**
         * Default lazy initialization is synchronized, so each instance is built at most once.
         */
        private val twSystemControl by lazy {
            TWSystemControl()
        }
        private val zhSystemControl by lazy {
            ZHSystemControl()
        }
        fun obtainSystemController(): ISystemControl {
            if (ClientHelper.isZenviRaChannel()) {
                return zhSystemControl
            } else {
                return twSystemControl
            }
        }
    }
}
