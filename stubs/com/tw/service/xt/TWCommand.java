// Stand-in for the TopWay vendor service's client (com.tw.service.xt.TWCommand), which cannot be had here.
package com.tw.service.xt;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for com.tw.service.xt.TWCommand, the client (vendor jar) of the TopWay vendor service
 * com.tw.service. init() keeps each status callback and reports the service's state to it: the
 * service is connected unless a caller has said otherwise with setConnected(false), which is also
 * reported to every kept callback. airConditioningControl and extendedInterface calls are recorded.
 */
public class TWCommand {

    public interface OnServiceStatus {
        void serviceConnectStatus(boolean connected);
    }

    private static final TWCommand INSTANCE = new TWCommand();

    private final List<OnServiceStatus> mStatusCallbacks = new CopyOnWriteArrayList<>();
    private final List<int[]> mAirConditioningCalls = new CopyOnWriteArrayList<>();
    private final List<Bundle> mExtendedCalls = new CopyOnWriteArrayList<>();
    private volatile boolean mConnected = true;

    public static TWCommand getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OnServiceStatus onServiceStatus) {
        mStatusCallbacks.add(onServiceStatus);
        onServiceStatus.serviceConnectStatus(mConnected);
    }

    public void airConditioningControl(int what, int arg) {
        mAirConditioningCalls.add(new int[]{what, arg});
    }

    public void extendedInterface(Bundle bundle) {
        mExtendedCalls.add(bundle);
    }

    /** Connects or disconnects the service and tells every callback given to init(). */
    public void setConnected(boolean connected) {
        mConnected = connected;
        for (OnServiceStatus callback : mStatusCallbacks) {
            callback.serviceConnectStatus(connected);
        }
    }

    /** Each airConditioningControl call so far as {what, arg}, oldest first. */
    public List<int[]> airConditioningCalls() {
        return new ArrayList<>(mAirConditioningCalls);
    }

    /** Each Bundle given to extendedInterface so far, oldest first. */
    public List<Bundle> extendedCalls() {
        return new ArrayList<>(mExtendedCalls);
    }

    public void clearCalls() {
        mAirConditioningCalls.clear();
        mExtendedCalls.clear();
    }
}
