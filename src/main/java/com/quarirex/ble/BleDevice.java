/*
 * Adapts a BLE peripheral to the reader's CommunicationInterface. open connects through the
 * central manager with peripheralCallback. When services are discovered, findCharacteristic picks
 * the read, write and notify characteristics of the service whose UUID equals serviceUuid, then
 * sends the work-mode init message if one was given. A successful connection update turns on
 * notifications and starts processing once through setDataDispose, and notified bytes are pushed
 * into the inherited ring buffer under lockRingBuffer. send splits each frame to the current MTU,
 * and close clears the characteristics, stops receiving and wakes threads waiting on
 * lockRingBuffer.
 */
package com.quarirex.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.gg.reader.api.dal.communication.CommunicationInterface;
import com.gg.reader.api.protocol.gx.Message;
import com.gg.reader.api.protocol.gx.MsgTestWorkModeInit;
import com.gg.reader.api.utils.ThreadPoolUtils;

import java.net.Socket;
import java.util.Arrays;

@RequiresApi(api = 21)
public class BleDevice extends CommunicationInterface {
    /**
     * 蓝牙 ble 设备
     */
    public BluetoothPeripheral peripheral;
    /**
     * 管理器
     */
    public BluetoothCentralManager central;
    /**
     * 读 特征码
     */
    public BluetoothGattCharacteristic readCharacteristic;
    /**
     * 写 特征码
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    /**
     * 通知 特征码
     */
    public BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * 服务对应的uuid
     */
    public String serviceUuid = null;
    /**
     * 工作模式
     */
    public String workModeName;
    /**
     * 扫描结果
     */
    public ScanResult scanResult;
    /**
     * 当前当外围设备状态的回调接口
     */
    public final BluetoothPeripheralCallback peripheralCallback = new BluetoothPeripheralCallback() {
        @Override
        public void onServicesDiscovered(BluetoothPeripheral peripheral) {
            // UUID.toString() gives lowercase hyphenated text and equals is case-sensitive, so
            // serviceUuid must be in that form to match; with serviceUuid null no characteristic
            // is chosen here and send writes nothing.
            if (serviceUuid != null) {
                for (BluetoothGattService service : peripheral.getServices()) {
                    String uid = service.getUuid().toString();
                    // Every matching service is searched, but findCharacteristic only fills empty
                    // slots, so the first characteristic found for each role is the one kept.
                    if (uid.equals(serviceUuid)) findCharacteristic(service);
                }
            }
            // The callback runs after the search, so it already sees the chosen characteristics.
            if (serviceCallback != null) serviceCallback.onServicesDiscovered(peripheral);
        }

        @Override
        public void onCharacteristicUpdate(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
            try {
                // Producer side of the ring buffer. It blocks while this chunk would push buffered
                // data past 1048576 bytes (1 MiB), rechecking on each notify or every 10 seconds,
                // and drops the chunk once close has stopped the consumer. notify then wakes the
                // consumer.
                synchronized (lockRingBuffer) {
                    while (value.length + ringBuffer.getDataCount() > 1048576) {
                        if (!keepReceived) return;
                        lockRingBuffer.wait(10000);
                    }
                    ringBuffer.WriteBuffer(value, 0, value.length);
                    lockRingBuffer.notify();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectionUpdated(BluetoothPeripheral peripheral, int interval, int latency, int timeout, GattStatus status) {
            if (serviceCallback != null) serviceCallback.onConnectionUpdated(peripheral, status);
            if (status == GattStatus.SUCCESS) {
                // setNotify returns false when no notify characteristic was found, so no
                // notifications are enabled in that case.
                if (!isNotifying()) setNotify(true);
                // setDataDispose checks keepReceived, so repeated successful connection updates
                // start processing only once per connection.
                setDataDispose();
            }
        }
    };
    /**
     * 服务回调
     */
    public BleServiceCallback serviceCallback;

    public BleDevice(BluetoothCentralManager central, BluetoothPeripheral peripheral) {
        this.central = central;
        this.peripheral = peripheral;
    }

    @Override
    public boolean open(String address, int port) {
        return false;
    }

    /**
     * 连接蓝牙
     */
    @Override
    public boolean open(String params) {
        // A non-null params is stored as the work mode, which findCharacteristic sends. The return
        // value is always false and says nothing about the connection.
        if (params != null) workModeName = params;
        // The connection result arrives later through peripheralCallback, not through this call.
        central.connectPeripheral(peripheral, peripheralCallback);
        return false;
    }

    @Override
    public boolean open(String address, int port, int timeout) {
        return false;
    }

    /**
     * 连接蓝牙
     */
    @Override
    public void open() {
        // Unlike open(String), this leaves workModeName as it was, so a mode set earlier is still
        // sent after discovery.
        central.connectPeripheral(peripheral, peripheralCallback);
    }

    @Override
    public boolean open(Socket socket) {
        return false;
    }

    /**
     * 关闭连接
     */
    @Override
    public void close() {
        // Cleared first so a producer blocked in onCharacteristicUpdate drops its chunk on its
        // next check, the startReceive loop ends, and setDataDispose can start processing again
        // after the next connection.
        keepReceived = false;
        writeCharacteristic = null;
        notifyCharacteristic = null;
        readCharacteristic = null;
        // The peripheral reference is kept, so open can connect the same device again.
        if (peripheral != null) peripheral.cancelConnection();
        // Wakes a blocked producer at once instead of after its 10-second wait runs out.
        synchronized (lockRingBuffer) {
            lockRingBuffer.notifyAll();
        }
    }

    /**
     * 连接并查询好相关特征码之后调用
     */
    public void setDataDispose() {
        if (!keepReceived) {
            keepReceived = true;
            startProcess();
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean setBufferSize(final int size) {
        return false;
    }

    /**
     * 设置 MTU
     */
    public boolean setMtu(int mtu) {
        // Returns false when there is no peripheral; send reads the MTU again for every frame, so
        // a changed MTU changes the chunk size of later frames.
        if (peripheral != null) return peripheral.requestMtu(mtu);
        return false;
    }

    @Override
    public void send(Message data) {
        try {
            // pack must run before toBytes; the inherited isRs485 flag picks the byte layout.
            data.pack();
            send(data.toBytes(isRs485));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void send(byte[] data) {
        // The lock is the class object, so sends from all BleDevice instances are serialised and
        // chunks of two frames never interleave.
        synchronized (BleDevice.class) {
            try {
                if (writeCharacteristic != null && peripheral != null) {
                    final int mtu = peripheral.getCurrentMtu();
                    // Three bytes of each write go to the ATT header. For MTU 23, size is 20; a
                    // 45-byte frame gives count 2, the remainder 5 raises it to 3, and the chunks
                    // cover bytes 0-20, 20-40 and 40-45. An empty frame gives count 0 and writes
                    // nothing.
                    int size = mtu - 3;
                    int count = data.length / size;
                    if (data.length % size != 0) count++;
                    for (int i = 0; i < count; i++) {
                        byte[] temp = Arrays.copyOfRange(data, i * size, Math.min(i * size + size, data.length));
                        // A characteristic that allows both write kinds is written with response;
                        // only one without the WRITE property uses WITHOUT_RESPONSE.
                        peripheral.writeCharacteristic(writeCharacteristic, temp, CharacteristicProperty.isWRITE(writeCharacteristic.getProperties()) ? WriteType.WITH_RESPONSE : WriteType.WITHOUT_RESPONSE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询 android 服务里面的 特征码
     *
     * @param service 服务
     */
    public void findCharacteristic(BluetoothGattService service) {
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            // Slots are only filled while null, so one characteristic can take several roles, and
            // slots kept from an earlier discovery are not replaced unless close cleared them.
            if (CharacteristicProperty.isREAD(characteristic.getProperties()) && readCharacteristic == null) {
                readCharacteristic = characteristic;
                BleLogger.log(Log.ERROR, characteristic.getUuid().toString(), "READ");
            }
            if ((CharacteristicProperty.isWRITE(characteristic.getProperties()) || CharacteristicProperty.isWRITE_NO_RESPONSE(characteristic.getProperties())) && writeCharacteristic == null) {
                writeCharacteristic = characteristic;
                BleLogger.log(Log.ERROR, characteristic.getUuid().toString(), "WRITE");
            }
            if ((CharacteristicProperty.isNOTIFY(characteristic.getProperties()) || CharacteristicProperty.isINDICATE(characteristic.getProperties())) && notifyCharacteristic == null) {
                notifyCharacteristic = characteristic;
                BleLogger.log(Log.ERROR, characteristic.getUuid().toString(), "NOTIFY,INDICATE");
            }
        }

        // The init message goes through send, which writes nothing if no write characteristic was
        // found.
        if (this.workModeName != null) {
            this.send(new MsgTestWorkModeInit(this.workModeName, 0));
        }
    }

    public boolean setNotify(boolean notice) {
        if (peripheral != null && notifyCharacteristic != null) return peripheral.setNotify(notifyCharacteristic, notice);
        else return false;
    }

    public boolean isNotifying() {
        if (peripheral != null && notifyCharacteristic != null) return peripheral.isNotifying(notifyCharacteristic);
        else return false;
    }

    /**
     * 异步接收  设备发来的数据的线程函数
     */
    public void startReceive() {
        // Polls the read characteristic until keepReceived is false; it ends at once if called
        // before setDataDispose has set that flag. A read that is not issued, or no read
        // characteristic, waits 50 ms; an exception backs off 3 seconds.
        ThreadPoolUtils.run(() -> {
            while (keepReceived) {
                try {
                    if (peripheral != null && readCharacteristic != null) {
                        if (!peripheral.readCharacteristic(readCharacteristic)) Thread.sleep(50);
                    } else Thread.sleep(50);
                } catch (Exception e) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int receive(byte[] dst) {
        // Returns 0 without touching dst; incoming bytes reach the ring buffer through
        // onCharacteristicUpdate instead.
        return 0;
    }

    public BluetoothGattCharacteristic getNotifyCharacteristic() {
        return notifyCharacteristic;
    }

    public void setNotifyCharacteristic(BluetoothGattCharacteristic notifyCharacteristic) {
        // Replacing this does not move notifications already enabled; setNotify must be called for
        // the new characteristic.
        this.notifyCharacteristic = notifyCharacteristic;
    }

    public BluetoothGattCharacteristic getReadCharacteristic() {
        return readCharacteristic;
    }

    public void setReadCharacteristic(BluetoothGattCharacteristic readCharacteristic) {
        this.readCharacteristic = readCharacteristic;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public BluetoothCentralManager getCentral() {
        return central;
    }

    public void setCentral(BluetoothCentralManager central) {
        this.central = central;
    }

    public BluetoothGattCharacteristic getWriteCharacteristic() {
        return writeCharacteristic;
    }

    public void setWriteCharacteristic(BluetoothGattCharacteristic writeCharacteristic) {
        this.writeCharacteristic = writeCharacteristic;
    }

    public BluetoothPeripheral getmPeripheral() {
        return peripheral;
    }

    public void setmPeripheral(BluetoothPeripheral peripheral) {
        // A new peripheral is not connected here; open and close act on whichever peripheral is
        // set when they run.
        this.peripheral = peripheral;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public BleServiceCallback getServiceCallback() {
        return serviceCallback;
    }

    public void setServiceCallback(BleServiceCallback serviceCallback) {
        this.serviceCallback = serviceCallback;
    }


}
