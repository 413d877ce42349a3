/*
 * Exercises BluetoothActivity, which is built directly rather than reached through the app's
 * screens. It runs against Robolectric's shadowed default adapter, with one bonded printer and one
 * speaker that is found later. The test grants the permissions the screen requests and delivers
 * the result by hand. It then scans, pairs and connects by tapping rows, and checks adapter state,
 * dialogs and toasts along the way. closeTheApp runs both before and after this test.
 */
package com.renrelia.music.view.activity;

import static com.renrelia.music.view.activity.MusicStaffActivityTest.rowIn;
import static com.renrelia.music.view.activity.MusicStaffActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.renrelia.music.AppRunner;
import com.renrelia.music.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;

/**
 * A screen nothing opens: the Bluetooth device list, over Robolectric's Bluetooth adapter (the
 * device's).
 */
public class BluetoothActivityTest extends AppRunner {

    /**
     * Both annotations on one method make it run before and after the test.
     */
    @Before
    @After
    public void closeApp() {
        closeTheApp();
    }

    @Test
    public void scansPairsAndConnectsAPrinter() {
        MainActivity main = startApp();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled and the printer bonded before the screen is built, so its first
        // scan lists the printer among the paired devices.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = device("00:11:22:33:44:01", "Printer", BluetoothClass.Device.Major.IMAGING);
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        BluetoothActivity bluetooth = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        // Robolectric records permission requests but never answers them, so they are granted on
        // the shadow and the callback is called directly. The zero-filled int array equals
        // PERMISSION_GRANTED for every permission.
        ShadowActivity.PermissionsRequest request = shadowOf(bluetooth).getLastRequestedPermission();
        shadowOf(bluetooth).grantPermissions(request.requestedPermissions);
        bluetooth.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // This condition never holds, so the full 200 ms is run, letting the scan begin.
        runUntil(() -> false, 200);

        // Scanning lists the paired devices and starts discovery; the radio finds another one.
        RecyclerView list = bluetooth.findViewById(R.id.rcv_recycle_view);
        assertTrue(runUntil(() -> rowIn(list, "Printer") != null, 5000));
        assertNotNull(findText(bluetooth, "已配对"));
        assertTrue(adapter.isDiscovering());
        BluetoothDevice speaker = device("00:11:22:33:44:02", "Speaker", BluetoothClass.Device.Major.AUDIO_VIDEO);
        // The ACTION_FOUND broadcast with the device extra is how discovery reports a device, and
        // the screen adds the speaker from it.
        bluetooth.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, speaker));
        assertTrue(runUntil(() -> rowIn(list, "Speaker") != null, 5000));

        // Tapping the new device stops the scan and pairs with it (Robolectric's device at once).
        shadowOf(speaker).setCreatedBond(true);
        // The tap cancels discovery and calls createBond, which succeeds because
        // setCreatedBond(true) was set on the speaker.
        tap(rowIn(list, "Speaker"));
        assertFalse(adapter.isDiscovering());
        assertEquals(BluetoothDevice.BOND_BONDED, speaker.getBondState());

        // The printer: offered a connection; once connected, the test data is sent to it.
        tap(bluetooth.findViewById(R.id.tv_right));
        // With no device connected, the right button only shows a toast.
        assertEquals("您还未连接蓝牙设备", ShadowToast.getTextOfLatestToast());
        tap(rowIn(list, "Printer"));
        assertNotNull(findText(bluetooth, "是否要连接设备？"));
        tap(findText(bluetooth, "确定"));
        // The connection is set on the shadow by hand after confirming, as no real link is made.
        shadowOf(printer).setConnected(true);
        tap(bluetooth.findViewById(R.id.tv_right));
        // Once the printer counts as connected, the same button shows the sending progress instead
        // of the toast.
        assertNotNull(findText(bluetooth, "正在发送测试数据..."));
    }

    private static BluetoothDevice device(String address, String name, int majorClass) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        // BluetoothClass has no public constructor, so its int constructor is called reflectively
        // with the major class.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, majorClass)));
        return device;
    }
}
