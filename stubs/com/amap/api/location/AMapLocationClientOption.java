/*
 * Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption): the
 * settings of a location client; the stand-in client keeps them and delivers no fixes.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationPurpose {
        Transport
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationPurpose locationPurpose;
    private AMapLocationMode locationMode;
    private long interval;
    private boolean needAddress;
    private boolean wifiScan;

    public void setLocationPurpose(AMapLocationPurpose locationPurpose) {
        this.locationPurpose = locationPurpose;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
    }
}
