package com.zalmenia.sdk.print.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.zalmenia.sdk.print.bluetooth.callback.ConnectDeviceCallback;
import com.zalmenia.sdk.print.label.BitmapTools;
import com.zalmenia.sdk.print.model.ReturnType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.PipedInputStream;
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
        manager.connectDevice(printer, recorder(events));
        for (Object[] acl : new Object[][]{{BluetoothDevice.ACTION_ACL_CONNECTED, printer},
                {BluetoothDevice.ACTION_ACL_CONNECTED, headset}, {BluetoothDevice.ACTION_ACL_DISCONNECTED, headset}}) {
            app.sendBroadcast(new Intent((String) acl[0]).putExtra(BluetoothDevice.EXTRA_DEVICE, (BluetoothDevice) acl[1]));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("connected 00:11:22:33:44:55"), events);
        assertTrue(manager.isConnection());
        assertEquals(printer, manager.getConnectDevice());
    }

    /** A label printed right after connectDevice reaches the printer on each new link, and so does one after the link's connection thread has ended. */
    @Test
    public void eachNewLinkPrintsItsFirstLabel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BwbtManager manager = BwbtManager.getInstance().init(app);
        BitmapTools label = new BitmapTools(app);
        label.setPaper(5, 4);  // small enough for the socket's 1 KB pipe
        label.setDebug(false);
        label.addRectangle(1, 1, 3, 2);
        Bitmap bitmap = label.getPreviewBitmap();
        int labelBytes = 8 + (bitmap.getWidth() + 7) / 8 * bitmap.getHeight();
        for (int i = 0; i < 5; i++) {
            ShadowBluetoothDevice.reset();  // a new RFCOMM socket for the new link
            BluetoothDevice printer = manager.getBluetoothDevice("00:11:22:33:44:6" + i);
            shadowOf(printer).setName("BW-L1");
            manager.connectDevice(printer, recorder(new ArrayList<>()));
            manager.onConnect(printer);
            assertEquals(ReturnType.NO_ERROR, manager.printBitmap(bitmap));
            assertEquals(labelBytes, bytesReceived(manager));
        }
        // A failed read ends the connection thread; the next label still reaches the printer.
        Thread ended = manager.clientService.connectThread;
        ended.interrupt();
        ended.join();
        assertEquals(ReturnType.NO_ERROR, manager.printBitmap(bitmap));
        assertEquals(labelBytes, bytesReceived(manager));
        // A failed write closes the thread and its socket; the next print fails without throwing.
        manager.clientService.connectThread.close();
        assertEquals(ReturnType.PRINT_ERROR, manager.printBitmap(bitmap));
    }

    /** A printer taken by its MAC address, whose name is not known yet, prints once linked. */
    @Test
    public void printerWithoutNamePrints() {
        Application app = RuntimeEnvironment.getApplication();
        BwbtManager manager = new BwbtManager().init(app);
        BluetoothDevice printer = manager.getBluetoothDevice("00:11:22:33:44:70");
        manager.connectDevice(printer, recorder(new ArrayList<>()));
        manager.onConnect(printer);
        assertEquals(ReturnType.NO_ERROR, manager.printBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    private static int bytesReceived(BwbtManager manager) throws IOException {
        PipedInputStream sink = shadowOf(manager.clientService.socket).getOutputStreamSink();
        return sink.readNBytes(sink.available()).length;
    }

    private static ConnectDeviceCallback recorder(List<String> events) {
        return new ConnectDeviceCallback() {
            public void connectError(Throwable throwable) {
                events.add("error " + throwable);
            }

            public void connectSuccess(BluetoothDevice device) {
                events.add("connected " + device.getAddress());
            }

            public void disConnect() {
                events.add("disconnected");
            }
        };
    }
}
