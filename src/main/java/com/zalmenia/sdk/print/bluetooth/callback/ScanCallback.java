package com.zalmenia.sdk.print.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * Scan progress. onFindDevice sees only devices whose names start with "BW" or "BAOWEI", each
 * address once per scan.
 */
public interface ScanCallback
{
    /**
     * 找到设备
     * @param bluetoothDevice
     */
    void onFindDevice(BluetoothDevice bluetoothDevice);

    /**
     * start 扫描
     * @param result
     */
    void onScanStart(boolean result);

    /**
     * stop 扫描
     */
    void onScanStop(List<BluetoothDevice> devices);
}
