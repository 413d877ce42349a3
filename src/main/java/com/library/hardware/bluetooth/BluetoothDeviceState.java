/*
 * Mutable pair of a device and a connection-state code, with constants and checks against them.
 * isBonded reads the device's current bond state instead of a stored value.
 */
package com.library.hardware.bluetooth;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceState {
    /**
     * Codes run CONNECTING 1, CONNECTED 2, DISCONNECTING 3, DISCONNECTED 4 and UNKNOWN -1. Nothing
     * here restricts connState to these values.
     */
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_DISCONNECTED = 4;
    public static final int STATE_DISCONNECTING = 3;
    public static final int STATE_UNKNOWN = -1;

    BluetoothDevice bluetoothDevice;
    int connState;

    public BluetoothDeviceState(BluetoothDevice bluetoothDevice, int connState) {
        this.bluetoothDevice = bluetoothDevice;
        this.connState = connState;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getConnState() {
        return connState;
    }

    public void setConnState(int connState) {
        this.connState = connState;
    }

    /**
     * isConnected and isConnecting compare exactly, so DISCONNECTING or UNKNOWN give false for
     * both.
     */
    public boolean isConnected() {
        return connState == STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return connState == STATE_CONNECTING;
    }

    public boolean isBonded() {
        return bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED;
    }
}
