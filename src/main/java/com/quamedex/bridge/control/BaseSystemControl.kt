package com.quamedex.bridge.control

import android.content.Context
import com.quamedex.bridge.app.QuameDexApplication
import com.quamedex.bridge.util.SystemOperateUtil

/**
 * What every platform's ISystemControl shares: the app context (already set while a subclass is
 * constructed), a log tag, and Wi-Fi and hotspot switching through the device's WifiManager.
 */
abstract class BaseSystemControl : ISystemControl {
    protected val TAG: String = javaClass.simpleName
    protected val context: Context = QuameDexApplication.getAppContext()

    override fun setWifiState(state: Boolean) {
        SystemOperateUtil.getInstance().setWIFIState(state)
    }

    override fun setHotSpotState(state: Boolean) {
        SystemOperateUtil.getInstance().setHotSpotState(state)
    }
}
