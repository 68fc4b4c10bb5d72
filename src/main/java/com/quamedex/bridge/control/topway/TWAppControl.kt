/*
 * Handles app-control requests for this platform. Closing an app sends a close broadcast that
 * carries the package name. For the two radio packages it also releases the radio source through a
 * short-lived TWSetting instance. Settings is opened by package and activity name and closed by
 * package.
 */
package com.quamedex.bridge.control.topway

import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.control.BaseAppControl
import com.quamedex.bridge.util.AppUtil
import com.quamedex.bridge.util.SendBroadCastUtil
import com.quamedex.bridge.util.TWSetting

private const val TAG = "TWAppControl"

class TWAppControl : BaseAppControl() {

    override fun closeApp(pkgName: String) {
        SendBroadCastUtil
            .getInstance()
            .sendBroadCast("com.unisound.unicar.app.action.close", "packageName", pkgName)
        closeRadioSource(pkgName)
    }

    override fun openSetting() {
        AppUtil.getInstance().openApplication("com.android.settings","com.android.settings.Settings")
    }

    override fun closeSetting() {
        AppUtil.getInstance().closeApplication("com.android.settings")
    }

    private fun closeRadioSource(pkgName: String) {
        // Only these two package names release the source; for any other package, closeApp just
        // sends the broadcast.
        if (pkgName == "com.tw.radio" || pkgName == "com.quamedex.dofunfm.main"){
            DFLog.d(TAG, "closeRadioSource")
            try {
                val ts = TWSetting()
                // The instance is opened, then requestSource(false) and close() follow.
                ts.open()
                try {
                    ts.requestSource(false)
                } finally {
                    ts.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
