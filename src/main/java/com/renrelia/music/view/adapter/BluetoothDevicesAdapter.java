/*
 * Lists Bluetooth devices with name, address and a status text, keeping one row per device
 * address. addData replaces a row with the same address instead of appending a duplicate. The
 * status comes from the shared BluetoothDeviceManager for connection and from the device's bond
 * state for pairing.
 */
package com.renrelia.music.view.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.library.hardware.bluetooth.BluetoothDeviceManager;
import com.library.view.adapter.BaseRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.view.adapter.viewholder.BluetoothViewHolder;

public class BluetoothDevicesAdapter extends BaseRecycleAdapter<BluetoothDevice, BluetoothViewHolder> {
    BluetoothDeviceManager bluetoothManager = BluetoothDeviceManager.getInstance();

    public BluetoothDevicesAdapter(Context context) {
        super(context);
    }

    @Override
    protected BluetoothViewHolder newViewHolder(ViewGroup parent, int viewType, View itemView) {
        return new BluetoothViewHolder(itemView);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.viewholder_bluetooth;
    }

    @Override
    protected void bindCustomViewHolder(BluetoothViewHolder holder, int position) {
        BluetoothDevice bluetoothDevice = data.get(position);
        holder.tvName.setText(bluetoothDevice.getName());
        holder.tvAddress.setText(bluetoothDevice.getAddress());
        // Connected takes priority over paired. A connected device shows 已连接 even when bonded, and
        // a bonded but unconnected one shows 已配对. Any other device gets an empty status, which
        // also clears the text left on a recycled row.
        String status = "";
        if (bluetoothManager.isBluetoothDeviceConnected(bluetoothDevice.getAddress())) {
            status = "已连接";
        } else if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            status = "已配对";
        }
        holder.tvStatus.setText(status);
    }

    /**
     * Ids are row positions, so an id names a slot, not a device.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void addData(BluetoothDevice bean) {
        // Index of the row with the same address, or -1 if there is none.
        int i = -1;
        for (int i1 = 0; i1 < data.size(); i1++) {
            BluetoothDevice it = data.get(i1);
            // A null bean or null row never matches, so a null bean always falls through to
            // super.addData.
            if (it != null && bean != null && bean.getAddress().equals(it.getAddress())) {
                i = i1;
                break;
            }
        }
        if (i >= 0) {
            // Example: a scan reports the same address twice. The second call finds the existing
            // index and replaces that row in place, so the list does not grow.
            replaceData(bean, i);
        } else {
            super.addData(bean);
        }
    }
}
