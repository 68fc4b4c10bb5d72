// Stand-in for the voice daemon (app com.quavador.lyra.daemon), which cannot be had here.
package com.quavador.lyra.daemon;

import android.os.RemoteException;

import com.quavador.integrate.api.phone.UnpreparedPhoneServer;
import com.quavador.integrate.contract.phone.PhoneCallbackInterface;

/**
 * Part of the stand-in for the voice daemon: its "phone" module. It keeps the callbacks per
 * channel ("phone.talk", "phone.contacts"), which a caller takes to play the daemon, e.g.
 * {@code callbacks.last("phone.talk").onDialing("", "10086")}, the Bluetooth state, the last
 * incoming call and the last contacts the app synced. Each call the app makes
 * to tell it something is logged, as by UnpreparedPhoneServer; those it keeps are kept as well.
 */
public class PhoneModule extends UnpreparedPhoneServer {

    public final Callbacks<PhoneCallbackInterface> callbacks = new Callbacks<>();
    private volatile boolean bluetoothConnected;
    private volatile String contactsJson;
    private volatile String incomingCall;

    public boolean isBluetoothConnected() {
        return bluetoothConnected;
    }

    /**
     * The contacts last synced, as the JSON array the app sent, or null.
     */
    public String getContactsJson() {
        return contactsJson;
    }

    /**
     * The incoming call the app reported last, as "name number", or null.
     */
    public String getIncomingCall() {
        return incomingCall;
    }

    @Override
    public void incomingCallRing(String name, String number) throws RemoteException {
        super.incomingCallRing(name, number);
        incomingCall = name + " " + number;
    }

    @Override
    public void registerCallback(String moduleName, String packageName, PhoneCallbackInterface cb) {
        callbacks.add(moduleName, cb);
    }

    @Override
    public void unregisterCallback(String moduleName, String packageName, PhoneCallbackInterface cb) {
        callbacks.remove(moduleName, cb);
    }

    @Override
    public void setBluetoothState(boolean isConnected) throws RemoteException {
        super.setBluetoothState(isConnected);
        bluetoothConnected = isConnected;
    }

    @Override
    public void setBTDeviceState(String deviceId, boolean isConnected) throws RemoteException {
        super.setBTDeviceState(deviceId, isConnected);
        bluetoothConnected = isConnected;
    }

    @Override
    public void syncContacts(String contactsJson) throws RemoteException {
        super.syncContacts(contactsJson);
        this.contactsJson = contactsJson;
    }

    @Override
    public void clearContacts() throws RemoteException {
        super.clearContacts();
        contactsJson = null;
    }
}
