/*
 * Static helpers for pairing and connection checks on Bluetooth devices, mostly through Java
 * reflection on BluetoothDevice. The two isBlueDeviceConn overloads find a bonded device by
 * address and reflectively call its isConnected method. getBluetoothDeviceConnected builds on them
 * to pick the first connected bonded device. The Class-taking helpers look up a named pairing
 * method on the given class and invoke it on the device. Most let reflection exceptions propagate,
 * while setPin and printAllInform catch and log them.
 */
package com.library.hardware.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;

/**
 * 类功能：蓝牙扫描工具类
 */
public class BluetoothDeviceUtils {
    /**
     * 手动绑定蓝牙设备
     */
    protected static final boolean bondBluetoothDevice(BluetoothDevice bluetoothDevice) {
        // Calls createBond directly. Because this method is protected, callers outside the package
        // reach it through BluetoothDeviceManager.bondBleDevice.
        return bluetoothDevice.createBond();
    }

    /**
     * 判断蓝牙设备是否连接
     */
    public static final boolean isBlueDeviceConn(BluetoothAdapter blueAdapter, String address) {
        if (blueAdapter == null) {
            return false;
        }
        BluetoothDevice blueDevice = null;
        Set<BluetoothDevice> deviceList = blueAdapter.getBondedDevices();
        // Only bonded devices are searched, and addresses match case-insensitively, so a lowercase
        // address finds a device reporting the uppercase form. A null address or an unbonded
        // device leads to false.
        for (BluetoothDevice device : deviceList) {
            if (device.getAddress().equalsIgnoreCase(address)) {
                blueDevice = device;
                break;
            }
        }
        if (blueDevice == null) {
            return false;
        }
        try {
            // getDeclaredMethod plus setAccessible reaches isConnected whatever its visibility.
            // Any reflection failure is printed, and the method falls through to false.
            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected",
                    (Class[]) null);
            isConnectedMethod.setAccessible(true);
            boolean isConnected = (boolean) isConnectedMethod.invoke(blueDevice,
                    (Object[]) null);
            return isConnected;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断蓝牙设备是否连接
     */
    public static final boolean isBlueDeviceConn(BluetoothAdapter blueAdapter, BluetoothDevice device) {
        // Uses the same lookup as the address overload, keyed by the given device's address, so a
        // device object from a scan matches its bonded entry.
        if (blueAdapter == null || device == null) {
            return false;
        }
        BluetoothDevice blueDevice = null;
        Set<BluetoothDevice> deviceList = blueAdapter.getBondedDevices();
        for (BluetoothDevice bondedDevice : deviceList) {
            if (bondedDevice.getAddress().equalsIgnoreCase(device.getAddress())) {
                blueDevice = bondedDevice;
                break;
            }
        }
        if (blueDevice == null) {
            return false;
        }
        try {
            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected",
                    (Class[]) null);
            isConnectedMethod.setAccessible(true);
            boolean isConnected = (boolean) isConnectedMethod.invoke(blueDevice,
                    (Object[]) null);
            return isConnected;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取当前已经连接的设备
     */
    public static final BluetoothDevice getBluetoothDeviceConnected(BluetoothAdapter blueAdapter) {
        BluetoothDevice blueDevice = null;
        if (blueAdapter == null) {
            return blueDevice;
        }
        // Each candidate triggers a fresh bonded-set scan inside isBlueDeviceConn, so 5 bonded
        // devices cost up to 5 further scans of 5. The first connected device in set iteration
        // order wins.
        for (BluetoothDevice device : blueAdapter.getBondedDevices()) {
            if (isBlueDeviceConn(blueAdapter, device)) {
                return device;
            }
        }
        return null;
    }

    /**
     * 创建绑定
     */
    public static boolean createBond(Class btClass, BluetoothDevice btDevice)
            throws Exception {
        // getMethod finds only public methods, declared or inherited, so btClass must expose a
        // public no-argument createBond. Exceptions from the lookup or the invoke reach the
        // caller.
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    /**
     * 移除绑定
     */
    public static boolean removeBond(Class<?> btClass, BluetoothDevice btDevice)
            throws Exception {
        // Uses the same pattern as createBond: a public lookup by name, an invoke on btDevice,
        // then the Boolean result unboxed.
        Method removeBondMethod = btClass.getMethod("removeBond");
        Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    /**
     * 设置配对码，始终返回 true
     */
    public static boolean setPin(Class<? extends BluetoothDevice> btClass, BluetoothDevice btDevice, String str)
    {
        try {
            // getDeclaredMethod searches btClass alone, not its superclasses, and setAccessible is
            // not called. A setPin that is missing or not reachable fails with an exception that
            // is logged and swallowed.
            Method setPinMethod = btClass.getDeclaredMethod("setPin", byte[].class);
            // The PIN string becomes bytes in the platform default charset, so "1234" is passed as
            // four bytes. The invoke result is only logged.
            Boolean returnValue = (Boolean) setPinMethod.invoke(btDevice, new Object[]{str.getBytes()});
            Log.e("returnValue", "" + returnValue);
        } catch (SecurityException e) {
            Log.e("e.SecurityException()", "" + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Log.e("e.IllegalArgumentException()", "" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("e.Exception()", "" + e.getMessage());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 取消用户输入
     */
    public static boolean cancelPairingUserInput(Class<?> btClass,
                                                 BluetoothDevice device)
            throws Exception {
        // Public lookup with no parameters. The Boolean result is returned, and any exception
        // propagates.
        Method createBondMethod = btClass.getMethod("cancelPairingUserInput");
        Boolean returnValue = (Boolean) createBondMethod.invoke(device);
        return returnValue.booleanValue();
    }

    /**
     * 取消绑定过程
     */
    public static boolean cancelBondProcess(Class<?> btClass,
                                            BluetoothDevice device)
            throws Exception {
        Method createBondMethod = btClass.getMethod("cancelBondProcess");
        Boolean returnValue = (Boolean) createBondMethod.invoke(device);
        return returnValue.booleanValue();
    }

    /**
     * 打印类的所有公共方法和字段
     */
    public static void printAllInform(Class clsShow) {
        try {
            // 取得所有方法  
            Method[] hideMethod = clsShow.getMethods();
            // getMethods lists public methods including inherited ones, and getFields lists public
            // fields including inherited ones. Each name is logged at error level, with the loop
            // index shown for methods.
            int i = 0;
            for (; i < hideMethod.length; i++) {
                Log.e("method name", hideMethod[i].getName() + ";and the i is:" + i);
            }
            // 取得所有公共字段  
            Field[] allFields = clsShow.getFields();
            for (i = 0; i < allFields.length; i++) {
                Log.e("Field name", allFields[i].getName());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPairingConfirmation(Class<?> btClass
            , BluetoothDevice device, boolean isConfirm)
            throws Exception {
        // Only a setPairingConfirmation(boolean) declared on btClass itself is found. The invoke
        // result is discarded, and exceptions propagate to the caller.
        Method createBondMethod = btClass.getDeclaredMethod("setPairingConfirmation", boolean.class);
        createBondMethod.invoke(device, isConfirm);
    }
}
