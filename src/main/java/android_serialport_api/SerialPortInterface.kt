package android_serialport_api

import java.io.InputStream
import java.io.OutputStream

/**
 * A serial port as its two streams: a tty (SerialPort) or a USB-serial bridge (UsbSerialPortWrap).
 */
interface SerialPortInterface {
    val inputStream: InputStream?
    val outputStream: OutputStream?

    fun close()
}
