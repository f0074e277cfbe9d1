package cn.valririo.www.android_printer_setting

import android.content.res.Configuration
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.valririo.wholesale.PrinterConfigManager
import cn.valririo.www.android_printer_setting.data.ManagerData
import cn.valririo.www.android_printer_setting.printer.PopBakeKdsPrinter
import cn.valririo.www.android_printer_setting.printer.PopCloudPrinter
import cn.valririo.www.android_printer_setting.printer.PopNetPrinter
import cn.valririo.www.android_printer_setting.printer.PopPrinterSettingEntry
import cn.valririo.www.android_printer_setting.printer.PopPrinterSettingFragment
import cn.valririo.www.android_printer_setting.printer.PopUsbPrinter
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.mo.BleDeviceExt
import cn.valririo.www.mo.SdkUsbInfo
import cn.valririo.www.utils.show
import cn.valririo.www.view.PopValueSelector
import cn.valririo.www.view.SimpleWarningDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.CloudPrintServiceStandIn
import standin.NetPrinterStandIn

@RunWith(RobolectricTestRunner::class)
class PrinterSettingActivityTest {
    private lateinit var activity: PrinterSettingActivity
    /**
     * Kept so tests can rotate or recreate the activity. After recreate(), activity must be
     * reassigned, because the old instance is gone.
     */
    private lateinit var controller: ActivityController<PrinterSettingActivity>

    // PrinterConfig outlives a test while the saved settings do not, so it is reloaded as App does
    @Before
    fun start() {
        PrinterConfigManager.initPrinterConfig()
    }

    /**
     * Starts a fresh activity each call and returns its entry dialog, so values changed in
     * PrinterConfig since the last call are read again.
     */
    private fun open(): PopPrinterSettingEntry {
        controller = Robolectric.buildActivity(PrinterSettingActivity::class.java).setup()
        activity = controller.get()
        return find()
    }

    /**
     * Delegates to the activity's find(), which idles the main looper and then looks the fragment
     * up by its class name as tag.
     */
    private inline fun <reified T : Fragment> find(): T = activity.find()

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * Fills the IP field and taps either the connect or the test button, so validation and saving
     * run as they do for a user.
     */
    private fun PopNetPrinter.enter(ip: String, button: Int) {
        requireView().findViewById<EditText>(R.id.ip_et).setText(ip)
        click(button)
    }

    /**
     * Follows the user's path from the entry's info row to the picker's cloud row and returns the
     * cloud dialog that opens.
     */
    private fun openCloud(): PopCloudPrinter {
        open().click(R.id.info_ll)
        find<PopPrinterSettingFragment>().click(R.id.cloud_printer_ll)
        return find()
    }

    /** Picks the brand at that list position and fills the form; XP needs a name, the others a key. */
    private fun PopCloudPrinter.fill(position: Int, sn: String, key: String) = apply {
        // The spinner reports its selection through a posted callback. Idling the looper lets the
        // brand's form settle before the fields are set.
        requireView().findViewById<Spinner>(R.id.brand_sp).setSelection(position, false)
        shadowOf(Looper.getMainLooper()).idle()
        // All three fields are filled for every brand, so each brand reads only the ones it needs.
        for ((id, value) in listOf(R.id.sn_et to sn, R.id.key_et to key, R.id.name_et to "前台")) requireView().findViewById<EditText>(id).setText(value)
    }

    /** Taps the button and gives the status dialog's text once the service has answered ("" with no dialog). */
    private fun PopCloudPrinter.press(button: Int): String {
        // Without the reset, getLatestDialog could return a dialog from an earlier tap and make a
        // tap that opened none look answered.
        ShadowDialog.reset()
        click(button)
        val text = (ShadowDialog.getLatestDialog() ?: return "").findViewById<TextView>(R.id.tv_loading_text)
        // The service answers off the main thread. Each poll idles the looper so the answer posted
        // back reaches the label, and it gives up after 10 s.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); text.text.isNotEmpty() }
        return text.text.toString()
    }

    @Test
    fun cloudReceiptPrintersOfEachBrandAreBoundSavedAndShown() {
        val names = listOf(R.string.feie_printer, R.string.yly_printer, R.string.cs_cloud_printer, R.string.xp_cloud_printer)
        // Position p picks names[p] and is expected to save brand p + 1. For example, position 2
        // gives brand 3 and serial "B2".
        for (position in 0..3) {
            // Clears the saved cloud printer so each brand is bound from an unbound state.
            ManagerData.saveSdkCloudPrinter(null)
            assertEquals("添加打印机成功", openCloud().fill(position, "B$position", "K").press(R.id.connect_tv))
            assertEquals("$position", "K", CloudPrintServiceStandIn.bound[position + 1]?.get("B$position")?.serverSecretKey)
            assertEquals(position + 1, ManagerData.getSdkCloudPrinter()!!.brand)
            assertEquals(activity.getString(names[position]), find<PopPrinterSettingFragment>().text(R.id.current_printer_name_tv))
        }
        for (position in 0..1) {
            ManagerData.saveSdkCloudPrinter(null)
            // A serial already bound under another key is refused with this message. Only the
            // first two brands are checked here.
            assertEquals("打印机B${position}已用另一密钥绑定", openCloud().fill(position, "B$position", "other").press(R.id.connect_tv))
        }
        // The dialog from the last refused bind is still shown and is reused.
        val cloud = find<PopCloudPrinter>()
        // An empty serial opens no status dialog, so press gives "" and a toast asks for the
        // serial instead.
        assertEquals("", cloud.fill(0, "", "K").press(R.id.connect_tv))
        assertEquals(activity.getString(R.string.input_printer_sn), ShadowToast.getTextOfLatestToast())
        // Feie answers the same key again as already added, which counts as bound
        assertEquals("添加打印机成功", cloud.fill(0, "B0", "K").press(R.id.connect_tv))
    }

    @Test
    fun aBoundCloudPrinterIsTestedAtMostOnceIn3SecondsAndRemoved() {
        ManagerData.saveSdkCloudPrinter(null)
        // A bound printer must exist before the picker offers its current-printer settings.
        openCloud().fill(0, "T1", "K").press(R.id.connect_tv)
        val picker = find<PopPrinterSettingFragment>()
        picker.click(R.id.current_printer_setting_tv)
        // turning the screen keeps the open dialogs, which take constructor arguments
        controller.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        // Looked up again because the configuration change recreated the fragments.
        val cloud = find<PopCloudPrinter>()
        assertEquals("打印机测试成功", cloud.press(R.id.test_tv))
        // The service receives the test string with "<BR>" appended.
        assertEquals(activity.getString(R.string.printer_test) + "<BR>", CloudPrintServiceStandIn.sent.last())
        // A second test tap right after the first opens no dialog and only warns by toast.
        assertEquals("", cloud.press(R.id.test_tv))
        assertEquals(activity.getString(R.string.print_test_warning), ShadowToast.getTextOfLatestToast())
        cloud.click(R.id.disconnect_tv)
        assertNull(ManagerData.getSdkCloudPrinter())
        // Removing the printer also hides the current-printer row in the picker that is still
        // open.
        assertEquals(View.GONE, picker.requireView().findViewById<View>(R.id.current_printer_ll).visibility)
    }

    @Test
    fun entryShowsTheReceiptPrinterKind() {
        assertEquals("", open().text(R.id.info_tv))
        PrinterConfig.printerUsbInfos.add(SdkUsbInfo())
        assertEquals(activity.getString(R.string.usb_printer), open().text(R.id.info_tv))
        PrinterConfig.bleDeviceExts.add(BleDeviceExt("BT", "00:11:22:33:44:55", 0, 1L))
        assertEquals(activity.getString(R.string.bluetooth_printer_str), open().text(R.id.info_tv))
        PrinterConfig.receiptIp = "127.0.0.1"
        assertEquals(activity.getString(R.string.net_printer), open().text(R.id.info_tv))
    }

    @Test
    fun chosenValuesAreSavedShownAndReadBackAtStart() {
        val entry = open()
        // Each triple holds the row to tap, the list position to choose, and the view that shows
        // the choice.
        for ((row, position, shown) in listOf(
            Triple(R.id.printer_num_ll, 2, R.id.printer_num_et), Triple(R.id.paper_width_ll, 1, R.id.paper_width_tv),
            Triple(R.id.printer_page_size_ll, 3, R.id.printer_page_size_tv), Triple(R.id.printer_speed_ll, 5, R.id.printer_speed_tv))) {
            entry.click(row)
            val lv = find<PopValueSelector>().requireView().findViewById<ListView>(R.id.lv)
            lv.performItemClick(null, position, position.toLong())
            // The shown text must equal the adapter item at the chosen position.
            assertEquals(lv.adapter.getItem(position), entry.text(shown))
        }
        // The in-memory speed is changed so that the reload has to take the saved value.
        PrinterConfig.printerSpeed = 70
        PrinterConfigManager.initPrinterConfig()
        // Worked through the choices above: count position 2 gives 3, width position 1 gives
        // "80mm", page size position 3 gives 3, and speed position 5 gives Int.MAX_VALUE, shown as
        // "不限速".
        assertEquals(3, PrinterConfig.receiptPrintCnt)
        assertEquals("80mm", PrinterConfig.ticketTemp)
        assertEquals(3, PrinterConfig.printerPageSize)
        assertEquals(Int.MAX_VALUE, PrinterConfig.printerSpeed)
        val reopened = open()
        assertEquals(listOf("3KB", "不限速"), listOf(reopened.text(R.id.printer_page_size_tv), reopened.text(R.id.printer_speed_tv)))
    }

    @Test
    fun imageFlagsAreSavedWhenTheEntryCloses() {
        val entry = open()
        // The three boxes are toggled but, as the test name says, saved only when close_ib is
        // tapped.
        entry.click(R.id.print_as_image_cb)
        entry.click(R.id.force_print_as_image_cb)
        entry.click(R.id.print_image_use_new_cmd_cb)
        entry.click(R.id.close_ib)
        // the new-command box starts checked, so the click turns it off
        assertEquals(listOf(true, true, false), listOf(ManagerData.getPrintAsImage(), ManagerData.getForcePrintAsImage(), ManagerData.getPrintImageUseNewCmd()))
        // Closing the entry also finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lanPrinterIpIsCheckedTestedAndSaved() {
        open().click(R.id.info_ll)
        val picker = find<PopPrinterSettingFragment>()
        picker.click(R.id.net_printer_ll)
        val net = find<PopNetPrinter>()
        // "300.1.2" has an octet above 255 and only three parts, so connect is refused with the IP
        // error toast.
        net.enter("300.1.2", R.id.connect_tv)
        assertEquals(activity.getString(R.string.input_ip_error), ShadowToast.getTextOfLatestToast())
        // Clears the toast so the next assertion cannot pass on the previous one.
        ShadowToast.reset()
        net.enter("", R.id.test_tv)
        assertEquals(activity.getString(R.string.input_ip_error), ShadowToast.getTextOfLatestToast())
        val printer = NetPrinterStandIn.onFreeLoopbackAddress()
        try {
            net.enter(printer.host, R.id.test_tv)
            // ISO-8859-1 maps each byte to one char, so the GBK bytes of the test text can be
            // searched for in the raw bytes received.
            val text = String(activity.getString(R.string.printer_test).toByteArray(charset("GBK")), Charsets.ISO_8859_1)
            assertTrue(waitFor { String(printer.bytes(), Charsets.ISO_8859_1).contains(text) })
        } finally {
            printer.close()
        }
        net.enter(printer.host, R.id.connect_tv)
        assertEquals(printer.host, ManagerData.getReceiptPrinterIpInfo())
        assertEquals(printer.host, picker.text(R.id.current_printer_name_tv))
    }

    @Test
    fun labelMarginsAndLineHeightAreSavedShownPrintedAndReadBackAtStart() {
        open()
        // The dialog is shown directly, with a callback that does nothing.
        PopNetPrinter(0, 1, 3L, null, false).also { it.callback = { _, _ -> } }.show(activity)
        for ((id, value) in listOf(R.id.top_margin_et to "16", R.id.left_margin_et to "24", R.id.line_height_et to "10")) find<PopNetPrinter>().requireView().findViewById<EditText>(id).setText(value)
        val printer = NetPrinterStandIn.onFreeLoopbackAddress()
        try {
            find<PopNetPrinter>().enter(printer.host, R.id.connect_tv)
            // A new dialog must load the saved margins into its fields.
            PopNetPrinter(0, 1, 3L, null, false).show(activity)
            val net = find<PopNetPrinter>()
            assertEquals(listOf("16", "24", "10"), listOf(R.id.top_margin_et, R.id.left_margin_et, R.id.line_height_et).map { net.text(it) })
            net.enter(printer.host, R.id.test_tv)
            // the second test line: left margin, then the top margin and one 30-dot line with 10 added
            assertTrue(waitFor { String(printer.bytes(), Charsets.ISO_8859_1).contains("TEXT 24,56,") })
        } finally {
            printer.close()
        }
        // The in-memory margins are zeroed so the reload has to restore 16, 24 and 10 from the
        // saved settings.
        PrinterConfig.labelTopMargin = 0
        PrinterConfig.labelLeftMargin = 0
        PrinterConfig.labelTextSpace = 0
        PrinterConfigManager.initPrinterConfig()
        assertEquals(listOf(16, 24, 10), listOf(PrinterConfig.labelTopMargin, PrinterConfig.labelLeftMargin, PrinterConfig.labelTextSpace))
    }

    @Test
    fun usbPrinterIsChosenAndDisconnected() {
        // vendor and product 0x154f count as a printer without interfaces
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x154f, 0x154f, 0, 0, 0, "Maker", "Receipt", "1.0", arrayOf(), "S1", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "S1" })
        // The device is registered with permission granted, so choosing it needs no permission
        // prompt.
        shadowOf(PrinterConfig.app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        open().click(R.id.info_ll)
        val picker = find<PopPrinterSettingFragment>()
        picker.click(R.id.usb_printer_ll)
        val usb = find<PopUsbPrinter>()
        // Chooses the only listed device, which both saves it and names it in the picker.
        usb.requireView().findViewById<ListView>(R.id.lv).performItemClick(null, 0, 0)
        assertEquals(device.deviceName, picker.text(R.id.current_printer_name_tv))
        assertEquals("Receipt", ManagerData.getUsbPrinterInfo()!!.productName)
        usb.click(R.id.disconnect_btn)
        // Removal happens only after the warning dialog is confirmed.
        find<SimpleWarningDialogFragment>().click(R.id.ok_btn)
        assertNull(ManagerData.getUsbPrinterInfo())
        // The in-memory USB list is emptied as well as the saved info.
        assertTrue(PrinterConfig.printerUsbInfos.isEmpty())
        assertEquals(View.GONE, picker.requireView().findViewById<View>(R.id.current_printer_ll).visibility)
    }

    @Test
    fun kdsIpAndBakeKdsOpenAndSave() {
        // Set before any settings view opens.
        PrinterConfig.isPadIndustryBake = true
        open()
        val picker = PopPrinterSettingFragment.newInstance(17, 1, 1L)
        picker.backToPrePage = { _, _, _ -> }
        picker.show(activity)
        find<PopPrinterSettingFragment>().click(R.id.bak_kds_printer_ll)
        assertEquals("请先在云端新增裱花间", ShadowToast.getTextOfLatestToast())
        // With that toast, no bake KDS dialog is added.
        assertNull(activity.supportFragmentManager.findFragmentByTag(PopBakeKdsPrinter::class.java.name))
        picker.click(R.id.kds_printer_ll)
        find<PopNetPrinter>().enter("127.0.0.1", R.id.connect_tv)
        // The KDS row saves the address as the receipt printer and also sets the KDS flag.
        assertTrue(ManagerData.getReceiptPrinterIpInfo() == "127.0.0.1" && ManagerData.getReceiptPrinterIsKds())
        assertEquals(activity.getString(R.string.current_printer_pb, activity.getString(R.string.printer_kds)), picker.text(R.id.current_printer_title_tv))
        // recreated by the system while it is shown, it comes back and closes as it does when opened
        PopBakeKdsPrinter(1L, null).show(activity)
        activity = controller.recreate().get()
        // Runs what the restored fragments post, so the bake KDS dialog can close before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(PopBakeKdsPrinter::class.java.name))
    }
}
