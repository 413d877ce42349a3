/*
 * Wraps one AMap location client in a process-wide singleton and passes its location fixes to
 * listeners. init must run first with a Context, and getInstance throws until it has. The
 * constructor sets up the client once (transport purpose, high-accuracy mode, 2-second interval,
 * address lookup and Wi-Fi scan) and registers this object as the client's callback. A successful
 * fix goes either to a pending one-shot listener or to every registered listener, and their
 * boolean returns decide whether locating stops. A failed fix goes to every registered listener.
 */
package com.renrelia.music.application;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationManager implements com.amap.api.location.AMapLocationListener {

    /**
     * Created by the first init call and reused after that, so later init calls ignore the Context
     * they pass.
     */
    private static AMapLocationManager INSTANCE;
    private Context context;
    /**
     * Listeners in the order they were added; addAMapLocationListener rejects duplicates by
     * equals.
     */
    List<AMapLocationListener> aMapLocationListeners;

    /**
     * 2 * 1000 = 2000 ms, applied once in the constructor; setInterval changes the client option
     * but not this field.
     */
    static long INTERVAL = 2 * 1000;
    AMapLocationClient mLocationClient;
    AMapLocationClientOption mLocationOption;

    /**
     * Builds the instance only when none exists and returns the existing one otherwise.
     */
    public static final AMapLocationManager init(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AMapLocationManager(context);
        }
        return INSTANCE;
    }

    public static AMapLocationManager getInstance() {
        // A missing instance or a null context both count as not initialised and raise
        // ExceptionInInitializerError.
        if (INSTANCE == null || INSTANCE.context == null) {
            throw new ExceptionInInitializerError("please init");
        }
        return INSTANCE;
    }

    private AMapLocationManager(Context context) {
        this.context = context;
        aMapLocationListeners = new ArrayList<>();
        //声明AMapLocationClient类对象
        mLocationClient = new AMapLocationClient(this.context);

        // --------------------------------------------------------------------
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();

        // 设置定位监听
        mLocationClient.setLocationListener(this);

        // 设置定位场景: 交通（出租车、公交等）
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);

        // 设置定位模式: 高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(INTERVAL);

        // 设置返回地址信息
        mLocationOption.setNeedAddress(true);

        // 设置使用设备的WIFI的扫描结果信息
        mLocationOption.setWifiScan(true);

        // 设置参数
        mLocationClient.setLocationOption(mLocationOption);
        // --------------------------------------------------------------------
    }

    /**
     * Starts continuous locating; fixes reach the registered listeners unless a one-shot listener
     * is pending.
     */
    public void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    /**
     * While non-null, successful fixes go only to this listener and the registered listeners get
     * none of them; it is cleared when it returns true or by destroy.
     */
    AMapLocationListener aMapLocationListenerOnly;

    /**
     * 单次定位
     *
     * @param aMapLocationListenerOnly
     */
    public void startLocation(AMapLocationListener aMapLocationListenerOnly) {
        // Replaces any pending one-shot listener. If it returns false it stays set and keeps
        // receiving fixes; after it returns true it is cleared, and later fixes from the
        // still-running client go to the registered listeners.
        if (mLocationClient != null) {
            this.aMapLocationListenerOnly = aMapLocationListenerOnly;
            mLocationClient.startLocation();
        }
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix is ignored entirely.
        if (null != aMapLocation) {
            // AMap reports success with error code 0; any other code is treated as a failure.
            if (aMapLocation.getErrorCode() == 0) {
                if (aMapLocationListenerOnly != null) {
                    if (aMapLocationListenerOnly.onAMapLocationChanged(aMapLocation)) {
                        aMapLocationListenerOnly = null;
                    }
                } else if (aMapLocationListeners != null) {
                    // Stays true only if every listener returns true. For example, if one returns
                    // true and another false, locating continues. With no registered listeners it
                    // stays true, so the first fix stops locating.
                    boolean isContinue = true;
                    // Iterates over a copy so a listener can add or remove listeners during its
                    // callback without a ConcurrentModificationException.
                    for (AMapLocationListener aMapLocationListener : new ArrayList<>(aMapLocationListeners)) {
                        if (!aMapLocationListener.onAMapLocationChanged(aMapLocation)) {
                            isContinue = false;
                        }
                    }
                    if (isContinue) {
                        stopLocation();
                    }
                }
            } else {
                // Failures reach only the registered listeners, never the one-shot listener, and
                // do not stop locating.
                for (AMapLocationListener aMapLocationListener : new ArrayList<>(aMapLocationListeners)) {
                    aMapLocationListener.onAMapLocationFailed(aMapLocation);
                }
            }
        }
    }

    /**
     * Updates the shared option and then re-applies it to the client; without the second step the
     * new interval would not reach the client.
     */
    public void setInterval(long interval) {
        if (mLocationOption != null) {
            mLocationOption.setInterval(interval);
        }
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
        }
    }

    /**
     * 添加定位回调
     *
     * @param aMapLocationListener
     */
    public void addAMapLocationListener(AMapLocationListener aMapLocationListener) {
        // contains uses equals, so adding the same listener twice leaves one entry.
        if (aMapLocationListeners != null && !aMapLocationListeners.contains(aMapLocationListener)) {
            aMapLocationListeners.add(aMapLocationListener);
        }
    }

    public void removeAMapLocationListener(AMapLocationListener aMapLocationListener) {
        if (aMapLocationListeners != null) {
            aMapLocationListeners.remove(aMapLocationListener);
        }
    }

    public void clearAMapLocationListener() {
        if (aMapLocationListeners != null) {
            aMapLocationListeners.clear();
        }
    }


    /**
     * Drops every listener and stops the client but keeps the singleton and client, so
     * startLocation can be called again later.
     */
    public void destroy() {
        aMapLocationListenerOnly = null;
        clearAMapLocationListener();
        stopLocation();
    }

    /**
     * Callbacks for listeners; onAMapLocationChanged's return value takes part in the stop
     * decision in onLocationChanged.
     */
    public interface AMapLocationListener {
        /**
         * 定位成功后回调, 返回true表示不再需要继续定位,否则返回false
         *
         * @param aMapLocation
         */
        boolean onAMapLocationChanged(AMapLocation aMapLocation);

        /**
         * Receives the fix that carries the nonzero error code.
         */
        void onAMapLocationFailed(AMapLocation aMapLocation);
    }
}
