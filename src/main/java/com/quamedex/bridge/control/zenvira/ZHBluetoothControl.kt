/*
 * Relays Bluetooth phone control between the vehicle system and the app. Outgoing requests
 * (accept, reject, dial, hang up, switch Bluetooth) are sent as action Bundles through
 * mVoiceClientManager under the Bluetooth key type. Incoming Bluetooth-state callbacks are decoded
 * and forwarded to one registered IBtPhoneState. Construction schedules a single status query 3
 * seconds later, and that query is not sent if mVoiceClientManager is still null by then. Contacts
 * arrive in numbered packets, which are collected in contactList and passed to the listener on a
 * worker thread once the last packet is in.
 */
package com.quamedex.bridge.control.zenvira

import android.os.Bundle
import android.os.Handler
import com.quamedex.bridge.app.QuameDexConstants.ZenviRaKeyType
import com.quavador.integrate.contract.phone.ContactsInfo
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.control.ISystemControl
import com.quamedex.bridge.phone.IBtPhoneState
import com.zenvira.api.voice.VoiceClientManager
import org.json.JSONObject
import java.util.concurrent.Executors

private const val TAG = "ZHBluetoothControl"

class ZHBluetoothControl : ISystemControl.IBluetoothControl {

    /**
     * Stays null until a packet with curPkg 1 arrives, and until then the safe call drops entries
     * from other packets.
     */
    private var contactList: ArrayList<ContactsInfo>? = null

    /**
     * The no-argument Handler binds to the constructing thread's Looper and throws if that thread
     * has none.
     */
    private val mHandler = Handler()
    /**
     * Changed only by the connect and disconnect callbacks, so it holds the last connection state
     * the system reported.
     */
    var isConnect = false

    private var iBtPhoneState: IBtPhoneState? = null
    var mVoiceClientManager: VoiceClientManager? = null

    /**
     * Runs once on the handler thread; the isConnect it logs is whatever was known before any
     * reply to this query.
     */
    private val mRunnable = Runnable {
        mVoiceClientManager?.run {
            val paramDatas = Bundle()
            paramDatas.putString("action", "bluetooth.status")
            sendCmdToSystem(ZenviRaKeyType.BLUETOOTH_KEY_TYPE, paramDatas)
        }
        DFLog.d(TAG, "adapter start query bt status.  Connect=$isConnect")
    }

    init {
        DFLog.d(TAG, "init")
        queryBtStatus()
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun registerBtPhoneState(state: IBtPhoneState) {
        this.iBtPhoneState = state
    }

    fun onSystemCmdCallback(keyType: Int, bundle: Bundle) {
        // Incoming callbacks use the Bluetooth-state key type, a different key from the one used
        // for outgoing commands.
        if (keyType == ZenviRaKeyType.BLUETOOTH_STATE_KEY_TYPE) {
            handleBluetoothState(bundle)
        }
    }


    //查询蓝牙状态：监测手机有无连接上车机，3秒初始化初次启动
    private fun queryBtStatus() {
        mHandler.postDelayed(mRunnable, 3000)
    }

    private fun handleBluetoothState(bundle: Bundle) {
        when (bundle.getString("action")) {
            "bluetooth.connect" -> {
                //已连接
                DFLog.d(TAG, "connect")
                // The listener is notified before the flag changes, so a listener that reads
                // isConnect inside onBtConnect still sees the old value.
                iBtPhoneState?.onBtConnect(true)
                isConnect = true
            }
            "bluetooth.disconnect" -> {
                //未连接
                DFLog.d(TAG, "disconnect")
                iBtPhoneState?.onBtConnect(false)
                isConnect = false
            }
            "bluetooth.hangup" -> {
                //手机端挂断
                iBtPhoneState?.onBtHangup()
            }
            "bluetooth.incoming" -> {
                //来电
                DFLog.d(TAG, "incoming")
                btPhoneIncoming(bundle.getString("data"))
            }
            "bluetooth.talking" -> {
                //通话中
                iBtPhoneState?.onBtTalking()
            }
            "bluetooth.contact" -> {
                //联系人信息
                syncContact(bundle.getString("data"))
            }
            "bluetooth.call" -> {
                //拨打电话
            }
            else -> {
            }
        }
    }

    /**
     * A null payload is ignored, and malformed JSON is caught and printed without calling the
     * listener. The number is passed before the name, so {"number":"123","name":"Home"} becomes
     * onBtIncoming("123", "Home").
     */
    private fun btPhoneIncoming(data: String?) {
        if (data == null) {
            return
        }
        try {
            val jsonObject = JSONObject(data)
            iBtPhoneState?.onBtIncoming(
                jsonObject.optString("number"),
                jsonObject.optString("name"),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun btCall(name: String, num: String) {
        DFLog.d(TAG, "btCall $name $num")
        // The listener gets the number first and the name second, the reverse of this method's
        // parameter order.
        iBtPhoneState?.onBtCall(num, name)
    }

    /**
     * Packets are numbered 1 to maxPkg: packet 1 starts a fresh list, every packet appends its
     * entries, and the packet whose curPkg equals maxPkg starts delivery. With maxPkg 3, packets
     * 1, 2 and 3 produce one list of all their contacts, delivered after packet 3. The JSONObject
     * parse is not inside a try, so a malformed payload throws JSONException out of this method.
     */
    fun syncContact(contacts: String?) {
        DFLog.d(TAG, "syncContact $contacts")
        if (contacts == null) {
            return
        }
        val jsonObject = JSONObject(contacts)
        // Missing fields read as 0 through optInt, so a packet that has neither field has curPkg
        // equal to maxPkg and starts delivery without resetting the list.
        val maxPkg = jsonObject.optInt("maxPkg")
        val curPkg = jsonObject.optInt("curPkg")

        if (curPkg == 1) {
            contactList = ArrayList<ContactsInfo>()
        }
        val jsonArray = jsonObject.optJSONArray("data")
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                val object1 = jsonArray.optJSONObject(i)
                contactList?.add(
                    ContactsInfo(
                        object1.optString("name"),
                        object1.optString("number")
                    )
                )
            }
        }
        if (curPkg == maxPkg) {
            //完成了解析联系人信息
            val cachedThreadPool = Executors.newCachedThreadPool()
            // Delivery runs on a pool thread, so onSyncBtContact is not called on the thread that
            // received the callback.
            cachedThreadPool.execute(SyncBtContactAction())
        }
    }

    inner class SyncBtContactAction : Runnable {
        override fun run() {
            DFLog.d(TAG, "SyncBtContactAction " + contactList?.size)
            // A null or empty list is not delivered.
            if (contactList != null && contactList!!.size > 0) {
                iBtPhoneState?.onSyncBtContact(contactList!!)
            }
        }
    }

    override fun setBluetoothState(state: Boolean) {

    }

    override fun incomingCallAccept() {
        mVoiceClientManager?.run {
            val paramDatas = Bundle()
            paramDatas.putString("action", "bluetooth.accept")
            sendCmdToSystem(ZenviRaKeyType.BLUETOOTH_KEY_TYPE, paramDatas)
        }
    }

    override fun incomingCallReject() {
        mVoiceClientManager?.run {
            val paramDatas = Bundle()
            paramDatas.putString("action", "bluetooth.reject")
            sendCmdToSystem(ZenviRaKeyType.BLUETOOTH_KEY_TYPE, paramDatas)
        }
    }

    override fun call(phoneNum: String?, name: String?) {
        mVoiceClientManager?.run {
            val paramDatas = Bundle()
            paramDatas.putString("action", "bluetooth.call")
            // The name is not sent; only the number goes into "data".
            paramDatas.putString("data", phoneNum)
            sendCmdToSystem(ZenviRaKeyType.BLUETOOTH_KEY_TYPE, paramDatas)
        }
    }

    override fun hangup() {
        mVoiceClientManager?.run {
            val paramDatas = Bundle()
            paramDatas.putString("action", "bluetooth.hangup")
            sendCmdToSystem(ZenviRaKeyType.BLUETOOTH_KEY_TYPE, paramDatas)
        }
    }

    override fun openBt() {
        mVoiceClientManager?.run {
            val paramDatas = Bundle()
            // Open and close share the "bluetooth.switch" action and differ only in the "data"
            // value.
            paramDatas.putString("action", "bluetooth.switch")
            paramDatas.putString("data", "open")
            sendCmdToSystem(ZenviRaKeyType.BLUETOOTH_KEY_TYPE, paramDatas)
        }
    }

    override fun closeBt() {
        mVoiceClientManager?.run {
            val paramDatas = Bundle()
            paramDatas.putString("action", "bluetooth.switch")
            paramDatas.putString("data", "close")
            sendCmdToSystem(ZenviRaKeyType.BLUETOOTH_KEY_TYPE, paramDatas)
        }
    }

}
