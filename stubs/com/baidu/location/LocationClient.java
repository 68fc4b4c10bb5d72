// Stand-in for the Baidu location SDK (a device plus a cloud), which cannot be had here.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu location SDK (com.baidu.lbsyun:BaiduMapSDK_Location: the device's GNSS
 * and network fixes resolved by Baidu's cloud, an AAR with native code). Here the device and the
 * cloud are settings of the run, read afresh for every fix (JVM system properties):
 * baidu.location.lat / baidu.location.lng (degrees; default 22.543096 / 114.057865),
 * baidu.location.city (default 深圳市) and baidu.location.type (the locType reported; default
 * 161, a network fix; a type other than 61, 66 or 161 is a failed fix with no position).
 * After start() the registered listeners get a fix at once on the main thread, then one every
 * scanSpan ms while started (a span under 1000 ms gives a single fix, as the SDK does).
 */
public final class LocationClient {

    private static volatile boolean sAgreePrivacy;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private int mFixCount;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            BDLocation location = BDLocation.fromSettings("fix-" + (++mFixCount), mOption.mIsNeedAddress);
            for (BDAbstractLocationListener listener : mListeners) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.mScanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.mScanSpan);
            }
        }
    };

    /** The privacy consent that must come before any client is built. */
    public static void setAgreePrivacy(boolean agree) {
        sAgreePrivacy = agree;
    }

    public LocationClient(Context context) throws Exception {
        if (!sAgreePrivacy) {
            throw new Exception("LocationClient.setAgreePrivacy(true) must be called first");
        }
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mFix);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mFix);
    }
}
