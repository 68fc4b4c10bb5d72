/*
 * Dispatches connectivity-change broadcasts to registered listeners as a single connected or
 * not-connected flag. A lazily created singleton holds the listener list and one broadcast
 * receiver. The receiver is registered with the application context when a listener is added. It
 * is unregistered when the list becomes empty. On each change the receiver recomputes the flag
 * with isNetworkConnected and passes it to every listener.
 */
package com.quamedex.bridge.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quamedex.bridge.app.QuameDexApplication;

import java.util.ArrayList;
import java.util.List;

//网络监听
public class NetworkChangeManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static NetworkChangeManager mInstance;
    private List<OnNetworkChangeListener> mNetworkChangeListeners;
    /**
     * Guards against registering the receiver twice or unregistering one that is not registered,
     * which the platform rejects with IllegalArgumentException.
     */
    private boolean mRegisterNetworkChangeReceiver;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The flag is recomputed from the application context rather than read from the intent
            // extras.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                notifyNetworkChange(isNetworkConnected(QuameDexApplication.getAppContext()));
            }
        }
    };

    public interface OnNetworkChangeListener {
        void onNetworkChange(boolean state);
    }

    public static NetworkChangeManager getInstance() {
        if (mInstance == null) {
            synchronized (NetworkChangeManager.class) {
                if (mInstance == null) {
                    mInstance = new NetworkChangeManager();
                }
            }
        }
        return mInstance;
    }

    private NetworkChangeManager() {
    }

    private void registerNetworkChangeReceiver() {
        if (!mRegisterNetworkChangeReceiver) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            QuameDexApplication.getAppContext().registerReceiver(mReceiver, filter);
            mRegisterNetworkChangeReceiver = true;
        }
    }

    private void unregisterNetworkChangeReceiver() {
        if (mRegisterNetworkChangeReceiver) {
            QuameDexApplication.getAppContext().unregisterReceiver(mReceiver);
            mRegisterNetworkChangeReceiver = false;
        }
    }

    /**
     * Null is ignored. Adding the same listener twice keeps two entries, so it is notified twice
     * per change.
     */
    public void addOnNetworkChangeListener(OnNetworkChangeListener listener) {
        if (listener != null) {
            if (mNetworkChangeListeners == null) {
                mNetworkChangeListeners = new ArrayList<OnNetworkChangeListener>();
            }
            mNetworkChangeListeners.add(listener);
            registerNetworkChangeReceiver();
        }
    }

    private void notifyNetworkChange(boolean state) {
        if (mNetworkChangeListeners != null) {
            // Iterates over a copy so a listener can add or remove listeners during its own
            // callback without breaking the loop.
            List<OnNetworkChangeListener> listeners =
                    new ArrayList<OnNetworkChangeListener>(mNetworkChangeListeners);
            int size = listeners.size();
            OnNetworkChangeListener listener;
            for (int i = 0; i < size; i++) {
                listener = listeners.get(i);
                if (listener != null) {
                    listener.onNetworkChange(state);
                }
            }
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry. The receiver is unregistered only once
     * the list is empty, so a duplicated listener keeps it registered until every copy is removed.
     */
    public void removeOnNetworkChangeListener(OnNetworkChangeListener listener) {
        if (listener != null && mNetworkChangeListeners != null) {
            mNetworkChangeListeners.remove(listener);
            if (mNetworkChangeListeners.size() == 0) {
                unregisterNetworkChangeReceiver();
            }
        }
    }

    /**
     * Returns true if any reported network is in the CONNECTED state; a null context, a null array
     * or no connected entry gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
