/*
 * Opens a USB serial device chosen by an identifier string and exposes it through the
 * SerialPortInterface streams. The constructor lists drivers through the USB serial prober and
 * picks the first one whose device identifier equals path. If the device cannot be opened, it asks
 * for USB permission. Otherwise it opens the first port, applies the line parameters and wraps the
 * port's read and write in stream objects. When no device matches or permission is still pending,
 * inputStream and outputStream stay null, so callers must check them.
 */
package android_serialport_api

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.service.`fun`.PrinterManager
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class UsbSerialPortWrap @JvmOverloads @Throws(IOException::class) constructor(
    path: String,
    baudRate: Int,
    dataBits: Int = 8,
    stopBits: Int = 1,
    parity: Int = 0
) : SerialPortInterface {

    private var serialPort: UsbSerialPort? = null

    override var inputStream: InputStream? = null

    override var outputStream: OutputStream? = null

    init {
        PrinterManager.printerLogExt.offerLog("UsbSerialPortWrap init path = $path")
        val manager = PrinterConfig.app.getSystemService(Context.USB_SERVICE) as UsbManager
        val availableDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(manager)
        if (!availableDrivers.isNullOrEmpty()) {
            // 取第一个标识与 path 相同的设备
            val item = availableDrivers.firstOrNull {
                PrinterManager.printerDataExt.getUsbDeviceIdentify(it.device).equals(path)
            }
            item?.let {
                val connection: UsbDeviceConnection? = manager.openDevice(it.device)
                // openDevice returns null when the app lacks permission for the device. The answer
                // comes later as a broadcast with this action, and nothing here retries, so this
                // instance stays without a port.
                if (connection == null) {
                    // 无法打开设备时申请 USB 权限
                    PrinterManager.printerLogExt.offerLog(
                        "UsbSerialPortWrap requestPermission:" + PrinterManager.printerDataExt.getUsbDeviceIdentify(it.device)
                    )
                    val usbPermissionIntent =
                        PendingIntent.getBroadcast(PrinterConfig.app, 0, Intent("cn.valririo.www.action.USB_PERMISSION"), 0)
                    manager.requestPermission(it.device, usbPermissionIntent)
                } else {
                    serialPort = it.ports[0]
                    serialPort?.open(connection)
                    // If setParameters fails, the port opened just above is closed before
                    // rethrowing, so a failed constructor does not keep the device claimed. A
                    // failure in close is discarded so that the original exception reaches the
                    // caller.
                    try {
                        serialPort?.setParameters(baudRate, dataBits, stopBits, parity)
                    } catch (e: Exception) {
                        runCatching { serialPort?.close() }
                        throw e
                    }
                    PrinterManager.printerLogExt.offerLog("UsbSerialPortWrap initPort baudRate = $baudRate,dataBits = $dataBits,stopBits = $stopBits,parity = $parity")

                    inputStream = object : InputStream() {
                        override fun read(): Int {
                            TODO("Not yet implemented")
                        }

                        override fun available(): Int {
                            return 128
                        }

                        // Blocks for up to 1500 ms and returns the byte count reported by the
                        // port, or 0 when serialPort is null.
                        override fun read(bytes: ByteArray): Int {
                            return serialPort?.read(bytes, 1500) ?: 0
                        }
                    }
                    outputStream = object : OutputStream() {
                        override fun write(b: Int) {
                            TODO("Not yet implemented")
                        }

                        // Uses the same 1500 ms timeout, and any exception from the port goes to
                        // the caller.
                        override fun write(bytes: ByteArray) {
                            serialPort?.write(bytes, 1500)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the port is released; the stream fields are not cleared.
     */
    override fun close() {
        serialPort?.close()
    }
}
