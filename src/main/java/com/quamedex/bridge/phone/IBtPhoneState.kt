package com.quamedex.bridge.phone

import com.quavador.integrate.contract.phone.ContactsInfo
import java.util.ArrayList

/**
 * Callbacks for Bluetooth phone state. The Kotlin signatures declare number and name non-null, and
 * contacts arrive together as one list.
 */
interface IBtPhoneState {
    /**
     * 蓝牙连接状态
     *
     * @param state true 连接  false 断开
     */
    fun onBtConnect(state: Boolean)

    /**
     * 电话状态回调（来电）
     */
    fun onBtIncoming(number: String, name: String)

    /**
     * 电话状态回调（接通，即当前电话对话正在进行中）
     */
    fun onBtTalking()

    /**
     * 电话状态回调（拨打电话）
     */
    fun onBtCall(number: String, name: String)

    /**
     * 电话状态回调（挂断）
     */
    fun onBtHangup()

    /**
     * 蓝牙电话联系人
     *
     * @param data 同步的联系人
     */
    fun onSyncBtContact(data: ArrayList<ContactsInfo>)

}
