package com.zalmenia.sdk.print.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.zalmenia.sdk.print.bluetooth.callback.ConnectDeviceCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BwbtManagerTest {
    /** A paired headset that connects and disconnects while the label printer connects leaves the printer's link alone. */
    @Test
    public void printerConnectionIgnoresOtherDevices() {
        Application app = RuntimeEnvironment.getApplication();
        BwbtManager manager = BwbtManager.getInstance().init(app);
        BluetoothDevice printer = manager.getBluetoothDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("BW-L1");
        BluetoothDevice headset = manager.getBluetoothDevice("66:77:88:99:AA:BB");
        List<String> events = new ArrayList<>();
        manager.connectDevice(printer, new ConnectDeviceCallback() {
            public void connectError(Throwable throwable) {
                events.add("error " + throwable);
            }

            public void connectSuccess(BluetoothDevice device) {
                events.add("connected " + device.getAddress());
            }

            public void disConnect() {
                events.add("disconnected");
            }
        });
        for (Object[] acl : new Object[][]{{BluetoothDevice.ACTION_ACL_CONNECTED, printer},
                {BluetoothDevice.ACTION_ACL_CONNECTED, headset}, {BluetoothDevice.ACTION_ACL_DISCONNECTED, headset}}) {
            app.sendBroadcast(new Intent((String) acl[0]).putExtra(BluetoothDevice.EXTRA_DEVICE, (BluetoothDevice) acl[1]));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("connected 00:11:22:33:44:55"), events);
        assertTrue(manager.isConnection());
        assertEquals(printer, manager.getConnectDevice());
    }
}
