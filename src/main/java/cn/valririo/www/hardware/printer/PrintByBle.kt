/*
 * Drives a printer over Bluetooth Low Energy through the fastble manager held in PrinterConfig.
 * initPrinter starts a connection to mac, asks for a 512-byte MTU and then looks for a writable
 * characteristic; printerStatus becomes 0, meaning ready, only once one is found. Job bytes go
 * through BleOs into an in-memory buffer, and completePrint sends the whole buffer as one write,
 * blocking on lock until the write callback or a dropped link calls notify. test registers the
 * printer and, when disposable, polls for readiness and a test job's completion with timeouts.
 * printerStatus is written from BLE callbacks and read by polling callers.
 */
package cn.valririo.www.hardware.printer

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.os.SystemClock

import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.hardware.printer.deviceInterface.BluetoothDeviceInterface
import cn.valririo.www.hardware.printer.oject.EscTestJob
import cn.valririo.www.hardware.printer.oject.PrintJob
import cn.valririo.www.valririo_printer_base.R
import cn.valririo.www.service.`fun`.PrinterManager

import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class PrintByBle(val mac: String, index: Long, type: Int) : AbstractEscPrinter(),
    BluetoothDeviceInterface {
    /**
     * Set once in init from jobType and index; never reassigned.
     */
    private val printerName: String
    /**
     * -1 while connecting and 0 once a writable characteristic is found or a write fully succeeds.
     * 3 on connect, lookup or write failure (a write's until its job ends), and 2 after disconnect.
     * Only 0 counts as ready.
     */
    private var printerStatus = -1
    /**
     * Shared by every BleOs instance: all job bytes pile up here until completePrint sends them
     * and resets it. The 8 KB is only an initial capacity; the buffer grows as needed.
     */
    private val buffer = ByteArrayOutputStream(8 * 1024)
    /**
     * Set together with gattService by getWriter, and cleared together with it when the link
     * drops.
     */
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var gattService: BluetoothGattService? = null
    private var bleDevice: BleDevice? = null
    /**
     * Pairs completePrint's wait with the notify calls in both write callbacks and in
     * onDisconnect.
     */
    private val lock = Object()
    val singBytes = ByteArray(1)
    /**
     * The write may arrive as several packets, with each one reported as current of total. For
     * three packets, the 1/3 and 2/3 calls only log, and 3/3 sets the status to 0 and wakes the
     * waiting completePrint.
     */
    val callback: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
            PrinterManager.printerLogExt.out("PrintByBle onWriteSuccess")
            if (current == total) {
                PrinterManager.printerLogExt.out("PrintByBle onWriteSuccess all")
                printerStatus = 0
                synchronized(lock) { lock.notify() }
            }
        }

        // Status 3 is what completePrint reads as a failed job once it wakes.
        override fun onWriteFailure(exception: BleException) {
            PrinterManager.printerLogExt.out("PrintByBle onWriteFailure")
            printerStatus = 3
            synchronized(lock) { lock.notify() }
        }
    }

    override fun getStatus(): Int = printerStatus

    override fun getPrinterInputStream(): InputStream? = null

    /**
     * Each call returns a new stream, but every one writes into the same shared buffer.
     */
    override fun getPrinterOutputStream(): OutputStream = BleOs()

    override fun getName(): String = printerName

    override fun getMacAddress(): String = mac

    override fun hasPrinter(): Boolean {
        return printerStatus == 0
    }

    override fun closePrinter() {
    }

    /**
     * Disposable mode waits for the link, runs one EscTestJob and unregisters on every exit.
     * Non-disposable mode only queues the job, returns true at once and stays registered.
     */
    override fun test(disposable: Boolean): Boolean {
        PrinterConfig.printerManager.registPrinter(this)
        PrinterManager.printerLogExt.out("PrintByBle test.disposable = $disposable")
        if (disposable) {
            // 只连接测试，然后关掉
            var overtime = 30
            while (!isInitedOK()) {
                SystemClock.sleep(1000)
                // The counter starts at 30 and is decremented after each one-second sleep, so the
                // wait gives up after the 30th sleep, about 30 seconds.
                if (--overtime == 0) {
                    PrinterConfig.printerManager.unregistPrinter(this)
                    return false
                }
            }
            PrinterManager.printerLogExt.out("PrintByBle isInitedOK")
            val job: PrintJob = EscTestJob()
            printJobs.add(job)
            overtime = 30
            // This loop waits for the job's status to reach 2, checking every 500 ms up to 30
            // times, so about 15 seconds.
            while (job.status != 2) {
                SystemClock.sleep(500)
                if (--overtime == 0) {
                    PrinterConfig.printerManager.unregistPrinter(this)
                    return false
                }
            }
            PrinterConfig.printerManager.unregistPrinter(this)
        } else {
            val job: PrintJob = EscTestJob()
            printJobs.add(job)
        }
        return true
    }

    /**
     * Returns true even while the connection is still pending; success or failure arrives later
     * through the callbacks as printerStatus. Nothing happens while a device is still held,
     * because a new connection is only started when bleDevice is null.
     */
    override fun initPrinter(): Boolean {
        super.initPrinter()
        if (bleDevice == null) {
            if (PrinterConfig.bleManager != null && PrinterConfig.bleManager.isBlueEnable() && PrinterConfig.bleManager.isSupportBle()) {
                PrinterManager.printerLogExt.out("PrintByBle connect mac = $mac")
                // The connection attempt is given 10,000 ms before onConnectFail is expected.
                PrinterConfig.bleManager.setConnectOverTime((10 * 1000).toLong())
                PrinterConfig.bleManager.connect(mac, object : BleGattCallback() {
                    override fun onStartConnect() {
                        PrinterManager.printerLogExt.recodeHwLog("PrintByBle onStartConnect")
                        this@PrintByBle.printerStatus = -1
                        this@PrintByBle.sendPrinterStatus(0)
                    }

                    override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                        PrinterManager.printerLogExt.recodeHwLog("PrintByBle onConnectFail")
                        this@PrintByBle.printerStatus = 3
                        this@PrintByBle.sendPrinterStatus(4)
                    }

                    override fun onConnectSuccess(
                        bleDevice: BleDevice,
                        gatt: BluetoothGatt,
                        status: Int
                    ) {
                        PrinterManager.printerLogExt.out("PrintByBle onConnectSuccess bleDevice = $bleDevice")
                        this@PrintByBle.bleDevice = bleDevice
                        // Waits 100 ms before asking for a 512-byte MTU. A refused MTU and an
                        // accepted one both continue to getWriter, so the printer can still be
                        // used at whatever MTU is in effect.
                        SystemClock.sleep(100)
                        PrinterConfig.bleManager.setMtu(
                            bleDevice,
                            512,
                            object : BleMtuChangedCallback() {
                                override fun onSetMTUFailure(exception: BleException?) {
                                    PrinterManager.printerLogExt.out("PrintByBle onSetMTUFailure exception = $exception")
                                    SystemClock.sleep(100)
                                    getWriter(gatt)
                                }

                                override fun onMtuChanged(mtu: Int) {
                                    PrinterManager.printerLogExt.out("PrintByBle onMtuChanged mtu = $mtu")
                                    SystemClock.sleep(100)
                                    getWriter(gatt)
                                }
                            })
                        PrinterManager.printerLogExt.out("111 PrintByBle onConnectSuccess bleDevice = $bleDevice")
                    }

                    // Closes the GATT and drops the callbacks registered for the device. It also
                    // clears the cached device, service and characteristic, so a later initPrinter
                    // will connect again.
                    override fun onDisConnected(
                        isActiveDisConnected: Boolean,
                        device: BleDevice,
                        gatt: BluetoothGatt,
                        status: Int
                    ) {
                        gatt.disconnect()
                        gatt.close()
                        if (writeCharacteristic != null) {
                            PrinterConfig.bleManager.removeWriteCallback(
                                bleDevice, writeCharacteristic!!.uuid.toString()
                            )
                        }
                        PrinterConfig.bleManager.removeConnectGattCallback(bleDevice)
                        PrinterConfig.bleManager.clearCharacterCallback(bleDevice)
                        PrinterConfig.bleManager.getBluetoothGattServices(bleDevice)
                        writeCharacteristic = null
                        gattService = null
                        // Inside this callback the parameter is named device, so this line clears
                        // the printer's own field. Later, completePrint sees null here and leaves
                        // the status at 2.
                        bleDevice = null
                        onDisconnect()
                        PrinterManager.printerLogExt.out("PrintByBle onDisConnected")
                    }
                })
                PrinterManager.printerLogExt.out("PrintByBle connect end")
            } else {
                printerStatus = 3 // no Bluetooth to connect with: no connection to wait for
            }
        }
        return true
    }

    /**
     * This is reached after bleDevice has already been cleared, so the shutdown call finds no
     * device and does nothing more. The notify wakes a waiting completePrint, which then reads
     * status 2 as a failed job.
     */
    private fun onDisconnect() {
        printerStatus = 2
        sendPrinterStatus(3)
        shutdown()
        synchronized(lock) { lock.notify() } // a job writing when the link drops fails
    }

    /**
     * Walks the services from last to first. In each service it takes the first characteristic
     * with a write flag, falling back to write-without-response, and the first service that yields
     * one wins. Because infix and binds tighter than <, a characteristic with properties 0x0A
     * (read 0x02 plus write 0x08) gives 0x0A and 0x08 = 8, and since 8 > 0 it matches.
     */
    private fun getWriter(gatt: BluetoothGatt) {
        if (!gatt.services.isNullOrEmpty()) {
            PrinterManager.printerLogExt.out("PrintByBle getWriter 111")
            for (service in gatt.services.reversed()) {
                // prefer a characteristic that supports write, fall back to write without response
                writeCharacteristic = service.characteristics?.firstOrNull { 0 < it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE }
                    ?: service.characteristics?.firstOrNull { 0 < it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE }
                if (writeCharacteristic != null) {
                    PrinterManager.printerLogExt.out("PrintByBle getWriter 222")
                    gattService = service
                    break
                }
            }
        }
        // If there are no services, or none of them has a writable characteristic, the status
        // becomes 3 and status code 4 is reported.
        if (writeCharacteristic != null && gattService != null) {
            PrinterManager.printerLogExt.out("PPPPP PrintByBle2 service = ${gattService!!.uuid} writeCharacteristic = ${writeCharacteristic!!.uuid}")
            printerStatus = 0
            sendPrinterStatus(1)
        } else {
            printerStatus = 3
            sendPrinterStatus(4)
        }
    }

    override fun completePrint(): Boolean {
        // Without a device, or with nothing to send (a failed job), the buffer is dropped. A null
        // bleManager returns false but leaves the buffer intact.
        if (bleDevice == null || buffer.size() == 0) {
            buffer.reset()
            return false
        }
        // The write starts under the lock, so its callback's notify cannot come before the wait.
        synchronized(lock) {
            PrinterConfig.bleManager?.also {
                it.write(
                    bleDevice, gattService!!.uuid.toString(),
                    writeCharacteristic!!.uuid.toString(),
                    buffer.toByteArray(),
                    callback
                )
            } ?: return false
            // toByteArray has already copied the bytes for the write, so clearing the buffer here
            // lets the next job start empty.
            buffer.reset()
            // Blocks the caller until the write callback or a dropped link calls notify.
            lock.wait()
        }
        PrinterManager.printerLogExt.out("PrintByBle completePrint, printerStatus = $printerStatus")
        // The result has to be taken before the next line resets the status. For example, a failed
        // write sets 3, so res is false, and if the device is still held the status goes back to
        // 0. After a disconnect it stays 2. The job is then reported as 3 on success or 4 on
        // failure.
        val res = printerStatus == 0
        if (bleDevice != null) printerStatus = 0 // a refused write fails this job only: the link stands
        sendJobStatus(currentPrintJob, if (res) 3 else 4)
        return res
    }

    override fun shutdown() {
        // Disconnects whenever a device is held; the connect callback is removed only once a
        // write characteristic is known.
        if (bleDevice != null) {
            PrinterConfig.bleManager?.also {
                if (writeCharacteristic != null) {
                    PrinterConfig.bleManager.removeWriteCallback(
                        bleDevice, writeCharacteristic!!.uuid.toString()
                    )
                    PrinterConfig.bleManager.removeConnectGattCallback(bleDevice)
                }
                PrinterConfig.bleManager.disconnect(bleDevice)
            }
        }
    }

    /**
     * Shares the readiness rule of isInitedOK and hasPrinter: only status 0 counts as ready.
     */
    override fun isConnected(): Boolean {
        return printerStatus == 0
    }

    /**
     * Logs on every call, so test's one-second polling writes one line per check.
     */
    override fun isInitedOK(): Boolean {
        PrinterManager.printerLogExt.out("PrintByBle isInitedOK = " + (printerStatus == 0))
        return printerStatus == 0
    }

    /**
     * write(b, off, len) is not overridden, so OutputStream's default sends it byte by byte
     * through write(b) into the same buffer. flush does not send anything; bytes leave only
     * through completePrint.
     */
    inner class BleOs : OutputStream() {
        override fun write(b: Int) {
            buffer.write(b)
        }

        @Throws(IOException::class)
        override fun write(data: ByteArray?) {
            buffer.write(data)
        }
    }

    /**
     * Both names are read from resources when the companion is first used, so PrinterConfig.app
     * must already be set up by then.
     */
    companion object {
        private val allPrintersName: String =
            PrinterConfig.app.getString(R.string.kichen_all)
        private val kitchenPrinterName: String =
            PrinterConfig.app.getString(R.string.printer_name_kitchen)

        val NAME_0: String
            get() = allPrintersName

        val NAME: String
            get() = kitchenPrinterName
    }

    init {
        connectType = 4
        jobType = type
        this.index = index

        // Called after jobType is assigned, since it receives that value.
        initLineWidth(jobType)

        // jobType 0 uses the BLE printer name. Otherwise index 0 gives the all-printers name and
        // index 2 gives the kitchen name plus "2". Index 7 looks for a local user printer with uid
        // 7 and gives the kitchen name, " - " and that printer's name, or "" when there is no
        // match.
        printerName = if (jobType == 0) {
            getString(R.string.printer_name_ble)!!
        } else {
            when (index) {
                0L -> allPrintersName
                1L -> kitchenPrinterName + "1"
                2L -> kitchenPrinterName + "2"
                3L -> kitchenPrinterName + "3"
                else -> PrinterConfig.localUserPrinters
                    .firstOrNull { it.userPrinter.uid == index }?.let {
                        "$kitchenPrinterName - ${it.userPrinter.name}"
                    } ?: ""
            }
        }

    }
}
