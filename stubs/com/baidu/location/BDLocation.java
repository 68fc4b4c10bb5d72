// Part of the stand-in for the Baidu location SDK (a device plus a cloud), which cannot be had here.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the Baidu location SDK stand-in (see LocationClient): one fix, made from the run's
 * settings when the client reports.
 */
public class BDLocation {

    /** The SDK's marker for "no coordinate". */
    private static final double NO_POSITION = Double.MIN_VALUE;

    private final String mLocationId;
    private final int mLocType;
    private final double mLatitude;
    private final double mLongitude;
    private final String mCity;
    private final String mTime;

    private BDLocation(String locationId, int locType, double latitude, double longitude, String city) {
        mLocationId = locationId;
        mLocType = locType;
        mLatitude = latitude;
        mLongitude = longitude;
        mCity = city;
        mTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static BDLocation fromSettings(String locationId, boolean withAddress) {
        int type;
        double lat = NO_POSITION;
        double lng = NO_POSITION;
        try {
            type = Integer.parseInt(System.getProperty("baidu.location.type", "161").trim());
            lat = Double.parseDouble(System.getProperty("baidu.location.lat", "22.543096").trim());
            lng = Double.parseDouble(System.getProperty("baidu.location.lng", "114.057865").trim());
        } catch (NumberFormatException e) {
            // Any property that does not parse makes this a failed fix of locType 62 with no
            // coordinate, even when only the latitude or longitude is bad: type 61 with lat "x"
            // still ends as 62.
            type = 62;
        }
        if (type != 61 && type != 66 && type != 161) {
            return new BDLocation(locationId, type, NO_POSITION, NO_POSITION, null);
        }
        return new BDLocation(locationId, type, lat, lng,
                withAddress ? System.getProperty("baidu.location.city", "深圳市") : null);
    }

    public String getLocationID() {
        return mLocationId;
    }

    public int getLocType() {
        return mLocType;
    }

    public String getLocTypeDescription() {
        switch (mLocType) {
            case 61:
                return "GPS location successful!";
            case 66:
                return "Offline location successful!";
            case 161:
                return "NetWork location successful!";
            default:
                return "Location failed, locType " + mLocType;
        }
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getCity() {
        return mCity;
    }

    public String getTime() {
        return mTime;
    }

    @Override
    public String toString() {
        return "BDLocation{id=" + mLocationId + ", locType=" + mLocType + ", latitude=" + mLatitude
                + ", longitude=" + mLongitude + ", city=" + mCity + ", time=" + mTime + "}";
    }
}
