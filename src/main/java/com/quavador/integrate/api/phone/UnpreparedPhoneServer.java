/*
 * Stands in for the remote phone service when it cannot be called: each method only logs its
 * arguments at error level and does nothing else. Void methods return normally, so a caller sees
 * an ignored call, not an exception or a null dereference.
 */
package com.quavador.integrate.api.phone;

import android.os.RemoteException;

import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.integrate.contract.phone.PhoneCallbackInterface;
import com.quavador.integrate.contract.phone.PhoneServerInterface;
import com.quavador.lyra.ailog.AILog;

import java.util.List;

public class UnpreparedPhoneServer extends PhoneServerInterface.Stub {
    private static final String TAG = "UnpreparedPhoneServer";

    @Override
    public void registerCallback(String protocol, String packName, PhoneCallbackInterface phoneCallbackInterface) throws RemoteException {
        AILog.e(TAG, "registerPhoneCallback with: moduleName = " + protocol + ", packageName = " + packName + ", cb = " + phoneCallbackInterface);
    }

    @Override
    public void unregisterCallback(String protocol, String packName, PhoneCallbackInterface phoneCallbackInterface) throws RemoteException {
        AILog.e(TAG, "unregisterPhoneCallback with: moduleName = " + protocol + ", packageName = " + packName + ", cb = " + phoneCallbackInterface);
    }

    @Override
    public void setBluetoothState(boolean isConnected) throws RemoteException {
        AILog.e(TAG, "setBluetoothState with: isConnected = " + isConnected);

    }

    @Override
    public void setBTDeviceState(String deviceId, boolean isConnected) throws RemoteException {
        // Logs with the setBluetoothState wording and records only isConnected. The device id is
        // not written.
        AILog.e(TAG, "setBluetoothState with: isConnected = " + isConnected);

    }

    @Override
    public void updateSyncState(String s) throws RemoteException {
        AILog.e(TAG, "updateSyncState with: state = " + s);

    }

    @Override
    public void syncContacts(String contactInfos) throws RemoteException {
        // The argument is the already serialized JSON array from the normal contact path.
        AILog.e(TAG, "syncContacts with: lstOfContactsInfo = %s", contactInfos);
    }

    @Override
    public void syncBigContacts(List<ContactsInfo> contactsInfos) throws RemoteException {
        // Receives the list itself, used for uploads above the manager's size limit, and logs it
        // through the %s format argument.
        AILog.e(TAG, "syncBigContacts with: lstOfContactsInfo = %s", contactsInfos);
    }

    @Override
    public void clearContacts() throws RemoteException {
        AILog.e(TAG, "clearContacts");

    }

    @Override
    public void syncCallRecords(String callRecords, boolean isAdd) throws RemoteException {
        AILog.e(TAG, "syncCallRecords with: lstOfRecords = " + callRecords + ", isAdd = " + isAdd);
    }

    @Override
    public void clearCallRecords() throws RemoteException {
        AILog.e(TAG, "clearCallRecords");

    }

    @Override
    public void incomingCallRing(String name, String number) throws RemoteException {
        AILog.e(TAG, "incomingCallRing with: name = " + name + ", number = " + number);
    }

    @Override
    public void outgoingCallRing(String name, String number) throws RemoteException {
        AILog.e(TAG, "outgoingCallRing with: name = " + name + ", number = " + number);

    }

    @Override
    public void callOffHook() throws RemoteException {
        AILog.e(TAG, "callOffHook");
    }

    @Override
    public void callEnd() throws RemoteException {
        AILog.e(TAG, "callEnd");

    }

    @Override
    public void callFailed(String name, String number) throws RemoteException {
        AILog.e(TAG, "callFailed with: name = " + name + ", number = " + number);
    }

    @Override
    public void enterMainPage() throws RemoteException {
        AILog.e(TAG, "enterMainPage");
    }

}
