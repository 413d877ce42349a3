/*
 * Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient), a map vendor's
 * location service. There is no such service here (and nothing in the app starts it): the client
 * keeps its listener, settings and started state, and delivers no fixes.
 */
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
    }

    public void stopLocation() {
        started = false;
    }
}
