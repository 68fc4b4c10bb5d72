/*
 * Holds the state shared by both connector kinds: the current binder, the caller's callback, the
 * rebind flag, and the context, retry delay and handler injected after construction.
 */
package com.zenvira.serviceconnect;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.zenvira.serviceconnect.interfaces.ServiceConnectCallback;

abstract class BaseConnector implements IServiceConnect, ServiceConnection, IBinder.DeathRecipient {
    IBinder mIBinder;
    ServiceConnectCallback mCallback;
    boolean mIsRebind;
    int mReconnectDelay;
    Context mContext;
    Handler mHandler;
    Runnable mRunnable;

    BaseConnector(ServiceConnectCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Call before binding or lookup, because retries post to mHandler and binding uses mContext.
     */
    void setParam(Context context, int reconnectDelay, Handler handler) {
        mContext = context;
        mReconnectDelay = reconnectDelay;
        mHandler = handler;
    }
}
