/*
 * Watches USB devices through a broadcast receiver and reports them to one
 * OnUsbDeviceChangedListener, asking for permission first where needed. startWork() registers the
 * receiver for the permission, attach and detach broadcasts, then replays the devices already
 * plugged in; stopWork() unregisters it. A device reaches onUsbDeviceAttached only once permission
 * is held, either directly or through the permission broadcast that requestPermission triggers.
 * The optional UsbDeviceFilter limits which devices get events. Set it and the listener before
 * startWork() so the replay uses them.
 */
package com.library.hardware.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UsbDeviceDriver {
    private Context context;
    private UsbManager usbManager;
    private PendingIntent mPermissionIntent;
    /**
     * Action of the PendingIntent passed to requestPermission; the system answers with a broadcast
     * of this action carrying the device and a granted flag.
     */
    public static final String ACTION_USB_PERMISSION = "com.usb.printer.USB_PERMISSION";
    private OnUsbDeviceChangedListener onUsbDeviceChangedListener;
    private UsbDeviceFilter usbDeviceFilter;
    private final BroadcastReceiver mUsbDeviceReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without a device are dropped, and a set filter that rejects the device drops
            // it before any callback.
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (usbDevice == null)
                return;
            if (usbDeviceFilter != null && !usbDeviceFilter.onUsbDeviceFilter(usbDevice))
                return;
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    if (intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (onUsbDeviceChangedListener != null)
                            onUsbDeviceChangedListener.onUsbDeviceAttached(usbDevice);
                    } else {
                        if (onUsbDeviceChangedListener != null)
                            onUsbDeviceChangedListener.onUsbDeviceDenied(usbDevice);
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                if (onUsbDeviceChangedListener != null)
                    onUsbDeviceChangedListener.onUsbDeviceDetached(usbDevice);
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                // Without permission nothing is reported yet; the outcome arrives later through
                // the permission broadcast, as attached or denied.
                if (!usbManager.hasPermission(usbDevice))
                    usbManager.requestPermission(usbDevice, mPermissionIntent);
                else {
                    if (onUsbDeviceChangedListener != null)
                        onUsbDeviceChangedListener.onUsbDeviceAttached(usbDevice);
                }
            }
        }
    };

    public UsbDeviceDriver(Context context) {
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.context = context;
    }

    public void startWork() {
        register();
        restore();
    }

    private void register() {
        // Must run before restore(), which passes mPermissionIntent to requestPermission.
        mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        context.registerReceiver(mUsbDeviceReceiver, filter);
    }


    //还原驱动当前连接设备 根据过滤器选择，其实可以简单理解就是自动当次驱动的调用接口
    private void restore() {
        // The listener gets the whole device list, unfiltered, before any per-device handling.
        HashMap<String, UsbDevice> usbDeviceList = usbManager.getDeviceList();
        if (onUsbDeviceChangedListener != null)
            onUsbDeviceChangedListener.onUsbDriverRestore(usbDeviceList);
        Iterator<UsbDevice> iterator = usbDeviceList.values().iterator();
        while (iterator.hasNext()) {
            UsbDevice usbDevice = iterator.next();
            // Only devices that a filter accepts are handled here, so with no filter set no device
            // is requested or reported as attached.
            if (usbDeviceFilter != null && usbDeviceFilter.onUsbDeviceFilter(usbDevice)) {
                //需要在申请一次权限
                if (!usbManager.hasPermission(usbDevice)) {
                    usbManager.requestPermission(usbDevice, mPermissionIntent);
                } else {
                    if (onUsbDeviceChangedListener != null)
                        onUsbDeviceChangedListener.onUsbDeviceAttached(usbDevice);
                }
            }
        }
    }

    //注销广播接收器
    public void stopWork() {
        // Expects startWork() to have registered the receiver; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        if (context != null)
            context.unregisterReceiver(mUsbDeviceReceiver);
    }

    public UsbManager getUsbManager() {
        return usbManager;
    }

    /**
     * Removes rejected entries from the map that getDeviceList returns; with no filter set, every
     * device is kept.
     */
    public HashMap<String, UsbDevice> getDevicesFilter() {
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<Map.Entry<String, UsbDevice>> iterator = deviceList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, UsbDevice> inEntry = iterator.next();
            //不满足条件就移除
            if (usbDeviceFilter != null && !usbDeviceFilter.onUsbDeviceFilter(inEntry.getValue()))
                iterator.remove();
        }
        return deviceList;
    }

    public HashMap<String, UsbDevice> getDevicesAll() {
        return usbManager.getDeviceList();
    }

    public OnUsbDeviceChangedListener getOnUsbDeviceChangedListener() {
        return onUsbDeviceChangedListener;
    }

    public void setOnUsbDeviceChangedListener(OnUsbDeviceChangedListener onUsbDeviceChangedListener) {
        this.onUsbDeviceChangedListener = onUsbDeviceChangedListener;
    }


    /**
     * 过滤器
     */
    public UsbDeviceFilter getUsbDeviceFilter() {
        return usbDeviceFilter;
    }

    public void setUsbDeviceFilter(UsbDeviceFilter usbDeviceFilter) {
        this.usbDeviceFilter = usbDeviceFilter;
    }
}
