/*
 * Relays app open and close requests to the vehicle system through a VoiceClientManager, and keeps
 * a list of package names the system reports back. Outgoing commands are Bundles holding an
 * "action" string and the package name as "data", sent under the system key type. Incoming
 * system-state callbacks enter through onSystemCmdCallback, which rebuilds the package list on an
 * "app.sync" action. Commands are dropped without error while mVoiceClientManager is null, so it
 * must be assigned before openApp or closeApp have any effect.
 */
package com.quamedex.bridge.control.zenvira

import android.os.Bundle
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexConstants.ZenviRaKeyType
import com.quamedex.bridge.control.BaseAppControl
import com.quamedex.bridge.util.AppUtil
import com.zenvira.api.voice.VoiceClientManager
import org.json.JSONArray

private const val TAG = "ZHAppControl"

class ZHAppControl : BaseAppControl() {

    /**
     * Rebuilt from scratch on each "app.sync" callback; the open and close methods read only its
     * size, for logging.
     */
    private val appList = arrayListOf<String>()

    var mVoiceClientManager: VoiceClientManager? = null

    /**
     * Only the system-state key type is handled; callbacks with any other key type are ignored.
     */
    fun onSystemCmdCallback(keyType: Int, bundle: Bundle) {
        if (keyType == ZenviRaKeyType.SYSTEM_STATE_KEY_TYPE) {
            handleAppCallback(bundle)
        }
    }

    private fun handleAppCallback(bundle: Bundle) {
        when (bundle.getString("action")) {
            "app.sync" -> {
                try {
                    val data = bundle.getString("data") ?: return
                    // A missing "data" string returns, and a malformed JSON array throws, before
                    // clear() runs, so in both cases the previous list is kept. For example, data
                    // [{"package":"a"},{"package":"b"}] yields the list [a, b].
                    val jsonArray = JSONArray(data)
                    val length = jsonArray.length()
                    appList.clear()
                    for (i in 0 until length) {
                        val jsonObject = jsonArray.optJSONObject(i)
                        appList.add(jsonObject.optString("package"))
                    }
                } catch (e: Exception) {
                    DFLog.e(e.message, "handleAppCallback")
                }
            }
            else -> {

            }
        }
    }

    override fun openApp(pkgName: String) {
        DFLog.d(TAG, "openApp %s", appList.size)
        // With no manager set, nothing is sent and the call simply returns.
        mVoiceClientManager?.run {
            val paramDatas = Bundle()
            paramDatas.putString("action", "app.open")
            paramDatas.putString("data", pkgName)
            sendCmdToSystem(ZenviRaKeyType.SYSTEM_KEY_TYPE, paramDatas)
        }
    }

    override fun closeApp(pkgName: String) {
        DFLog.d(TAG, "closeApp %s", appList.size)
        mVoiceClientManager?.run {
            val paramDatas = Bundle()
            paramDatas.putString("action", "app.close")
            paramDatas.putString("data", pkgName)
            sendCmdToSystem(ZenviRaKeyType.SYSTEM_KEY_TYPE, paramDatas)
        }
    }

    override fun openSetting() {
        // Settings are launched directly through AppUtil, not through the voice client, while
        // closeSetting goes through closeApp's system command.
        AppUtil.getInstance().openApplication(
            "com.zenvira.setting",
            "com.zenvira.setting.view.MainActivity"
        )
    }

    override fun closeSetting() {
        closeApp("com.zenvira.setting")
    }
}
