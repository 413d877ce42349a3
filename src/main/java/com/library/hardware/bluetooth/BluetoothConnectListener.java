/*
 * Callback contract for a single Bluetooth connection, covering connecting, connected, failure,
 * disconnection and each received string, each tagged with its device.
 */
package com.library.hardware.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface BluetoothConnectListener {
    public void onConnected(BluetoothDevice bluetoothDevice);

    public void onConnecting(BluetoothDevice bluetoothDevice);

    public void onConnectException(BluetoothDevice bluetoothDevice, Exception exc);

    public void onDisConnected(BluetoothDevice bluetoothDevice);

    public void onReceiveData(BluetoothDevice bluetoothDevice, String str);
}
