/*
 * Wraps the system Bluetooth adapter for discovery and bonded-device listing, and turns system
 * broadcasts into listener callbacks. Building the singleton registers three receivers through the
 * context stored by init. One covers adapter on/off, one covers discovery results and bond
 * changes, and one covers ACL link changes. startScanDevice first reports bonded devices as
 * STATE_BLUETOOTH_SCAN_START and then starts discovery. The found receiver then reports each new
 * unbonded device as STATE_BLUETOOTH_SCAN_DISCOVERY and the end of discovery as
 * STATE_BLUETOOTH_SCAN_FINISHED. An optional scan filter decides which devices reach listeners,
 * and release clears all listeners and unregisters the receivers.
 */
package com.library.hardware.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 类功能：蓝牙设备管理器
 */
public class BluetoothDeviceManager {
    /**
     * Scan states passed to onBluetoothDeviceScanChanged. START marks bonded devices listed when a
     * scan begins, DISCOVERY marks each device found during discovery, FINISHED marks the end of
     * discovery, and BONDED marks results of scanDeviceBonded.
     */
    public static final int STATE_BLUETOOTH_SCAN_START = 0;
    public static final int STATE_BLUETOOTH_SCAN_DISCOVERY = 1;
    public static final int STATE_BLUETOOTH_SCAN_FINISHED = 2;
    public static final int STATE_BLUETOOTH_SCAN_BONDED = 3;

    /**
     * init must run before the first getInstance call, because the constructor registers receivers
     * through this context. A later init only swaps the stored context; unregister uses the
     * context that register last used.
     */
    private static Context CONTEXT;
    private Context registeredContext;
    /**
     * 蓝牙监听
     */
    private List<BluetoothDeviceChangedListener> bluetoothDeviceChangedListeners = new CopyOnWriteArrayList();
    /**
     * The device listener list is copy-on-write, so those listeners may add or remove listeners
     * during a callback. This state list is a plain ArrayList iterated in bluetoothStateReceiver,
     * so changing it from inside onBluetoothStateChanged may throw
     * ConcurrentModificationException.
     */
    private List<BluetoothStateListener> bluetoothStateListeners = new ArrayList();
    /**
     * 监听蓝牙发现
     */
    private final BroadcastReceiver bluetoothFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only devices that are not yet bonded and have a valid address are reported here.
            // Bonded ones were already sent as STATE_BLUETOOTH_SCAN_START by startScanDevice.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = (BluetoothDevice)
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    if (BluetoothAdapter.checkBluetoothAddress(device.getAddress())) {
                        // The filter returns true to keep a device. Returning false ends
                        // onReceive, which skips nothing else, because the later branches match
                        // other actions only.
                        if (bluetoothDeviceScanFilter != null
                                && !bluetoothDeviceScanFilter.onBluetoothDeviceScanFilter(device)) return;
                        for (BluetoothDeviceChangedListener listener : bluetoothDeviceChangedListeners) {
                            if (listener != null) {
                                listener.onBluetoothDeviceScanChanged
                                        (STATE_BLUETOOTH_SCAN_DISCOVERY, device);
                            }
                        }
                    }
                }
            }
            // Sent with a null device, so listeners must null-check on FINISHED.
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                for (BluetoothDeviceChangedListener listener : bluetoothDeviceChangedListeners) {
                    if (listener != null) {
                        listener.onBluetoothDeviceScanChanged
                                (STATE_BLUETOOTH_SCAN_FINISHED, null);
                    }
                }
            }
            // The action is tested inside the loop, so on a bond change each listener gets the
            // device read from the intent. That device is null if the extra is absent.
            for (BluetoothDeviceChangedListener listener : bluetoothDeviceChangedListeners) {
                if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    BluetoothDevice device = (BluetoothDevice)
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (listener != null) {
                        listener.onBluetoothDeviceBondChanged(device);
                    }
                }

            }
        }
    };
    /**
     * 蓝牙连接变化监听
     */
    private final BroadcastReceiver bluetoothConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only the three ACL actions produce callbacks, and the action string is passed
            // through so listeners can tell connect from disconnect. Any other action delivered to
            // this receiver is ignored.
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)
                    || BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)
                    || BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                final BluetoothDevice device = (BluetoothDevice)
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                for (BluetoothDeviceChangedListener listener : bluetoothDeviceChangedListeners) {
                    if (listener != null) {
                        listener.onBluetoothDeviceConnectionChanged(action, device);
                    }
                }
            }
        }
    };

    /**
     * 蓝牙开关状态变化监听
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Falls back to STATE_OFF when the intent has no state extra, so such a broadcast
                // reads as Bluetooth off.
                final int state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                for (BluetoothStateListener listener : bluetoothStateListeners) {
                    if (listener != null) {
                        listener.onBluetoothStateChanged(state);
                    }
                }
            }
        }
    };
    /**
     * 蓝牙设备过滤，开发者按照需求进行过滤
     */
    private BluetoothDeviceScanFilter bluetoothDeviceScanFilter;
    /**
     * 安卓蓝牙适配器，安卓共用一个
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * 开发者去调用初始化
     */
    public static final BluetoothDeviceManager init(Context context) {
        // The context is stored before the holder is touched, so the first init builds the
        // instance with CONTEXT already set.
        CONTEXT = context;
        return BluetoothDeviceManagerHolder.INSTANCE;
    }

    /**
     * 全局单例
     */
    public static final BluetoothDeviceManager getInstance() {
        return BluetoothDeviceManagerHolder.INSTANCE;
    }

    /**
     * If Bluetooth is off or absent when the singleton is built, bluetoothAdapter stays null
     * until a scan finds Bluetooth enabled; the receivers are still registered.
     */
    public BluetoothDeviceManager() {
        //检查蓝牙是否开启
        if (isBluetoothEnable()) {
            // While the adapter stays uncached, stopScanDevice does nothing,
            // isBluetoothDeviceConnected returns false and getBluetoothDeviceConnected returns
            // null.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // Because registration happens in the constructor, any instance built with this public
        // constructor registers its own three receivers through CONTEXT, separate from the
        // singleton.
        register();
    }

    /**
     * 开始扫描蓝牙设备，先回调已绑定的设备
     */
    public boolean startScanDevice() {
        //直接退出，检查蓝牙是否开启
        if (!isBluetoothEnable()) return false;
        // Fetches the adapter here if it was null at construction, so scanning works after
        // Bluetooth is switched on later.
        if (bluetoothAdapter == null) bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Bonded devices are listed once per listener, so the filter also runs per listener. With
        // 2 listeners and 3 bonded devices it is called 6 times, and each listener gets up to 3
        // START callbacks. With no listeners nothing is reported, but discovery still starts.
        for (BluetoothDeviceChangedListener listener : bluetoothDeviceChangedListeners) {
            if (listener != null) {
                //当前已经连接的一直都没有发现
                for (final BluetoothDevice entry : bluetoothAdapter.getBondedDevices()) {
                    if (bluetoothDeviceScanFilter != null
                            && !bluetoothDeviceScanFilter.onBluetoothDeviceScanFilter(entry)) continue;
                    listener.onBluetoothDeviceScanChanged(STATE_BLUETOOTH_SCAN_START, entry);
                }
            }
        }
        //重新搜索
        if (!bluetoothAdapter.isDiscovering()) {
            //直接进行扫描
            bluetoothAdapter.startDiscovery();
        }
        // true only says Bluetooth was enabled. Found devices arrive later through
        // bluetoothFoundReceiver.
        return true;
    }

    /**
     * 从已绑定的蓝牙设备中查找
     */
    public boolean scanDeviceBonded() {
        //直接退出，检查蓝牙是否开启
        if (!isBluetoothEnable()) return false;
        if (bluetoothAdapter == null) bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Uses the same per-listener walk as startScanDevice, tagged STATE_BLUETOOTH_SCAN_BONDED
        // and without starting discovery, so no DISCOVERY or FINISHED events follow from this
        // call.
        for (BluetoothDeviceChangedListener listener : bluetoothDeviceChangedListeners) {
            if (listener != null) {
                //当前已经连接的一直都没有发现
                for (final BluetoothDevice entry : bluetoothAdapter.getBondedDevices()) {
                    if (bluetoothDeviceScanFilter != null
                            && !bluetoothDeviceScanFilter.onBluetoothDeviceScanFilter(entry)) continue;
                    listener.onBluetoothDeviceScanChanged(STATE_BLUETOOTH_SCAN_BONDED, entry);
                }
            }
        }
        return true;
    }

    /**
     * 停止蓝牙设备扫描
     */
    public void stopScanDevice() {
        // Does nothing while the adapter was never cached.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * 注册监听
     */
    public void register() {
        //蓝牙开关状态变化监听
        registeredContext = CONTEXT;
        // Three receivers with separate filters, so unregister has to remove all three.
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        CONTEXT.registerReceiver(bluetoothStateReceiver, stateFilter);
        //蓝牙搜索监听
        IntentFilter foundFilter = new IntentFilter();
        foundFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        foundFilter.addAction(BluetoothDevice.ACTION_FOUND);
        //状态改变
        foundFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        CONTEXT.registerReceiver(bluetoothFoundReceiver, foundFilter);
        //蓝牙连接改变监听
        IntentFilter connFilter = new IntentFilter();
        connFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        connFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        connFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        connFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        CONTEXT.registerReceiver(bluetoothConnReceiver, connFilter);
    }

    /**
     * 取消监听
     */
    public void unregister() {
        try {
            // A running discovery is cancelled before the receivers that would report it are
            // removed.
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
            }
            // All three calls share one try block. An exception from one, such as unregistering
            // the same receiver twice, skips the calls after it and is only printed.
            registeredContext.unregisterReceiver(bluetoothFoundReceiver);
            registeredContext.unregisterReceiver(bluetoothStateReceiver);
            registeredContext.unregisterReceiver(bluetoothConnReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查蓝牙是否开启
     */
    public boolean isBluetoothEnable() {
        // hasBluetooth is checked first, so isEnabled is never called on a null adapter when the
        // device has no Bluetooth hardware.
        return hasBluetooth() && BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * 检查蓝牙硬件是否为空
     */
    public boolean hasBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * 扫尾工作
     */
    public void release() {
        // The singleton itself survives release, so register must be called again before
        // broadcasts are delivered to new listeners.
        clearBluetoothStateListener();
        clearBluetoothDeviceChangedListener();
        unregister();
    }

    /**
     * 绑定
     */
    public boolean bondBleDevice(BluetoothDevice bluetoothDevice) {
        // true means pairing was started. The outcome arrives later as a bond-state broadcast
        // passed to onBluetoothDeviceBondChanged.
        return BluetoothDeviceUtils.bondBluetoothDevice(bluetoothDevice);
    }

    /**
     * 检查是否连接
     */
    public boolean isBluetoothDeviceConnected(String address) {
        // Reads the cached adapter, so the result is false while that adapter is null, and false
        // for any address not in the bonded set.
        return BluetoothDeviceUtils.isBlueDeviceConn(bluetoothAdapter, address);
    }

    /**
     * 获取已连接的设备，只检查一个
     */
    public BluetoothDevice getBluetoothDeviceConnected() {
        // Returns the first bonded device reported as connected, or null. Which one comes first
        // follows the iteration order of the bonded-device set.
        return BluetoothDeviceUtils.getBluetoothDeviceConnected(bluetoothAdapter);
    }

    /**
     * 检测蓝牙设备类型
     */
    public static final boolean isBluetoothDeviceMajorClassFit(BluetoothDevice bluetoothDevice, int[] majorClass) {
        // A null device or an empty majorClass gives false. Otherwise the first entry equal to the
        // device's major class returns true, so {AUDIO_VIDEO, PHONE} accepts a device in either
        // major class.
        if (bluetoothDevice != null) {
            BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
            for (int entry : majorClass)
                if (bluetoothClass.getMajorDeviceClass() == entry) {
                    return true;
                }
        }
        return false;
    }

    /**
     * 获取蓝牙适配器
     */
    public BluetoothAdapter getBluetoothAdapter() {
        // Null until Bluetooth was found enabled at construction or at a later scan call.
        return bluetoothAdapter;
    }

    /**
     * 增加蓝牙设备变化监听
     */
    public void addBluetoothDeviceChangedListener(BluetoothDeviceChangedListener listener) {
        // The contains check keeps each listener once, so adding the same one twice still gives a
        // single callback per event. Removing a listener that is not present changes nothing.
        if (!bluetoothDeviceChangedListeners.contains(listener))
            bluetoothDeviceChangedListeners.add(listener);
    }

    /**
     * 增加蓝牙状态监听
     */
    public void addBluetoothStateListener(BluetoothStateListener listener) {
        if (!bluetoothStateListeners.contains(listener))
            bluetoothStateListeners.add(listener);
    }

    /**
     * 移除蓝牙设备变化监听
     */
    public void removeBluetoothDeviceChangedListener(BluetoothDeviceChangedListener listener) {
        bluetoothDeviceChangedListeners.remove(listener);
    }

    /**
     * 移除蓝牙状态监听
     */
    public void removeBluetoothStateListener(BluetoothStateListener listener) {
        bluetoothStateListeners.remove(listener);
    }

    /**
     * 清除所有蓝牙设备变化监听
     */
    public void clearBluetoothDeviceChangedListener() {
        bluetoothDeviceChangedListeners.clear();
    }

    /**
     * 清除所有蓝牙状态监听
     */
    public void clearBluetoothStateListener() {
        bluetoothStateListeners.clear();
    }

    /**
     * 设置扫描过滤
     */
    public void setBluetoothDeviceScanFilter(BluetoothDeviceScanFilter bluetoothDeviceScanFilter) {
        // Passing null turns filtering off. The filter applies to bonded listings and discovery
        // results, but not to bond or connection callbacks.
        this.bluetoothDeviceScanFilter = bluetoothDeviceScanFilter;
    }

    /**
     * 蓝牙开关状态变化监听
     */
    public interface BluetoothStateListener {
        public void onBluetoothStateChanged(int state);
    }

    /**
     * 蓝牙设备状态变化监听
     */
    public interface BluetoothDeviceChangedListener {
        /**
         * action is one of the three ACL action strings forwarded by bluetoothConnReceiver.
         */
        public void onBluetoothDeviceConnectionChanged(String action, BluetoothDevice bluetoothDevice);

        public void onBluetoothDeviceBondChanged(BluetoothDevice bluetoothDevice);

        /**
         * state is one of the STATE_BLUETOOTH_SCAN_ values, and device is null for FINISHED.
         */
        public void onBluetoothDeviceScanChanged(int state, BluetoothDevice bluetoothDevice);
    }

    /**
     * 蓝牙扫描过滤
     */
    public interface BluetoothDeviceScanFilter {
        /**
         * Return true to pass the device to listeners or false to hide it.
         */
        public boolean onBluetoothDeviceScanFilter(BluetoothDevice bluetoothDevice);
    }

    /**
     * 单例持有类
     */
    private static class BluetoothDeviceManagerHolder {
        /**
         * Built on first use by init or getInstance. Class-initialization locking makes the
         * construction, and so the receiver registration, happen once.
         */
        private static final BluetoothDeviceManager INSTANCE = new BluetoothDeviceManager();
    }
}
