// Stand-in for the voice daemon (app com.quavador.lyra.daemon), which cannot be had here.
package com.quavador.lyra.daemon;

import android.os.IInterface;

import com.quavador.integrate.api.phone.UnpreparedPhoneServer;
import com.quavador.integrate.contract.phone.PhoneCallbackInterface;
import com.quavador.integrate.contract.phone.PhoneServerInterface;

/**
 * Part of the stand-in for the voice daemon: its "phone" module. It keeps the callbacks per
 * channel ("phone.talk", "phone.contacts"), which a caller takes to play the daemon, e.g.
 * {@code callbacks.last("phone.talk").onDialing("", "10086")}, and the last contacts the app synced.
 */
public class PhoneModule extends UnpreparedPhoneServer {

    public final Callbacks<PhoneCallbackInterface> callbacks = new Callbacks<>();
    private volatile String contactsJson;

    /**
     * The contacts last synced, as the JSON array the app sent, or null.
     */
    public String getContactsJson() {
        return contactsJson;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return VoiceDaemon.receiving(super.queryLocalInterface(descriptor), PhoneServerInterface.class);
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
    public void syncContacts(String contactsJson) {
        this.contactsJson = contactsJson;
    }

    @Override
    public void clearContacts() {
        contactsJson = null;
    }
}
