/*
 * Lists nearby Bluetooth devices and lets the user bond with them, connect to them or disconnect
 * from them. Setup wires the toolbar, the list and both pull-to-refresh views, then subscribes to
 * the device manager's state and device callbacks. After that it asks for Bluetooth and location
 * permissions through the dispatcher. A refresh from either the cover view or the refresh layout
 * starts a scan. Results arrive one device at a time through the manager's callbacks, which fill
 * the adapter and end the refresh indicators. Listeners registered during setup are removed again
 * in onDestroy.
 */
package com.renrelia.music.view.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.common.utils.Toaster;
import com.library.hardware.bluetooth.BluetoothDeviceManager;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.adapter.BaseRecycleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrelia.music.R;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.view.adapter.BluetoothDevicesAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class BluetoothActivity extends BaseCombinationActivity
        implements
        Present<ResponseData>,
        Toolbar.OnToolbarLeftImageClickListener,
        BaseRecycleAdapter.OnItemClickListener<BluetoothDevice>,
        CoverView.OnRefreshListener,
        OnRefreshListener,
        BluetoothDeviceManager.BluetoothStateListener,
        BluetoothDeviceManager.BluetoothDeviceChangedListener, Toolbar.OnToolbarRightTextClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;

    /**
     * Assigned in onInitComponent before any listener is registered, so every callback below can
     * use it without a null check.
     */
    BluetoothDeviceManager bluetoothManager;
    /**
     * Holds the device rows; scan, bond and connection callbacks all add to it, and turning
     * Bluetooth off empties it.
     */
    BluetoothDevicesAdapter bluetoothDevicesAdapter;

    @Override
    protected void onInitStatusBar() {
        super.onInitStatusBar();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_bluetooth;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // init, not getInstance: the manager's first creation registers its receivers through this context.
        bluetoothManager = BluetoothDeviceManager.init(getApplicationContext());
        toolbar.setCenterText("蓝牙设备");
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setRightText("测试蓝牙设备");
        toolbar.setOnLeftImageClickListener(this);
        toolbar.setOnRightTextClickListener(this);
        rcvRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        bluetoothDevicesAdapter = new BluetoothDevicesAdapter(getActivity());
        rcvRecycleView.setAdapter(bluetoothDevicesAdapter);
        bluetoothDevicesAdapter.setOnItemClickListener(this);
        cvView.setOnRefreshListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setEnableOverScrollDrag(true);
        srlRefresh.setEnableLoadMore(false);
        // Both listeners must be added before the permission check, because a granted check
        // refreshes the cover right away and may trigger scan callbacks.
        bluetoothManager.addBluetoothStateListener(this);
        bluetoothManager.addBluetoothDeviceChangedListener(this);

        // When permissions are already held, this calls onPermissionAgree synchronously. Otherwise
        // the result comes back later through onRequestPermissionsResult.
        BluetoothActivityPermissionsDispatcher.onPermissionAgreeWithPermissionCheck(this);
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean isLast) {
        switch (presenter.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException e, boolean isLast) {
        switch (presenter.getId()) {
            default:
                break;
        }
    }

    /**
     * Same logic as onRefresh below, which also ends its own indicator when Bluetooth is off;
     * change both together. Scan results come back through
     * onBluetoothDeviceScanChanged, not from startScanDevice.
     */
    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        if (bluetoothManager.isBluetoothEnable()) {
            bluetoothManager.startScanDevice();
        } else {
            cvView.setCoverType(3);
            Toaster.shortToast("请在系统中打开蓝牙功能");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (bluetoothManager.isBluetoothEnable()) {
            bluetoothManager.startScanDevice();
        } else {
            // No scan will run in this branch, so no scan callback will end the pull indicator; it
            // has to be finished here or it keeps spinning.
            srlRefresh.finishRefresh();
            // Cover type 3 is the same value the scan callback sets when the list is empty.
            cvView.setCoverType(3);
            Toaster.shortToast("请在系统中打开蓝牙功能");
        }
    }

    @Override
    public void onItemClick(int viewType, View view, int position, List<BluetoothDevice> bluetoothDevices) {
        // The scan is stopped before the device is acted on, so no further scan results are added
        // while bonding or connecting.
        bluetoothManager.stopScanDevice();
        // The device is read from the list the adapter passed in, at the clicked position.
        BluetoothDevice bluetoothDevice = bluetoothDevices.get(position);
        BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
        int bluetoothSubClass2 = bluetoothClass.getMajorDeviceClass();
        // An unbonded device is asked to bond. The bond state is then read again below, so the
        // connect and disconnect branch only runs if the device already reports bonded at that
        // point.
        if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            bluetoothManager.bondBleDevice(bluetoothDevice);
        }
        if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            BluetoothDevice bluetoothDeviceConnected = bluetoothManager.getBluetoothDeviceConnected();
            // Only one connected device is allowed: clicking any other bonded device while one is
            // connected just shows a toast.
            if (bluetoothDeviceConnected != null && !bluetoothDevice.equals(bluetoothDeviceConnected)) {
                Toaster.shortToast("请先断开当前蓝牙设备");
                return;
            } else if (bluetoothSubClass2 == BluetoothClass.Device.Major.IMAGING) {
                if (bluetoothManager.isBluetoothDeviceConnected(bluetoothDevice.getAddress())) {
                    ConfirmDialog.show(BluetoothActivity.this, "是否要断开连接？",
                            () -> LoadingDialog.show(BluetoothActivity.this, "正在断开..."));
                } else {
                    ConfirmDialog.show(BluetoothActivity.this, "是否要连接设备？", () -> {
                    });
                }
            }
        }
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }

    @Override
    public void onToolbarRightTextClick(View view) {
        // Test data is only offered for a connected device whose major class is imaging. With no
        // connected device a toast is shown; any other connected device gets no response.
        BluetoothDevice bluetoothDeviceConnected = bluetoothManager.getBluetoothDeviceConnected();
        if (bluetoothDeviceConnected != null) {
            BluetoothClass bluetoothClass = bluetoothDeviceConnected.getBluetoothClass();
            int bluetoothSubClass2 = bluetoothClass.getMajorDeviceClass();
            if (bluetoothSubClass2 == BluetoothClass.Device.Major.IMAGING) {
                LoadingDialog.show(getContext(), "正在发送测试数据...");
            }
        } else {
            Toaster.shortToast("您还未连接蓝牙设备");
        }
    }


    @Override
    public void onBluetoothStateChanged(int state) {
        // When the adapter turns off, the list is cleared before the cover refreshes, so no stale
        // devices stay visible.
        if (state == BluetoothAdapter.STATE_OFF) {
            bluetoothDevicesAdapter.clear();
            cvView.refresh();
        }
        if (state == BluetoothAdapter.STATE_ON) {
            cvView.refresh();
        }
    }

    @Override
    public void onBluetoothDeviceScanChanged(int bluetoothType, BluetoothDevice bluetoothDevice) {
        // Called once per discovered device. For example, three devices found mean three calls,
        // and each call adds one row and ends both indicators again.
        bluetoothDevicesAdapter.addData(bluetoothDevice);
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        // Cover type 1 is shown once at least one row exists, and type 3 while the list is still
        // empty.
        cvView.setCoverType(bluetoothDevicesAdapter.isEmpty() ? 3 : 1);
    }

    @Override
    public void onBluetoothDeviceBondChanged(BluetoothDevice bluetoothDevice) {
        // Bond and connection changes reuse addData, so the changed device is passed back to the
        // adapter to refresh its row.
        bluetoothDevicesAdapter.addData(bluetoothDevice);
    }

    @Override
    public void onBluetoothDeviceConnectionChanged(String massage, BluetoothDevice bluetoothDevice) {
        bluetoothDevicesAdapter.addData(bluetoothDevice);
        // Closes any loading dialog opened by a connect or disconnect prompt once the connection
        // state reports a change.
        LoadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager was created from the application context, so the listeners are taken off
        // here. Otherwise it would keep calling back into this finished activity.
        bluetoothManager.removeBluetoothDeviceChangedListener(this);
        bluetoothManager.removeBluetoothStateListener(this);
        bluetoothManager.stopScanDevice();
    }


    /**
     * Called by the dispatcher when all four permissions are held or have just been granted; it
     * refreshes the cover view.
     */
    void onPermissionAgree() {
        cvView.refresh();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the dispatcher; without this call a runtime grant would
        // never reach onPermissionAgree.
        BluetoothActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * No explanation is shown: the rationale step re-requests the permissions at once.
     */
    void showRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Reached when the user denies but can still be asked again; onPermissionNeverAsk shows the
     * same message when the system will no longer ask.
     */
    void onPermissionDisagree() {
        Toaster.shortToast("您已拒绝使用您的某些权限，您可在设置中手动打开");
    }

    public void onPermissionNeverAsk() {
        Toaster.shortToast("您已拒绝使用您的某些权限，您可在设置中手动打开");
    }
}
