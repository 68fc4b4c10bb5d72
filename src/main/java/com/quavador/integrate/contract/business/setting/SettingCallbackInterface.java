/*
 * Binder contract for a callback with no calls of its own. Its Stub answers only the descriptor
 * query and hands every other code to Binder's default handling. It exists to be passed as a
 * binder, as in SettingServerInterface.registerCallback and unregisterCallback. For a binder from
 * another process, asInterface returns a Proxy whose only method hands back that binder.
 */
package com.quavador.integrate.contract.business.setting;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the daemon's "setting" module; registered by module name, it carries no calls yet.
 */
public interface SettingCallbackInterface extends IInterface {

    public static abstract class Stub extends Binder implements SettingCallbackInterface {
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.business.setting.SettingCallbackInterface";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SettingCallbackInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SettingCallbackInterface) {
                return (SettingCallbackInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The only code handled here; it tells a caller which interface this binder
                // implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements SettingCallbackInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // With no calls to send, the Proxy only hands back the wrapped remote binder, for
                // example when it is written into another call's parcel.
                return mRemote;
            }
        }
    }
}
