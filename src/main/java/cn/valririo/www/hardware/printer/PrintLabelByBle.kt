/*
 * Drives a Bluetooth Low Energy label printer through the shared PrinterConfig.bleManager.
 * initPrinter starts a connection, and once it is connected the MTU is requested. getWriter then
 * picks a writable characteristic and moves printerStatus to 0. Label bytes written through BleOs
 * collect in dataBuffer, and onFinishOneJob moves them into pendingJobs. completePrint sends each
 * job in order, blocking on lock until the write or disconnect callback notifies it. printerStatus
 * is shared between the caller's thread and the Bluetooth callbacks: -1 at start and while
 * connecting, 0 when ready, 2 after a disconnect and 3 after a failure.
 */
package cn.valririo.www.hardware.printer

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.os.SystemClock

import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.hardware.printer.deviceInterface.BluetoothDeviceInterface
import cn.valririo.www.hardware.printer.oject.TscTestJob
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

/**
 * 低功耗蓝牙标签机
 *
 * */
class PrintLabelByBle(mac: String, index: Long, type: Int) : AbstractTscPrinter(), BluetoothDeviceInterface {

    /**
     * 连接配置
     * */
    val mac = mac
    /**
     * Set in onConnectSuccess before a writer is found, and cleared in onDisConnected. initPrinter
     * starts a connection only while it is null, and completePrint throws away all buffered data
     * when it is null.
     */
    var connectedDevice: BleDevice? = null // 连接设备
    var gattService: BluetoothGattService? = null // gatt
    /**
     * Chosen by getWriter together with gattService. completePrint needs both, plus
     * connectedDevice, before each write.
     */
    var writeCharacteristic: BluetoothGattCharacteristic? = null // writeCharacteristic

    /**
     * 打印机状态
     * */
    var printerStatus = -1 // 打印机状态

    /**
     * 数据发送
     * */
    val dataBuffer = ByteArrayOutputStream(8 * 1024) // 初始容量 8k

    /**
     * index comes from the constructor. mac is kept for connecting and for getMacAddress.
     */
    init {
        connectType = 4
        this.index = index
        lineWidth = Constants.getLineWidth()
    }

    /**
     * 蓝牙写入回调
     * */
    val callback: BleWriteCallback = object: BleWriteCallback() {
        // Notifies only when current equals total, so a job sent as several packages wakes
        // completePrint only after its last one. For example, with total 3, current 1 and 2 only
        // log, and current 3 sets status 0 and notifies.
        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
            PrinterManager.printerLogExt.out("PrintLabelByBle onWriteSuccess current = $current")
            if (current == total) {
                PrinterManager.printerLogExt.out("PrintLabelByBle onWriteSuccess all")
                printerStatus = 0
                synchronized(lock) {
                    lock.notify()
                }
            }
        }

        // Status 3 is set before notifying, so the completePrint loop sees the failure as soon as
        // it wakes.
        override fun onWriteFailure(exception: BleException) {
            PrinterManager.printerLogExt.offerLog("PrintLabelByBle onWriteFailure,data:$dataBuffer")
            PrinterManager.printerLogExt.offerLog("PrintLabelByBle onWriteFailure: $exception")
            printerStatus = 3
            synchronized(lock) {
                lock.notify()
            }
        }

    }

    val singBytes = byteArrayOf(0)

    /**
     * Each entry holds the bytes of one finished job. onFinishOneJob adds them, and completePrint
     * clears them after its run, whatever the outcome.
     */
    private val pendingJobs = arrayListOf<ByteArray>()

    /**
     * Monitor shared by completePrint, which waits on it, and by the write and disconnect
     * callbacks, which notify it.
     */
    private val lock = java.lang.Object()

    /**
     * Runs after the MTU step, whether the MTU request succeeded or not. Services are searched
     * from last to first. Within a service, a characteristic with PROPERTY_WRITE wins over one
     * with only PROPERTY_WRITE_NO_RESPONSE, and the first service offering either ends the search.
     */
    private fun getWriter( gatt: BluetoothGatt) {
        val services =gatt.services
        if (services != null && services.isNotEmpty()) {
            PrinterManager.printerLogExt.out("PrintLabelByBle getWriter 111")
            for (service in gatt.services.reversed()) {
                val characteristics = service.characteristics
                // 优先选择可写特征，其次选择无响应写特征
                val writeCharacteristic = characteristics?.firstOrNull { it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0 }
                    ?: characteristics?.firstOrNull { it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE > 0 }
                // Assigned for every service tried, so a service with no writable characteristic
                // leaves it null until a later service matches.
                this@PrintLabelByBle.writeCharacteristic = writeCharacteristic
                if (writeCharacteristic != null) {
                    PrinterManager.printerLogExt.out("PrintLabelByBle getWriter 222")
                    this@PrintLabelByBle.gattService = service
                    break
                }
            }
        }
        // With no match the printer reports failure: status 3 and printer status 4. With a match
        // it becomes ready: status 0 and printer status 1.
        val bluetoothGattService = this.gattService
        val characteristic = this.writeCharacteristic
        if (characteristic == null || bluetoothGattService == null) {
            printerStatus = 3
            sendPrinterStatus(4)
        } else {
            PrinterManager.printerLogExt.out("PPPPP PrintLabelByBle2 service = ${bluetoothGattService.uuid} writeCharacteristic = ${characteristic.uuid}")
            printerStatus = 0
            sendPrinterStatus(1)
        }
    }

    /**
     * Sends every queued job in order and blocks after each write until the write callback
     * notifies the lock. The result is true and job status 3 when every callback left status 0,
     * otherwise false and job status 4.
     */
    override fun completePrint(): Boolean {
        // Without a connection, the buffered and queued data are discarded and no job status is
        // sent.
        if (connectedDevice == null) {
            dataBuffer.reset()
            pendingJobs.clear()
            return false
        }
        // Unlike the branch above, this one keeps the queued jobs.
        if(PrinterConfig.bleManager == null) 
            return false
        var failed = false
        for (dataJob in pendingJobs) {
            PrinterManager.printerLogExt.out("PrintLabelByBle dataJob = ${dataJob.size}")
            // getWriter sets the service and characteristic once the device is connected; a
            // dropped link clears them and ends the loop.
            val device = connectedDevice
            val service = gattService
            val characteristic = writeCharacteristic
            if (device == null || service == null || characteristic == null) {
                failed = true
                break
            }
            // 等待写入回调
            synchronized(lock) {
                // The write is issued while holding the lock. A callback running on another thread
                // can therefore notify only after wait has released the lock, so its notify cannot
                // arrive before the wait and be lost.
                PrinterConfig.bleManager.write(device, service.uuid.toString(), characteristic.uuid.toString(), dataJob, true,  true, 2, callback)
                lock.wait()
                // The write callbacks leave 0 on success and 3 on failure, and a disconnect leaves
                // 2. Either of the last two marks the whole run failed, but later jobs are still
                // sent while the link stands.
                if (printerStatus != 0) failed = true
            }
        }
        pendingJobs.clear()
        PrinterManager.printerLogExt.out("PrintLabelByBle completePrint, printerStatus = $printerStatus")
        val ok = !failed && printerStatus == 0
        // Example: a refused write leaves status 3 with the device still connected. ok is then
        // false and job status 4 is sent, but status goes back to 0 so later jobs can print. After
        // a disconnect the status stays 2.
        if (connectedDevice != null) printerStatus = 0 // a refused write fails this job only: the link stands
        sendJobStatus(currentPrintJob, if (ok) 3 else 4)
        return ok
    }

    /**
     * Each call makes a new stream, but all of them append to the same dataBuffer.
     */
    override fun getPrinterOutputStream(): OutputStream {
        return BleOs()
    }

    override fun getPrinterInputStream(): InputStream? {
        return null
    }

    override fun getName(): String {
        return "低功耗蓝牙标签机"
    }

    override fun getStatus(): Int {
        return printerStatus
    }

    /**
     * hasPrinter, isConnected and isInitedOK all treat status 0 as ready, which getWriter sets
     * once it finds a characteristic.
     */
    override fun hasPrinter(): Boolean {
        return printerStatus == 0
    }

    /**
     * Returns true whether or not a connection was started, because the outcome arrives later
     * through the callbacks and printerStatus. When a device is already connected, nothing happens
     * beyond super.initPrinter.
     */
    override fun initPrinter(): Boolean {
        super.initPrinter()
        if (connectedDevice == null) {
            if (PrinterConfig.bleManager != null && PrinterConfig.bleManager.isBlueEnable && PrinterConfig.bleManager.isSupportBle) {
                PrinterManager.printerLogExt.out("PrintLabelByBle connect mac = $mac")
                // Connect timeout of 10 s, given in milliseconds.
                PrinterConfig.bleManager.setConnectOverTime(10 * 1000)
                PrinterConfig.bleManager.connect(mac, object: BleGattCallback() {
                    override fun onStartConnect() {
                        printerStatus = -1
                        sendPrinterStatus(0)
                        PrinterManager.printerLogExt.out("PrintLabelByBle onStartConnect")
                    }

                    override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                        printerStatus = 3
                        sendPrinterStatus(4)
                        PrinterManager.printerLogExt.offerLog("PrintLabelByBle onConnectFail: $exception")
                    }

                    override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                        PrinterManager.printerLogExt.out("000 PrintLabelByBle onConnectSuccess bleDevice = $bleDevice")
                        connectedDevice = bleDevice
                        // The MTU is requested 100 ms after connecting. printerStatus stays -1
                        // until getWriter runs from either MTU callback.
                        SystemClock.sleep(100)
                        PrinterConfig.bleManager.setMtu(bleDevice, 512, object: BleMtuChangedCallback() {
                            override fun onMtuChanged(mtu: Int) {
                                PrinterManager.printerLogExt.out("PrintLabelByBle onMtuChanged mtu = $mtu")
                                SystemClock.sleep(100)
                                getWriter(gatt)
                            }

                            override fun onSetMTUFailure(exception: BleException?) {
                                PrinterManager.printerLogExt.out("PrintLabelByBle onSetMTUFailure exception = $exception")
                                SystemClock.sleep(100)
                                getWriter(gatt)
                            }
                        })

                        PrinterManager.printerLogExt.out("111 PrintLabelByBle onConnectSuccess bleDevice = $bleDevice")
                    }

                    // Releases the GATT and the callbacks registered for the stored
                    // connectedDevice. It then clears every connection field, so the next
                    // initPrinter connects again.
                    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice, gatt: BluetoothGatt, status: Int) {
                        gatt.disconnect()
                        gatt.close()
                        if(writeCharacteristic!=null)
                            PrinterConfig.bleManager.removeWriteCallback(connectedDevice, writeCharacteristic!!.uuid.toString())
                        PrinterConfig.bleManager.removeConnectGattCallback(connectedDevice)
                        PrinterConfig.bleManager.clearCharacterCallback(connectedDevice)
                        PrinterConfig.bleManager.getBluetoothGattServices(connectedDevice)
                        writeCharacteristic = null
                        gattService = null
                        connectedDevice = null
                        printerStatus = 2
                        sendPrinterStatus(3)
                        synchronized(lock) { lock.notify() } // a label writing when the link drops fails
                        PrinterManager.printerLogExt.out("PrintLabelByBle onDisConnected")
                    }

                })
                PrinterManager.printerLogExt.out("PrintLabelByBle connect end")
            } else {
                printerStatus = 3 // no Bluetooth to connect with: no connection to wait for
            }
        }
        return true
    }

    override fun isConnected(): Boolean {
        return printerStatus == 0
    }

    override fun isInitedOK(): Boolean {
        PrinterManager.printerLogExt.out("PrintLabelByBle isInitedOK = ${printerStatus == 0}")
        return printerStatus == 0
    }

    override fun onFinishOneJob() {
        // Takes a copy of the bytes written for this job and empties the buffer, so each queued
        // job holds only its own data. A failed job wrote nothing and queues nothing.
        val dataJob = dataBuffer.toByteArray()
        if (dataJob.isNotEmpty()) pendingJobs.add(dataJob)
        dataBuffer.reset()
    }

    /**
     * Does nothing when no device is connected. The connection fields are not cleared here; only
     * the disconnect callback clears them.
     */
    override fun shutdown() {
        val device = connectedDevice ?: return
        PrinterConfig.bleManager?.run {
            disconnect(device)
            PrinterManager.printerLogExt.offerLog("PrintLabelByBle shutdown")
        }
    }

    /**
     * With disposable true, it waits up to about 30 s (30 polls of 1 s) for readiness and then
     * queues a test job. It then waits up to about 15 s (30 polls of 500 ms) for the job's status
     * to reach 2, unregistering the printer on each exit path. With false it only queues the job
     * and returns true, leaving the printer registered.
     */
    override fun test(disposable: Boolean): Boolean {
        PrinterConfig.printerManager.registPrinter(this)
        SystemClock.sleep(2 * 1000)
        PrinterManager.printerLogExt.out("PrintLabelByBle test.disposable = $disposable")
        if (disposable) {
            var count = 30
            while (!isInitedOK()) {
                SystemClock.sleep(1 * 1000)
                count--
                if (count == 0) {
                    PrinterConfig.printerManager.unregistPrinter(this)
                    return false
                }
            }
            PrinterManager.printerLogExt.out("PrintLabelByBle isInitedOK")
            SystemClock.sleep(1 * 1000)
            val job = TscTestJob()
            printJobs.add(job)
            count = 30
            while (job.status != 2) {
                SystemClock.sleep(500)
                count--
                if (count == 0) {
                    PrinterConfig.printerManager.unregistPrinter(this)
                    return false
                }
            }
            SystemClock.sleep(3 * 1000)
            PrinterConfig.printerManager.unregistPrinter(this)
        } else {
            val job = TscTestJob()
            printJobs.add(job)
        }
        return true
    }

    override fun closePrinter() {}

    override fun getMacAddress(): String {
        return mac
    }

    /**
     * Nothing written here reaches the printer until onFinishOneJob queues it and completePrint
     * sends it.
     */
    inner class BleOs: OutputStream() {
        override fun write(b: Int) {
            dataBuffer.write(b)
        }

        @Throws(IOException::class)
        override fun write(data: ByteArray?) {
            dataBuffer.write(data)
        }
    }
}
