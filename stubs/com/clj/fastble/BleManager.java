// Stand-in for FastBle's BleManager (com.clj.fastble), which no registry here serves: connects,
// sets the MTU and writes characteristics over android.bluetooth GATT. Called members only.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final BleManager instance = new BleManager();
    private Application app;
    private long connectOverTime = 10000;
    private final Map<String, Link> links = new HashMap<>();

    private static final class Link extends BluetoothGattCallback {
        BleDevice device;
        BluetoothGatt gatt;
        BleGattCallback gattCallback;
        BleMtuChangedCallback mtuCallback;
        BleWriteCallback writeCallback;
        List<byte[]> packets = new ArrayList<>();
        int sent;
        BluetoothGattCharacteristic characteristic;
        boolean active;

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BleGattCallback callback = gattCallback;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (callback != null) {
                gattCallback = null; // a connection ends once, whatever the callback does then
                if (this.gatt == null) {
                    callback.onConnectFail(device, new BleException("connect failed " + status));
                } else {
                    callback.onDisConnected(active, device, gatt, status);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            this.gatt = gatt;
            if (gattCallback != null) {
                gattCallback.onConnectSuccess(device, gatt, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (mtuCallback != null) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtuCallback.onMtuChanged(mtu);
                } else {
                    mtuCallback.onSetMTUFailure(new BleException("mtu " + status));
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            BleWriteCallback cb = writeCallback;
            if (cb == null) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                cb.onWriteFailure(new BleException("write " + status));
                return;
            }
            cb.onWriteSuccess(sent, packets.size(), packets.get(sent - 1));
            if (sent < packets.size()) {
                writeNext();
            }
        }

        @SuppressWarnings("deprecation")
        void writeNext() {
            characteristic.setValue(packets.get(sent++));
            if (!gatt.writeCharacteristic(characteristic) && writeCallback != null) {
                writeCallback.onWriteFailure(new BleException("write refused"));
            }
        }
    }

    public static BleManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        this.app = app;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = app == null ? null : (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isSupportBle() {
        return app != null && app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setConnectOverTime(long time) {
        connectOverTime = time;
    }

    @SuppressWarnings("MissingPermission")
    public synchronized BluetoothGatt connect(String mac, BleGattCallback callback) {
        Link link = new Link();
        link.device = new BleDevice(adapter().getRemoteDevice(mac), 0);
        link.gattCallback = callback;
        links.put(mac, link);
        callback.onStartConnect();
        BluetoothGatt gatt = link.device.getDevice().connectGatt(app, false, link);
        // a device that has not answered within the connect time fails, and its connection is closed
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (link.gatt == null) {
                gatt.disconnect();
                gatt.close();
                link.onConnectionStateChange(gatt, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
            }
        }, connectOverTime);
        return gatt;
    }

    private synchronized Link link(BleDevice device) {
        return device == null ? null : links.get(device.getMac());
    }

    @SuppressWarnings("MissingPermission")
    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        Link link = link(device);
        if (link == null || link.gatt == null) {
            callback.onSetMTUFailure(new BleException("not connected"));
            return;
        }
        link.mtuCallback = callback;
        link.gatt.requestMtu(mtu);
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        write(device, serviceUuid, characteristicUuid, data, true, true, 0, callback);
    }

    /**
     * Sends data in 20-byte packets, each after the last one is acknowledged. The packets go out
     * after the call returns, as the radio sends them, and the results come on that thread.
     */
    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, boolean split,
                      boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage, BleWriteCallback callback) {
        Link link = link(device);
        BluetoothGattService service = link == null || link.gatt == null ? null : link.gatt.getService(UUID.fromString(serviceUuid));
        BluetoothGattCharacteristic c = service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        if (c == null || data == null || data.length == 0) {
            callback.onWriteFailure(new BleException("no characteristic or data"));
            return;
        }
        link.packets = new ArrayList<>();
        // In this stub, intervalBetweenTwoPackage and sendNextWhenLastSuccess are ignored, so each
        // packet waits for the previous acknowledgement. FastBle can instead send the next packet
        // after the given interval without waiting.
        int size = split ? 20 : data.length;
        for (int i = 0; i < data.length; i += size) {
            link.packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        link.sent = 0;
        link.characteristic = c;
        link.writeCallback = callback;
        new Thread(link::writeNext).start();
    }

    /**
     * In this stub, the uuid is ignored and any write callback of the device is dropped. FastBle
     * removes only the callback kept for that characteristic uuid.
     */
    public void removeWriteCallback(BleDevice device, String uuid) {
        Link link = link(device);
        if (link != null) {
            link.writeCallback = null;
        }
    }

    public void removeConnectGattCallback(BleDevice device) {
        Link link = link(device);
        if (link != null) {
            link.gattCallback = null;
        }
    }

    public void clearCharacterCallback(BleDevice device) {
        Link link = link(device);
        if (link != null) {
            link.writeCallback = null;
            link.mtuCallback = null;
        }
    }

    public List<BluetoothGattService> getBluetoothGattServices(BleDevice device) {
        Link link = link(device);
        return link == null || link.gatt == null ? null : link.gatt.getServices();
    }

    @SuppressWarnings("MissingPermission")
    public synchronized void disconnect(BleDevice device) {
        Link link = links.remove(device.getMac());
        if (link != null && link.gatt != null) {
            link.active = true;
            link.gatt.disconnect();
            link.gatt.close();
        }
    }
}
