package com.renrelia.music.model.local;

import java.io.Serializable;

/**
 * Saved Bluetooth device history. Serializable because GlobalConfig stores it with Java
 * serialization.
 */
public class BluetoothDeviceHistory implements Serializable {
    private static final long serialVersionUID = 1L;
}
