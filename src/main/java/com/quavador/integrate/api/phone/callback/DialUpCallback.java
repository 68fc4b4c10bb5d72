package com.quavador.integrate.api.phone.callback;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.quavador.integrate.api.AiLitContext;

/**
 * Phone commands from the daemon: dial, answer, reject, hang up, and the Bluetooth name and state.
 */
public abstract class DialUpCallback {

    public abstract String onBluetoothNameGet();

    public abstract boolean onBluetoothStateGet();

    public abstract boolean onIncomingCallAccept();

    public abstract boolean onIncomingCallReject();

    public abstract void onHangUp();

    public abstract void onDialing(String name, String number);

    public abstract void onDialCancel();

    /**
     * Opens the system Bluetooth settings unless the app does something else.
     */
    public void onBluetoothSettingOpen() {
        Context context = AiLitContext.getContext();
        if (context != null) {
            context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
