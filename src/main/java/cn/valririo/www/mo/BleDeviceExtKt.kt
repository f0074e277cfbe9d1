/*
 * Handles a Bluetooth disconnect by unregistering the first registered printer whose MAC address
 * matches. It then removes the device from the Bluetooth printer list and from the shared device
 * list. Next it runs the caller's callback, and finally it reports a device event with code 4 for
 * the given type and uid.
 */
@file:JvmName("BleDeviceExtKt")

package cn.valririo.www.mo

import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.hardware.printer.deviceInterface.BluetoothDeviceInterface
import cn.valririo.www.service.`fun`.PrinterManager

fun disconnectDevice(bleDeviceExt: BleDeviceExt, type: Int, printerUid: Long, setBlePrinter: () -> Unit) {
    // 蓝牙断连
    PrinterManager.printerLogExt.out("Bluetooth disconnectDevice")
    // 蓝牙断连，删除掉maps里的已断开的蓝牙打印(所有不同mac地址的蓝牙打印机只有连接的有效)
    var printerMac: String? = null
    for (printer in PrinterConfig.printerManager.printers) {
        printerMac = if (printer is BluetoothDeviceInterface) printer.macAddress else null
        if (printerMac != null && bleDeviceExt.macAddress == printerMac) {
            PrinterConfig.printerManager.unregistPrinter(printer)
            break
        }
    }
    PrinterConfig.printerManager.deleteBtPrinter(bleDeviceExt)
    PrinterConfig.bleDeviceExts.remove(bleDeviceExt)
    setBlePrinter()
    PrinterManager.printerSystemExt.deviceEvent(type, printerUid, 4)
}
