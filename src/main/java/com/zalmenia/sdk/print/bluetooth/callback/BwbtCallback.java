package com.zalmenia.sdk.print.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Events the Bluetooth layer reports to BwbtManager. onStateSwitch's state parameter is a
 * BluetoothAdapter STATE_* value, not a flag.
 */
public interface BwbtCallback
{
    /**
     * 连接设备
     * @param bluetoothDevice
     */
    void onConnect(BluetoothDevice bluetoothDevice);

    /**
     * 断开连接
     * @param bluetoothDevice
     */
    void onDisConnect(BluetoothDevice bluetoothDevice);

    /**
     * 查找到设备
     * @param bluetoothDevice
     */
    void onFindDevice(BluetoothDevice bluetoothDevice);

    /**
     * 扫描结束
     */
    void onScanStop();

    /**
     * 蓝牙开关状态
     */
    void onStateSwitch(int state);

}
