/*
 * Binds to a service by intent and keeps retrying until it connects, then rebinds after the remote
 * process dies. bind schedules a delayed retry before calling bindService, and onServiceConnected
 * cancels it; binderDied clears the binder and schedules another retry. mIsRebind tells the
 * callback whether a connection follows a death, and unBind or onDestroy cancel the pending retry
 * and release the binding.
 */
package com.zenvira.serviceconnect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.zenvira.serviceconnect.interfaces.ServiceConnectCallback;

public class BindConnector extends BaseConnector {
    private static final String TAG = "BindConnection";
    /**
     * True from the first bind until unBind, and blocks a second caller-initiated bind.
     */
    private boolean mIsStartBind;

    private Intent mServiceIntent;

    public BindConnector(ServiceConnectCallback callback) {
        super(callback);
    }

    @Override
    public void reConnect() {
        Log.i(TAG, "reConnect");

        // Replaces mRunnable, so later removeCallbacks calls target this retry; with no handler
        // set, nothing is scheduled.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                bind(mServiceIntent, true);
            }
        };
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, mReconnectDelay);
        }
    }

    void bind(Intent intent, boolean isReconnect) {
        Log.i(TAG, "bind");
        // Retries pass isReconnect true to bypass the in-progress guard, since the flag stays set
        // while waiting for the connection.
        if (!isReconnect) {
            if (mIsStartBind) {
                Log.w(TAG, "bind but isStart binding");
                return;
            }
        }
        mIsStartBind = true;
        this.mServiceIntent = intent;
        // schedule a retry; cancelled once the service connects
        reConnect();
        try {
            // Failures are only logged; the retry already posted calls bind again after
            // mReconnectDelay.
            mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "bind Exception");
        }
    }

    void unBind() {
        Log.i(TAG, "unbind");
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mIsStartBind) {
            mIsStartBind = false;
            if (mIBinder != null) {
                Log.i(TAG, "unlinkToDeath");
                try {
                    mIBinder.unlinkToDeath(this, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mIBinder = null;
            }
            // Reset so a later fresh bind reports its first connection as not a rebind.
            mIsRebind = false;
            try {
                mContext.unbindService(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "unbind but is not bind");
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Log.i(TAG, "onServiceConnected");
        mIBinder = binder;
        if (mIBinder != null) {
            try {
                // Registers for binderDied so a crash of the service process triggers
                // reconnection.
                mIBinder.linkToDeath(this, 0);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (this.mCallback != null) {
            // mIsRebind is true here only when a binderDied happened since the last unBind.
            mCallback.onServiceConnected(binder, mIsRebind);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.i(TAG, "onServiceDisconnected");
        if (this.mCallback != null) {
            mCallback.onServiceDisconnected();
        }
    }

    @Override
    public void binderDied() {
        Log.i(TAG, "binderDied");
        // Set before reConnect so the next onServiceConnected reports the connection as a rebind.
        mIsRebind = true;
        if (mIBinder != null) {
            try {
                mIBinder.unlinkToDeath(this, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIBinder = null;
        }
        reConnect();
        if (mCallback != null) {
            mCallback.onServiceDied();
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mIsStartBind) {
            unBind();
        }
    }
}
