package cn.valririo.wholesale.android.ui

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.pm.PackageManager
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.Fragment
import cn.valririo.wholesale.PrinterConfigManager
import cn.valririo.www.android_printer_setting.PrinterSettingActivity
import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.android_printer_setting.click
import cn.valririo.www.android_printer_setting.find
import cn.valririo.www.android_printer_setting.waitFor
import cn.valririo.www.android_printer_setting.data.ManagerData
import cn.valririo.www.android_printer_setting.printer.PopBluetoothPrinter
import cn.valririo.www.android_printer_setting.printer.PopNetPrinter
import cn.valririo.www.android_printer_setting.printer.PopPrinterSettingEntry
import cn.valririo.www.android_printer_setting.printer.PopPrinterSettingFragment
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.hardware.printer.PrintByBle
import cn.valririo.www.hardware.printer.PrintByBluetooth
import cn.valririo.www.mo.BleDeviceExt
import cn.valririo.www.mo.SdkCloudPrinter
import cn.valririo.www.view.SimpleWarningDialogFragment
import cn.valririo.www.view.WarningDialogFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBluetoothDevice
import standin.NetPrinterStandIn
import java.io.ByteArrayOutputStream
import java.util.UUID

/** Printers chosen in the printer settings, opened from the page, print the page's next ticket. */
@RunWith(RobolectricTestRunner::class)
class ChosenPrinterTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var bridge: JsBridge
    private lateinit var settings: PrinterSettingActivity
    private val netPrinters = mutableListOf<NetPrinterStandIn>()

    @Before
    fun start() {
        // The agreement is saved as read before the activity is built, so setup reaches the main
        // page with its web view.
        ManagerData.saveReadUserAgreement(true)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The object the web view exposes to page script as "android"; calling it makes the same
        // calls the page makes.
        bridge = shadowOf(controller.get().binding.webview).getJavascriptInterface("android") as JsBridge
    }

    @After
    fun stop() {
        controller.destroy()
        // Without this, a printer chosen in one test would still be registered and could take the
        // next test's tickets.
        PrinterConfig.printerManager.printers.forEach { PrinterConfig.printerManager.unregistPrinter(it) }
        netPrinters.forEach { it.close() }
    }

    /**
     * Looks up a fragment of type T in the settings activity, so it is valid only once choose has
     * set settings.
     */
    private inline fun <reified T : Fragment> find(): T = settings.find()

    /** Opens the printer settings from the page, chooses in the receipt printer picker and goes back. */
    private fun choose(choice: PopPrinterSettingFragment.() -> Unit) {
        bridge.openPrinterSetting()
        // Robolectric does not launch started activities, so the intent that openPrinterSetting
        // started is taken from the shadow and used to build the settings activity here.
        val request = shadowOf(controller.get()).nextStartedActivityForResult
        settings = Robolectric.buildActivity(PrinterSettingActivity::class.java, request.intent).setup().get()
        find<PopPrinterSettingEntry>().click(R.id.info_ll)
        find<PopPrinterSettingFragment>().choice()
        // Going back and then delivering a canceled result to the main activity replays the return
        // from the settings screen in the order it happens on a device.
        settings.onBackPressed()
        shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
    }

    private fun PopPrinterSettingFragment.enterIp(ip: String) {
        // Fills the IP field of the network picker; the tap on connect then registers a printer at
        // that host.
        find<PopNetPrinter>().requireView().findViewById<EditText>(R.id.ip_et).setText(ip)
        find<PopNetPrinter>().click(R.id.connect_tv)
    }

    /** Picks the paired device in the Bluetooth picker; it names no printer class, so the warning is confirmed. */
    private fun pickPairedDevice() {
        val lv = find<PopBluetoothPrinter>().requireView().findViewById<ListView>(R.id.lv)
        // Row 0 is the single bonded device that pairedDevice set up; building its row view and
        // clicking it selects that device.
        lv.adapter.getView(0, null, lv).performClick()
        find<SimpleWarningDialogFragment>().click(R.id.ok_btn)
    }

    /**
     * The code fills both TICKET slots, so "R-1" gives the stub T-R-1 and the printed line TICKET
     * R-1; label adds LABEL so the job goes to a label printer, and the page callback is named cb.
     */
    private fun ticket(code: String, label: Boolean = false) =
        bridge.printTicket(JsBridgeTest.TICKET.format(code, code, if (label) JsBridgeTest.LABEL else ""), "cb")

    /** Waits up to 10 s for the text among the bytes the printer received. */
    private fun printed(text: String, bytes: () -> ByteArray) = waitFor { String(bytes(), Charsets.ISO_8859_1).contains(text) }

    /** Bluetooth on, with a paired device at the address. */
    private fun pairedDevice(mac: String) = BluetoothAdapter.getDefaultAdapter().let {
        shadowOf(it).setEnabled(true)
        shadowOf(it).setBondedDevices(setOf(it.getRemoteDevice(mac)))
        it.getRemoteDevice(mac)
    }

    /**
     * A BLE printer at the address that keeps what is written to it. It connects a moment after it
     * is asked to, on a thread of its own, unless it refuses that connection (counted from 1). The
     * write that first brings failOn among its bytes fails: the link drops where drop is set, else
     * the write is refused.
     */
    private fun blePrinter(mac: String, failOn: String? = null, drop: Boolean = false, refuses: (Int) -> Boolean = { false }): ByteArrayOutputStream {
        // BLE support is declared on the package manager before any connection, so a feature check
        // made on this device finds it.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val received = ByteArrayOutputStream()
        var connections = 0
        // With no failOn, failed starts true and no write ever fails; otherwise it turns true at
        // the first failing write, so only that one write fails.
        var failed = failOn == null
        // The interceptor runs on each GATT connection to this device, so every new link gets its
        // own service and its own wrapping callback.
        shadowOf(pairedDevice(mac)).setGattConnectionInterceptor { gatt ->
            val gattShadow = shadowOf(gatt)
            // The app's own callback, kept so the wrapper can pass events on to it.
            val client = gattShadow.gattCallback
            // The service and its one writable characteristic get random UUIDs, so a write lands
            // only if the app finds the characteristic through service discovery.
            val service = BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY)
            service.addCharacteristic(BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0))
            gattShadow.addDiscoverableService(service)
            // The wrapper sits between the link and the app: connection, discovery and MTU events
            // pass straight through, while each write is recorded before the app hears of it.
            gattShadow.setGattCallback(object : BluetoothGattCallback() {
                override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = client.onConnectionStateChange(gatt, status, newState)
                override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = client.onServicesDiscovered(gatt, status)
                override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = client.onMtuChanged(gatt, mtu, status)
                override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                    // Locked on received because the write callbacks and the test's reads through
                    // printed run on different threads.
                    val fail = synchronized(received) {
                        received.write(c.value)
                        // The whole buffer is searched, not only this chunk, so failOn is found
                        // even when it is split across writes; "F-0" sent as "F-" then "0" fails
                        // the second write.
                        !failed && String(received.toByteArray(), Charsets.ISO_8859_1).contains(failOn!!).also { failed = it }
                    }
                    // Where drop is set, the failing write gets no answer and the link is reported
                    // lost instead; otherwise the app gets GATT_FAILURE for that write and the
                    // real status for every other.
                    if (fail && drop) gattShadow.notifyDisconnection(mac)
                    else client.onCharacteristicWrite(gatt, c, if (fail) BluetoothGatt.GATT_FAILURE else status)
                }
            })
            // Counted from 1, so refuses = { it == 2 } refuses only the second link and accepts
            // the first and the third.
            val refused = refuses(++connections)
            // The connection result comes 300 ms later from another thread; a refused link is
            // reported to the app as a disconnect with status 133.
            Thread {
                Thread.sleep(300)
                if (refused) client.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED) else gattShadow.notifyConnection(mac)
            }.start()
        }
        return received
    }

    /**
     * Takes a snapshot under the same lock the write callback holds while appending.
     */
    private fun ByteArrayOutputStream.printed(text: String) = printed(text) { synchronized(this) { toByteArray() } }

    @Test
    fun aLanPrinterSetInTheSettingsPrintsAtOnceThenFollowsANewIpAndTheDisconnect() {
        val first = NetPrinterStandIn.onFreeLoopbackAddress().also { netPrinters.add(it) }
        choose { click(R.id.net_printer_ll); enterIp(first.host) }
        ticket("R-1")
        // The ticket prints with no restart, so a printer chosen in the settings takes effect at
        // once.
        assertTrue(printed("TICKET R-1", first::bytes))
        val second = NetPrinterStandIn.onFreeLoopbackAddress().also { netPrinters.add(it) }
        // The second choice goes through the current printer's setting entry and changes its IP.
        choose { click(R.id.current_printer_setting_tv); enterIp(second.host) }
        ticket("R-2")
        assertTrue(printed("TICKET R-2", second::bytes))
        // Nothing of R-2 reached the first host, so the new IP replaced the old printer and did
        // not add a second one.
        assertFalse(String(first.bytes(), Charsets.ISO_8859_1).contains("R-2"))
        // The disconnect entry asks for confirmation first; once it is confirmed, the manager must
        // hold no printers.
        choose { click(R.id.current_printer_discount_tv); find<WarningDialogFragment>().click(R.id.ok_btn) }
        assertTrue(PrinterConfig.printerManager.printers.isEmpty())
    }

    @Test
    fun aBlePrinterChosenInTheSettingsPrintsTheFirstReceipt() {
        val printer = blePrinter("00:11:22:33:44:55")
        choose { click(R.id.ble_printer_ll); pickPairedDevice() }
        ticket("B-1")
        assertTrue(printer.printed("TICKET B-1"))
    }

    @Test
    fun aBlePrinterFailsAtOnceWhileBluetoothIsOffAndPrintsOnceItIsOn() {
        val printer = blePrinter("00:11:22:33:44:88")
        choose { click(R.id.ble_printer_ll); pickPairedDevice() }
        // Bluetooth goes off after the choice, so the link for B-0 cannot be made.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        ticket("B-0")
        val ble = PrinterConfig.printerManager.printers.single { it is PrintByBle }
        // Waits until the printer's status is no longer -1, so B-0 has been dealt with before
        // Bluetooth returns and cannot print late.
        waitFor { ble.status != -1 }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        ticket("B-1")
        assertTrue(printer.printed("TICKET B-1"))
        assertFalse(String(printer.toByteArray(), Charsets.ISO_8859_1).contains("B-0"))
    }

    @Test
    fun aBleLabelPrinterPrintsTheFirstLabelAndALabelAfterAFailedOne() {
        // switched off after the first label, the printer refuses the second connection
        val printer = blePrinter("00:11:22:33:44:66", refuses = { it == 2 })
        // A saved label-type BLE record plus a re-run of the config init registers the printer as
        // at app start, with no settings screen.
        ManagerData.saveBleDeviceExt(BleDeviceExt("Label", "00:11:22:33:44:66", 0, SdkCloudPrinter.UID_LABEL))
        PrinterConfigManager.initPrinterConfig()
        ticket("L-1", label = true)
        // The label text arrives in quotes, which sets it apart from receipt output.
        assertTrue(printer.printed("\"TICKET L-1\""))
        // Dropping the newest GATT link made to the device stands for the printer going off after
        // the first label.
        shadowOf(shadowOf(pairedDevice("00:11:22:33:44:66")).bluetoothGatts.last()).notifyDisconnection("00:11:22:33:44:66")
        // L-2 meets the refused second connection, and L-3 must then print over a third link while
        // L-2 never appears.
        ticket("L-2", label = true)
        ticket("L-3", label = true)
        assertTrue(printer.printed("\"TICKET L-3\""))
        assertFalse(String(printer.toByteArray(), Charsets.ISO_8859_1).contains("L-2"))
    }

    /** A BLE receipt printer chosen in the settings, then a saved BLE label printer: the job whose write fails fails, the next prints. */
    private fun aFailedWriteFailsItsJobOnly(drop: Boolean) = listOf(false, true).forEachIndexed { i, label ->
        val mac = "00:11:22:33:44:9$i"
        // Only the write that first brings F-0 or F-1 into the buffer fails, with drop deciding
        // whether the link is lost or the write refused.
        val printer = blePrinter(mac, "F-$i", drop)
        if (!label) choose { click(R.id.ble_printer_ll); pickPairedDevice() }
        else ManagerData.saveBleDeviceExt(BleDeviceExt("Label", mac, 0, SdkCloudPrinter.UID_LABEL)).also { PrinterConfigManager.initPrinterConfig() }
        ticket("F-$i", label)
        ticket("N-$i", label)
        assertTrue(printer.printed("TICKET N-$i"))
    }

    @Test
    fun aBlePrinterWhoseLinkDropsDuringAJobFailsItAndPrintsTheNextOnANewLink() = aFailedWriteFailsItsJobOnly(drop = true)

    @Test
    fun aBlePrinterThatRefusesAWriteFailsThatJobAndPrintsTheNext() = aFailedWriteFailsItsJobOnly(drop = false)

    @Test
    fun aBluetoothPrinterDisconnectedThroughTheWarningIsGoneAtTheNextStart() {
        // Only a bonded device is set up, with no GATT interceptor, so this test checks
        // registration and removal, not printing.
        pairedDevice("00:11:22:33:44:55")
        choose { click(R.id.ble_printer_ll); pickPairedDevice() }
        assertTrue(PrinterConfig.printerManager.printers.any { it is PrintByBle })
        choose { click(R.id.current_printer_discount_tv); find<WarningDialogFragment>().click(R.id.ok_btn) }
        // Confirming the disconnect also clears the saved BLE record, so a later config init finds
        // no BLE printer to register.
        assertNull(ManagerData.getBleDeviceExt())
        PrinterConfigManager.initPrinterConfig()
        assertTrue(PrinterConfig.printerManager.printers.none { it is PrintByBle })
    }

    @Test
    fun aPairedClassicPrinterPrintsOverItsRfcommSocket() {
        pairedDevice("00:11:22:33:44:77")
        choose { click(R.id.bluetooth_printer_ll); pickPairedDevice() }
        ticket("C-1")
        // The socket exists only once the first job opens it, so the test waits for it before
        // reading its sink.
        waitFor { PrinterConfig.bluetoothSocket != null }
        val sink = shadowOf(PrinterConfig.bluetoothSocket).outputStreamSink
        val received = ByteArrayOutputStream()
        // Each poll drains what the sink holds into received, so bytes pile up across polls until
        // the text appears.
        assertTrue(printed("TICKET C-1") { while (sink.available() > 0) received.write(sink.read()); received.toByteArray() })
    }

    @Test
    fun closingOneClassicPrinterLeavesAnotherClassicPrintersSocketOpen() {
        val (first, second) = listOf("00:11:22:33:44:78", "00:11:22:33:44:79").map { mac ->
            pairedDevice(mac)
            ShadowBluetoothDevice.reset() // else every device hands out the same socket
            // Each pair keeps the printer and the socket it left in PrinterConfig.bluetoothSocket
            // right after initPrinter, read before the next device replaces it.
            PrintByBluetooth(mac, 0, 0).also { assertTrue(it.initPrinter()) } to PrinterConfig.bluetoothSocket
        }
        // Closing the first printer must close only its own socket; after the second closes too,
        // the shared socket field must be null.
        first.first.closePrinter()
        assertFalse(first.second.isConnected)
        assertTrue(second.second.isConnected)
        second.first.closePrinter()
        assertNull(PrinterConfig.bluetoothSocket)
    }
}
