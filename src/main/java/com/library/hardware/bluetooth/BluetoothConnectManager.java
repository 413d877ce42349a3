/*
 * Keeps one process-wide connection slot. connect opens an insecure RFCOMM socket to a device,
 * disconnects any thread it replaces, and hands the socket with the listener list to a new
 * ConnectedThread, which it starts. send, disconnect, isConnected and getConnectedDevice act on
 * whichever thread is current. Before the first successful connect they do nothing or report false
 * or null. The same listener list object is passed to every thread this manager creates.
 */
package com.library.hardware.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothConnectManager {

    /**
     * Holds each listener at most once, because addBluetoothConnectListener checks contains before
     * adding.
     */
    private List<BluetoothConnectListener> bluetoothConnectListeners = new ArrayList();

    private ConnectedThread connectedThread;

    /**
     * Service record UUID used for every socket this manager opens.
     */
    private UUID BT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that construction run once.
     */
    public static final BluetoothConnectManager getInstance() {
        return BluetoothConnectHelperHolder.INSTANCE;
    }

    private BluetoothConnectManager() {
    }

    /**
     * A listener passed here stays registered after the call. Each successful call disconnects the
     * previous thread and replaces connectedThread. If socket creation throws, the listener is
     * not added and the previous thread stays current.
     */
    public void connect(BluetoothDevice device, BluetoothConnectListener listener) {
        try {
            BluetoothSocket socket =
                    device.createInsecureRfcommSocketToServiceRecord(BT_UUID);
            addBluetoothConnectListener(listener);
            if (connectedThread != null)
                connectedThread.disconnect();
            connectedThread = new ConnectedThread(socket, bluetoothConnectListeners);
            connectedThread.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public BluetoothDevice getConnectedDevice() {
        if (connectedThread != null) {
            BluetoothSocket bluetoothSocket = connectedThread.getBluetoothSocket();
            if (bluetoothSocket != null && bluetoothSocket.isConnected()) {
                return bluetoothSocket.getRemoteDevice();
            }
        }
        return null;
    }

    public void send(String chars) {
        // Appends CR LF, so send("ON") writes the four characters O, N, \r, \n. Before any connect
        // the message is dropped.
        if (connectedThread != null)
            connectedThread.write(chars + "\r\n");
    }

    public void disconnect() {
        if (connectedThread != null)
            connectedThread.disconnect();
    }

    public boolean isConnected() {
        if (connectedThread != null) return connectedThread.isConnected();
        return false;
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller alter the list that
     * later threads are given.
     */
    public List<BluetoothConnectListener> getBluetoothConnectListeners() {
        return bluetoothConnectListeners;
    }

    public void addBluetoothConnectListener(BluetoothConnectListener bluetoothConnectListener) {
        if (!bluetoothConnectListeners.contains(bluetoothConnectListener))
            bluetoothConnectListeners.add(bluetoothConnectListener);
    }

    public void removeBluetoothConnectListener(BluetoothConnectListener bluetoothConnectListener) {
        bluetoothConnectListeners.remove(bluetoothConnectListener);
    }

    private static class BluetoothConnectHelperHolder {
        private static final BluetoothConnectManager INSTANCE = new BluetoothConnectManager();
    }
}
