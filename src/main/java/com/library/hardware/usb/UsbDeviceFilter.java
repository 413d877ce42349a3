/*
 * Decides which USB devices UsbDeviceDriver reports; true keeps a device.
 */
package com.library.hardware.usb;

import android.hardware.usb.UsbDevice;

public interface UsbDeviceFilter {
    /**
     * 返回true  满足过滤器
     */
    boolean onUsbDeviceFilter(UsbDevice device);
}
