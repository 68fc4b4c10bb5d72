package com.zenvira.serviceconnect.interfaces;

import android.os.IBinder;

/**
 * What a connector reports about the service it keeps connected. isRebind is true when the
 * binder comes from a reconnect rather than the first connect.
 */
public interface ServiceConnectCallback {
    void onServiceConnected(IBinder binder, boolean isRebind);

    void onServiceDisconnected();

    void onServiceDied();
}
