/*
 * Owns a set of connectors and one lazily started background handler thread on which all their
 * retries run. bindService and getServiceByName configure each connector with the context, delay
 * and handler before using it and record it in mConnects; unbindService and destroy release them.
 * Public methods are synchronized on the instance, guarding the set and the lazy thread creation.
 */
package com.zenvira.serviceconnect;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.zenvira.serviceconnect.interfaces.ServiceConnectCallback;

import java.util.HashSet;
import java.util.Set;

public class ServiceConnector {
    private static final String TAG = "ServiceConnector";
    private static final int DEFAULT_RECONNECT_DELAY = 2000;
    private final int mReconnectDelay;

    private HandlerThread mHandlerThread;
    private Handler mHandler;

    Set<IServiceConnect> mConnects = new HashSet<>();
    private Context mContext;

    public ServiceConnector(Context context, int reconnectDelay) {
        this.mContext = context;
        // Delays under 500 ms fall back to the default: 300 becomes 2000, while 800 is kept.
        if (reconnectDelay < 500) {
            mReconnectDelay = DEFAULT_RECONNECT_DELAY;
        } else {
            mReconnectDelay = reconnectDelay;
        }
    }

    public ServiceConnector(Context context) {
        this(context, DEFAULT_RECONNECT_DELAY);
    }

    public synchronized void bindService(Intent intent, BindConnector connector) {
        // Created on first use, and again after destroy has cleared it.
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("zh_service_connector");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }

        // setParam must precede bind, which uses the context and immediately posts a retry to the
        // handler.
        connector.setParam(mContext, mReconnectDelay, mHandler);
        connector.bind(intent, false);

        mConnects.add(connector);
    }

    public synchronized IBinder getServiceByName(String serviceName, ServiceConnectCallback callback) {
        if (!TextUtils.isEmpty(serviceName)) {
            Log.i(TAG, "getServiceByName serviceName = " + serviceName);
            if (mHandlerThread == null) {
                mHandlerThread = new HandlerThread("zh_service_connector");
                mHandlerThread.start();
                mHandler = new Handler(mHandlerThread.getLooper());
            }

            GetConnector getConnection = new GetConnector(callback, serviceName);

            getConnection.setParam(mContext, mReconnectDelay, mHandler);

            // drop an earlier connector for the same service name
            for (IServiceConnect connect : mConnects) {
                if (connect instanceof GetConnector) {
                    if (serviceName.equals(((GetConnector) connect).getServiceName())) {
                        connect.onDestroy();
                        // The break that follows ends the loop before the modified set is iterated
                        // again.
                        mConnects.remove(connect);
                        break;
                    }
                }
            }

            mConnects.add(getConnection);
            // Returns the immediate lookup result, which may be null; with a callback, polling
            // then continues on the handler.
            return getConnection.getIBinder();
        } else {
            Log.w(TAG, "getServiceByName but serviceName is empty");
            return null;
        }
    }

    public synchronized void unbindService(BindConnector connection) {
        // Only BindConnector instances go through here; lookup connectors are released by destroy.
        connection.unBind();
        mConnects.remove(connection);
    }

    public synchronized void destroy() {
        for (IServiceConnect connect : mConnects) {
            connect.onDestroy();
        }
        mConnects.clear();

        if (mHandlerThread != null) {
            // Clears all pending retries before the thread quits.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            try {
                mHandlerThread.quit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHandlerThread = null;
        }
    }
}
