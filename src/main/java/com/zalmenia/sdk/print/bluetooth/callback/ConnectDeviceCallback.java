/*
 * BwbtManager calls connectSuccess after onConnect and disConnect after onDisConnect, and passes
 * this callback to the client service.
 */
package com.zalmenia.sdk.print.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

public interface ConnectDeviceCallback
{
    /**
     * 出现错误
     * @param throwable
     */
    void connectError(Throwable throwable);

    /**
     * 连接成功
     * @param bluetoothDevice
     */
    void connectSuccess(BluetoothDevice bluetoothDevice);

    /**
     * 断开连接
     */
    void disConnect();
}
