/*
 * Looks up a system service by name through ServiceManager instead of binding, polling on the
 * handler until the name resolves. getIBinder does one immediate lookup; when it returns null and
 * a callback exists, reConnect posts mRunnable, which repeats the lookup every mReconnectDelay
 * until it succeeds. On success the callback is told and the binder is linked to death, and
 * binderDied clears it, sets mIsRebind and restarts polling.
 */
package com.zenvira.serviceconnect;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.zenvira.serviceconnect.interfaces.ServiceConnectCallback;

class GetConnector extends BaseConnector {

    private static final String TAG = "GetConnector";

    private String mServiceName;

    GetConnector(ServiceConnectCallback callback, String serviceName) {
        super(callback);
        this.mServiceName = serviceName;
        // Without a callback no runnable is built, and getIBinder then neither retries nor links
        // to death.
        if (mCallback != null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    mIBinder = ServiceManager.getService(mServiceName);
                    if (mIBinder != null) {
                        mCallback.onServiceConnected(mIBinder, mIsRebind);
                        if (mHandler != null) {
                            mHandler.removeCallbacks(mRunnable);
                        }
                        try {
                            mIBinder.linkToDeath(GetConnector.this, 0);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            // A failed link means the binder is already dead, so it is handled as
                            // a death and polling resumes.
                            binderDied();
                        }
                    } else {
                        reConnect();
                    }

                }
            };
        }
    }

    String getServiceName() {
        return mServiceName;
    }

    @Override
    public void reConnect() {
        Log.i(TAG, "reConnect mServiceName = " + mServiceName);
        if (mHandler != null) {
            // Removing first keeps at most one retry pending even when reConnect is called
            // repeatedly.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, mReconnectDelay);
        }
    }


    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy mServiceName = " + mServiceName);
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mIBinder != null) {
            try {
                mIBinder.unlinkToDeath(this, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIBinder = null;
        }
    }

    @Override
    public void binderDied() {
        Log.i(TAG, "binderDied mServiceName = " + mServiceName);
        // Marks the next successful lookup as a rebind when it is reported to the callback.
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

    IBinder getIBinder() {
        Log.i(TAG, "getIBinder mServiceName = " + mServiceName);
        // The lookup runs on the calling thread, so the first result can be returned directly.
        mIBinder = ServiceManager.getService(mServiceName);
        if (mCallback != null) {
            if (mIBinder != null) {
                mCallback.onServiceConnected(mIBinder, mIsRebind);
                try {
                    mIBinder.linkToDeath(GetConnector.this, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                reConnect();
            }

        }
        return mIBinder;
    }

    /**
     * Left empty because this connector never calls bindService; it exists to satisfy
     * ServiceConnection from the base class.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
