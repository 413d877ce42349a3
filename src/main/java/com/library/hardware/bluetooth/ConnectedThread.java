/*
 * Runs one Bluetooth socket session on its own thread: run() connects the socket and then keeps
 * reading bytes and turning each read into a String, while write() sends bytes on the caller's
 * thread. Every outcome (connecting, connected, data, error, disconnected) is posted as a Message
 * to a Handler on the main looper, so listener callbacks run on the main thread. The isRunning
 * flag is shared by run(), disconnect() and isConnected(). disconnect() clears it before closing
 * the socket, so the read that then fails counts as a normal stop and not as an error. Call
 * start() once after construction.
 */
package com.library.hardware.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ConnectedThread extends Thread {
    private final BluetoothSocket mmSocket;
    private final InputStream mmInStream;
    private final OutputStream mmOutStream;
    private List<BluetoothConnectListener> bluetoothConnectListeners;
    private boolean isRunning;

    /**
     * Codes: -1 error with the Exception in obj, 0 connected, 1 received String in obj, 2
     * disconnected, 3 connecting; other codes are ignored. Each message goes to every non-null
     * listener, in list order.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (bluetoothConnectListeners != null) {
                for (BluetoothConnectListener l : bluetoothConnectListeners) {
                    switch (msg.what) {
                        case -1:
                            if (l != null)
                                l.onConnectException(mmSocket.getRemoteDevice(), (Exception) msg.obj);
                            break;
                        case 0:
                            if (l != null)
                                l.onConnected(mmSocket.getRemoteDevice());
                            break;
                        case 1:
                            if (l != null) {
                                String data = (String) msg.obj;
                                l.onReceiveData(mmSocket.getRemoteDevice(), data);
                            }
                            break;
                        case 2:
                            if (l != null) l.onDisConnected(mmSocket.getRemoteDevice());
                            break;
                        case 3:
                            if (l != null) l.onConnecting(mmSocket.getRemoteDevice());
                            break;
                    }
                }
            }
        }
    };

    /**
     * If a stream cannot be obtained, onError reports it and closes the socket; isRunning then
     * stays false and that stream stays null.
     */
    public ConnectedThread(BluetoothSocket mmSocket, List<BluetoothConnectListener> bluetoothConnectListeners) {
        this.bluetoothConnectListeners = bluetoothConnectListeners;
        this.mmSocket = mmSocket;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;
        try {
            tmpIn = mmSocket.getInputStream();
            tmpOut = mmSocket.getOutputStream();
            isRunning = true;
        } catch (IOException e) {
            onError(e);
        }
        mmInStream = tmpIn;
        mmOutStream = tmpOut;
    }
    @Override
    public void run() {
        int bytesRead;
        // Reused for every read; only the bytesRead bytes are copied out, so a 5-byte read posts a
        // String decoded from those 5 bytes alone.
        byte[] buffer = new byte[1048576];
        try {
            handler.obtainMessage(3).sendToTarget();
            //同步阻塞
            this.mmSocket.connect();
            handler.obtainMessage(0).sendToTarget();
            while (isRunning) {
                bytesRead = mmInStream.read(buffer);
                if (bytesRead < 0) {
                    isRunning = false;
                    break;
                }
                if (bytesRead != 0) {
                    byte[] byteData = new byte[bytesRead];
                    for (int i = 0; i < bytesRead; i++) {
                        byteData[i] = buffer[i];
                    }
                    // Decoded with the platform default charset and with no framing: each read
                    // becomes its own message.
                    String str = new String(byteData);
                    Message message = handler.obtainMessage(1);
                    message.obj = str;
                    message.sendToTarget();
                }
            }
        } catch (IOException e) {
            // False here when disconnect() closed the socket on purpose, so that close is not
            // reported as an error.
            if (isRunning) {
                onError(e);
            }
            isRunning = false;
        }
        // Posted after end of stream, a failure or a disconnect alike; a failed connect() while
        // isRunning is true gives -1 and then 2.
        handler.obtainMessage(2).sendToTarget();
    }

    public boolean isConnected() {
        return mmSocket != null && isRunning && mmSocket.isConnected();
    }

    /**
     * Runs on the caller's thread; a failure goes through onError, which also closes the socket
     * and so ends the read in run().
     */
    public void write(byte[] bytes) {
        try {
            mmOutStream.write(bytes);
            mmOutStream.flush();
        } catch (IOException e) {
            onError(e);
        }
    }

    public void write(String msg) {
        try {
            mmOutStream.write(msg.getBytes());
            mmOutStream.flush();
        } catch (IOException e) {
            onError(e);
        }
    }


    /**
     * Closing the socket unblocks the pending read in run(), which then posts the disconnected
     * message.
     */
    public void disconnect() {
        isRunning = false;
        if(mmInStream!=null)
            try {
                mmInStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        if(mmOutStream!=null)
            try {
                mmOutStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        if (mmSocket != null) {
            try {
                mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts message -1 with the exception, then closes both streams and the socket; close failures
     * are only printed.
     */
    private void onError(Exception e) {
        Message message = handler.obtainMessage(-1);
        message.obj = e;
        message.sendToTarget();
        if(mmInStream!=null)
            try {
                mmInStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        if(mmOutStream!=null)
            try {
                mmOutStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        if (mmSocket != null) {
            try {
                mmSocket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    public BluetoothSocket getBluetoothSocket() {
        return mmSocket;
    }

}
