/*
 * Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): a location fix with
 * the SDK's error code (0 when the fix is good).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
