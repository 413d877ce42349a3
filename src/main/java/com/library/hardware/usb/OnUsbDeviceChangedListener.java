/*
 * Callbacks from UsbDeviceDriver: the device list at start, then per-device attach (with
 * permission held), detach and permission-denied events.
 */
package com.library.hardware.usb;

import android.hardware.usb.UsbDevice;

import java.util.HashMap;

public interface OnUsbDeviceChangedListener {
    void onUsbDriverRestore(HashMap<String, UsbDevice> deviceList);
    void onUsbDeviceAttached(UsbDevice usbDevice);
    void onUsbDeviceDetached(UsbDevice usbDevice);
    void onUsbDeviceDenied(UsbDevice usbDevice);
}
