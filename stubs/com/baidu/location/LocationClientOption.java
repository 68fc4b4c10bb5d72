// Part of the stand-in for the Baidu location SDK (a device plus a cloud), which cannot be had here.
package com.baidu.location;

/**
 * Part of the Baidu location SDK stand-in (see LocationClient): the request options. The scan
 * span sets the interval between fixes and isNeedAddress whether a fix carries its city; the
 * other options steer sensors, caches and processes that the stand-in does not have, so they
 * are accepted and change nothing.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    int mScanSpan;
    boolean mIsNeedAddress;

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public void setOpenGnss(boolean open) {
    }
}
