/*
 * Connects the assistant's phone manager to a platform Bluetooth control from
 * SystemControllerFactory, in both directions. init installs a DialUpCallback that turns assistant
 * requests into calls on the control, and registers this instance as the control's IBtPhoneState
 * listener so call, connection and contact events reach the phone manager. The listener and the
 * callbacks are set only when the control is a ZHBluetoothControl; otherwise init just caches the
 * phone manager.
 */
package com.quamedex.bridge.phone;

import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.api.phone.AiPhoneManager;
import com.quavador.integrate.api.phone.callback.DialUpCallback;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.contract.AbsContextModular;
import com.quamedex.bridge.control.ISystemControl;
import com.quamedex.bridge.control.SystemControllerFactory;
import com.quamedex.bridge.control.zenvira.ZHBluetoothControl;

import java.util.ArrayList;

public class ZHPhoneApiModular extends AbsContextModular implements IBtPhoneState {
    private static class InstanceHolder {
        static ZHPhoneApiModular INSTANCE = new ZHPhoneApiModular();
    }

    private static final String TAG = "ZHPhoneApiModular";

    private AiPhoneManager aiPhoneManager;
    /**
     * Obtained once, when the singleton is constructed on the first getInstance call.
     */
    private final ISystemControl.IBluetoothControl mZHBluetoothControl =
            SystemControllerFactory.Companion.obtainSystemController().getBluetoothControl();

    private ZHPhoneApiModular() {
    }

    public static ZHPhoneApiModular getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init() {
        setPhoneApiControl();
    }

    private void setPhoneApiControl() {
        aiPhoneManager = AiLitContext.getPhoneManager();
        // The casts in the callbacks below assume ZHBluetoothControl, and this check guarantees
        // that before any of them is installed.
        if (mZHBluetoothControl instanceof ZHBluetoothControl) {
            ((ZHBluetoothControl) mZHBluetoothControl).registerBtPhoneState(this);
        } else {
            // For any other control, no listener, sync callback or dial callback is set, so the
            // IBtPhoneState methods are never registered with the control.
            return;
        }

        //联系人同步回调
        aiPhoneManager.setOnContactsSyncListener(new AiPhoneManager.OnContactsSyncListener() {
            @Override
            public String onContactsSynced(boolean syncResult) {
                DFLog.d(TAG, "onContactsSynced %s", syncResult);
                return null;
            }
        });
        //电话回调
        aiPhoneManager.setDialUpCallback(new DialUpCallback() {
            @Override
            public boolean onIncomingCallAccept() {
                DFLog.d(TAG, "onIncomingCallAccept");
                mZHBluetoothControl.incomingCallAccept();
                return true;
            }

            @Override
            public boolean onIncomingCallReject() {
                DFLog.d(TAG, "onIncomingCallReject");
                mZHBluetoothControl.incomingCallReject();
                return true;
            }

            @Override
            public void onHangUp() {
                DFLog.d(TAG, "onHangUp");
                mZHBluetoothControl.hangup();
            }

            @Override
            public void onDialing(String name, String number) {
                // The control's call takes the number first and the name second.
                DFLog.d(TAG, "onDialing %s %s", name, number);
                ((ZHBluetoothControl) mZHBluetoothControl).call(number, name);
            }

            @Override
            public void onDialCancel() {
                DFLog.d(TAG, "onDialCancel");
                // Cancelling a dial uses the same control hangup as an ordinary hang-up.
                mZHBluetoothControl.hangup();
            }

            @Override
            public String onBluetoothNameGet() {
                return "xxxxxxxx";
            }

            @Override
            public boolean onBluetoothStateGet() {
                // Unlike a cached flag, this asks the control for its connection state on every
                // call.
                return ((ZHBluetoothControl) mZHBluetoothControl).isConnect();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public String getModularName() {
        return "AiPhoneManager - 电话API";
    }

    @Override
    public void onBtConnect(boolean connect) {
        // aiPhoneManager is assigned before this instance registers as listener, so it is set by
        // the time any of these events arrive.
        aiPhoneManager.setBluetoothState(connect);
    }

    @Override
    public void onBtCall(String name, String number) {
        // An outgoing call event from the control is reported to the manager as outgoing ringing.
        aiPhoneManager.outgoingCallRing(name, number);
    }

    @Override
    public void onBtHangup() {
        DFLog.d(TAG, "onBtHangup");
        aiPhoneManager.callEnd();
    }

    @Override
    public void onBtTalking() {
        DFLog.d(TAG, "onBtTalking");
        aiPhoneManager.callOffHook();
    }

    @Override
    public void onSyncBtContact(ArrayList<ContactsInfo> contactsInfoList) {
        aiPhoneManager.syncContacts(contactsInfoList);
    }

    @Override
    public void onBtIncoming(String number, String name) {
        // The control gives the number first; the manager takes the name first, so the order is
        // swapped here.
        aiPhoneManager.incomingCallRing(name, number);
    }
}
