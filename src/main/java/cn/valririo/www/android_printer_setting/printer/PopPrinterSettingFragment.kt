/*
 * Dialog fragment that shows which printer source is currently bound to one printer uid and lets
 * the user edit it, disconnect it, or pick a new network, KDS, cloud, Bluetooth, bake KDS or USB
 * printer. onCreateView loads the current source from PrinterConfig. From then on five nullable
 * fields (currentIp, cloudPrinter, bleDevice, bakeKdsResult, usbInfo) are the shared state that
 * updateCurrentPrinterView, onClick and showReplaceWarning all test in the same IP, cloud,
 * Bluetooth, bake KDS, USB priority. Picking a new source goes through showReplaceWarning, which
 * clears the current one after confirmation and then opens the matching sub-dialog. Each
 * sub-dialog reports back through a callback that updates a field and redraws, and closing reports
 * the result to backToPrePage.
 */
package cn.valririo.www.android_printer_setting.printer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.printer.listeners.UsbInfoSelectedCallback

import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.android_printer_setting.data.ManagerData
import cn.valririo.www.android_printer_setting.databinding.PopPrinterSettingNewBinding
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.otto.SettingEvent
import cn.valririo.www.hardware.bluetooth.BluetoothHelper
import cn.valririo.www.mo.BleDeviceExt
import cn.valririo.www.mo.BluetoothDevice.BluetoothDeviceEnum
import cn.valririo.www.mo.KdsBakeResult
import cn.valririo.www.mo.LocalUserPrinter
import cn.valririo.www.mo.SdkCloudPrinter
import cn.valririo.www.mo.SdkUsbInfo
import cn.valririo.www.service.`fun`.PrinterManager
import cn.valririo.www.utils.isFastDoubleClick
import cn.valririo.www.utils.show
import cn.valririo.www.utils.showToast
import cn.valririo.www.view.BaseDialogFragment
import cn.valririo.www.view.DialogCallBack
import cn.valririo.www.view.WarningDialogFragment

class PopPrinterSettingFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * The caller must assign this before the close icon is tapped, since reading an unset lateinit
     * throws. It receives printerUid, the label of the current source kind (empty when none) and
     * isKds.
     */
    lateinit var backToPrePage: (Long, String, Boolean) -> Unit

    /**
     * type, printType and printerUid are filled from the arguments bundle in onCreate and stay 0
     * when no bundle was given.
     */
    private var type = 0
    private var printType = 0
    private var printerUid = 0L

    private var _binding: PopPrinterSettingNewBinding? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Every callback below redraws through
     * it, so the callbacks must fire while the view exists or this throws.
     */
    private val binding get() = _binding!!

    /**
     * This field, with currentIp, bleDevice, bakeKdsResult and usbInfo, describes the current
     * source. More than one can be non-null, and every reader settles that by testing IP, cloud,
     * Bluetooth, bake KDS, then USB in turn.
     */
    private var cloudPrinter: SdkCloudPrinter? = null
    /**
     * Starts from the saved flag and is replaced when the network dialog reports back. For an IP
     * source it chooses between the network and KDS label and icon.
     */
    var isKds = ManagerData.getReceiptPrinterIsKds()
    private var bleDevice: BleDeviceExt? = null
    private var bakeKdsResult: KdsBakeResult? = null
    internal var usbInfo: SdkUsbInfo? = null

    var showName: String? = null

    /**
     * Seeded from the saved receipt IP, so an IP configured earlier shows as the current printer
     * as soon as the view is built.
     */
    var currentIp: String? = PrinterConfig.receiptIp

    /**
     * A new IP becomes both the shown printer and the saved receipt IP in PrinterConfig and
     * ManagerData, which also keeps its KDS flag.
     */
    private val netCallback: (String?, Boolean) -> Unit = { ip, kds ->
        currentIp = ip
        isKds = kds
        updateCurrentPrinterView()

        PrinterConfig.receiptIp = ip

        ManagerData.saveReceiptPrinterIpInfo(ip)
        ManagerData.saveReceiptPrinterIsKds(kds)
    }

    /**
     * Replaces the cloud printer with whatever the cloud dialog returns, null included, then
     * redraws. Nothing is persisted here.
     */
    private val cloudCallback: (SdkCloudPrinter?) -> Unit = {
        cloudPrinter = it
        updateCurrentPrinterView()
    }

    /**
     * Replaces the bake KDS result with the dialog's value, null included, then redraws.
     */
    private val kdsCallback: (KdsBakeResult?) -> Unit = {
        bakeKdsResult = it
        updateCurrentPrinterView()
    }

    /**
     * Handles both the Bluetooth dialog's result and the null passed after a disconnect.
     */
    private val bluetoothCallback: (BleDeviceExt?) -> Unit = {
        bleDevice = it
        bleDevice?.run {
            // Inside run, it still names the lambda argument, which equals bleDevice here. add
            // returns a Boolean, never null, so the elvis branch saves null only when the argument
            // itself was null.
            ManagerData.saveBleDeviceExt(it)

            PrinterConfig.bleDeviceExts.add(it)
        } ?: ManagerData.saveBleDeviceExt(null)

        updateCurrentPrinterView()
    }

    /**
     * Every view registered in onCreateView routes here and is matched by identity against the
     * binding's views.
     */
    override fun onClick(v: View?) {
        // Drops the tap when the helper reports a repeat too soon after the previous one, so a
        // double tap cannot open two dialogs.
        if (isFastDoubleClick()) {
            return
        }

        when (v) {
            binding.titleRl.closeIv() -> {
                dismissAllowingStateLoss()

                // The label follows the same priority as the current-printer view. For example, an
                // IP with isKds true gives the KDS label, and with no source set at all the label
                // is empty.
                val type = if (!currentIp.isNullOrEmpty()) {
                    if (!isKds) getString(R.string.net_printer) else getString(R.string.printer_kds)
                } else if (cloudPrinter != null) {
                    getString(R.string.cloud_printer)
                } else if (bleDevice != null) {
                    getString(R.string.bluetooth_printer_str)
                } else if (bakeKdsResult != null) {
                    getString(R.string.bake_kds)
                } else if (usbInfo != null) {
                    getString(R.string.usb_printer)
                } else {
                    ""
                }

                backToPrePage(printerUid, type, isKds)
            }

            binding.currentPrinterDiscountTv -> {
                // Disconnect only: showSettingView is false and there is no follow-up, so
                // confirming just clears the current source.
                showReplaceWarning(false, null)
            }

            // Opens the editor for whichever source is current, passing its existing data; the
            // check order here matches the current-printer view.
            binding.currentPrinterSettingTv -> {
                if (!currentIp.isNullOrEmpty()) {
                    PopNetPrinter(type, printType, printerUid, currentIp, isKds)
                        .also {
                            it.callback = netCallback
                        }
                        .show(this)
                } else if (cloudPrinter != null) {
                    PopCloudPrinter(printerUid, cloudPrinter!!, printType)
                        .also {
                            it.callback = cloudCallback
                        }
                        .show(this)
                } else if (bakeKdsResult != null && bleDevice == null) {
                    // Reached only when bleDevice is null, so Bluetooth still takes precedence
                    // over bake KDS, as in updateCurrentPrinterView.
                    PopBakeKdsPrinter(printerUid, bakeKdsResult!!)
                        .also {
                            it.callback = kdsCallback
                        }
                        .show(this)
                } else if (bleDevice != null) {
                    // The stored device and its isVersion3 flag are handed over for editing, and
                    // printerUid is passed as both the first and the last argument.
                    PopBluetoothPrinter(
                        printerUid,
                        bleDevice!!,
                        bleDevice!!.isVersion3,
                        BluetoothDeviceEnum.POS_PRINTER,
                        printerUid
                    )
                        .also {
                            it.callback = bluetoothCallback
                        }
                        .show(this)
                } else if (usbInfo != null) {
                    // The first argument is 0 for the receipt print type and 1 for any other; for
                    // example, printType equal to PRINT_TYPE_RECEIPT gives 0.
                    PopUsbPrinter(
                        if (printType == SdkCloudPrinter.PRINT_TYPE_RECEIPT) 0 else 1,
                        printerUid
                    )
                        .also {
                            // The USB dialog reports through a UsbInfoSelectedCallback wrapping
                            // this fragment, not through a lambda field.
                            it.callback = UsbInfoSelectedCallback(this@PopPrinterSettingFragment)
                        }
                        .show(this)
                }
            }

            binding.netPrinterLl -> {
                // Each new-printer row goes through showReplaceWarning with showSettingView true,
                // so any current source is disconnected before the blank editor opens. When
                // nothing is set, the editor opens at once.
                showReplaceWarning(true) {
                    // A null IP and a false KDS flag open the network dialog blank. The KDS row
                    // below differs only by passing true.
                    PopNetPrinter(type, printType, printerUid, null, false)
                        .also {
                            it.callback = netCallback
                        }
                        .show(this)
                }
            }

            binding.cloudPrinterLl -> {
                showReplaceWarning(true) {
                    PopCloudPrinter(printerUid, null, printType)
                        .also {
                            it.callback = cloudCallback
                        }
                        .show(this)
                }
            }

            binding.bakKdsPrinterLl -> {
                showReplaceWarning(true) {
                    // Unlike the other new-printer rows, this passes the current bakeKdsResult,
                    // which is null once the warning has cleared a bake KDS source.
                    PopBakeKdsPrinter(printerUid, bakeKdsResult)
                        .also {
                            it.callback = kdsCallback
                        }
                        .show(this)
                }
            }

            binding.blePrinterLl -> {
                // Both Bluetooth rows stop with a hint instead of a dialog when there is no
                // adapter or it is switched off.
                var hasNoBluetooth = false

                val bluetoothAdapter = BluetoothHelper.getBAdapter()
                if (bluetoothAdapter == null) {
                    hasNoBluetooth = true

                    showToast(R.string.has_no_bluetooth)
                } else {
                    if (!bluetoothAdapter.isEnabled) {
                        hasNoBluetooth = true

                        showToast(R.string.turn_on_bluetooth_hint)
                    }
                }

                if (hasNoBluetooth) {
                    return
                }

                showReplaceWarning(true) {
                    // The third argument stands where isVersion3 goes in the edit branch: false
                    // for this row, true for the bluetooth row below.
                    PopBluetoothPrinter(printerUid, null, false, BluetoothDeviceEnum.POS_PRINTER, printerUid)
                        .also {
                            it.callback = bluetoothCallback
                        }
                        .show(this)
                }
            }

            binding.bluetoothPrinterLl -> {
                var hasNoBluetooth = false

                val bluetoothAdapter = BluetoothHelper.getBAdapter()
                if (bluetoothAdapter == null) {
                    hasNoBluetooth = true

                    showToast(R.string.has_no_bluetooth)
                } else {
                    if (!bluetoothAdapter.isEnabled) {
                        hasNoBluetooth = true

                        showToast(R.string.turn_on_bluetooth_hint)
                    }
                }

                if (hasNoBluetooth) {
                    return
                }

                showReplaceWarning(true) {
                    PopBluetoothPrinter(printerUid, null, true, BluetoothDeviceEnum.POS_PRINTER, printerUid)
                        .also {
                            it.callback = bluetoothCallback
                        }
                        .show(this)
                }
            }

            binding.kdsPrinterLl -> {
                showReplaceWarning(true) {
                    // Same network dialog as the network row but with the KDS flag true.
                    // netCallback then stores whatever flag the dialog reports.
                    PopNetPrinter(type, printType, printerUid, null, true)
                        .also {
                            it.callback = netCallback
                        }
                        .show(this)
                }
            }

            binding.usbPrinterLl -> {
                showReplaceWarning(true) {
                    PopUsbPrinter(
                        if (printType == SdkCloudPrinter.PRINT_TYPE_RECEIPT) 0 else 1,
                        printerUid
                    )
                        .also {
                            // Inside this lambda, this is still the fragment, so the callback
                            // wraps the same instance as in the edit branch.
                            it.callback = UsbInfoSelectedCallback(this)
                        }
                        .show(this)
                }
            }

            else -> {}
        }
    }

    /**
     * Reads the values packed by newInstance. This runs before onCreateView, so type is known when
     * row visibility is decided.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            type = it.getInt("type")
            printType = it.getInt("printType")
            printerUid = it.getLong("printerUid")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container. The binding is released again in
        // onDestroyView.
        _binding = PopPrinterSettingNewBinding.inflate(inflater, container, false)

        // showName only reaches the title if it is set before the view is built.
        binding.titleRl.setTitleName(getPrinterSettingName(printerUid, showName))
        binding.titleRl.closeIv().setOnClickListener(this)

        // Only the first cloud printer found for this uid becomes current.
        val cloudPrinters = PrinterManager.printerDataExt.searchCloudPrinters(arrayOf(printerUid))
        if (cloudPrinters.isNotEmpty()) {
            cloudPrinter = cloudPrinters[0]

            cloudPrinter!!.brand
        }

        // A Bluetooth entry counts only if it targets this uid and is of the printer device kind.
        bleDevice =
            PrinterConfig.bleDeviceExts.firstOrNull { it.targetUid == printerUid && it.deviceType == BleDeviceExt.DEVICE_PRINTER }

        // A local user printer counts as bake KDS only with the bake-KDS device type. Its stored
        // JSON is parsed with the shared Gson into a KdsBakeResult.
        PrinterConfig.localUserPrinters.firstOrNull { it.userPrinter.uid == printerUid && it.deviceType == LocalUserPrinter.DEVICE_TYPE_BAKE_KDS }
            ?.let {
                bakeKdsResult = PrinterConfig.gson.fromJson(it.bakeKds, KdsBakeResult::class.java)
            }

        // The USB entry is simply the first in the list and is not matched against printerUid.
        if (PrinterConfig.printerUsbInfos.isNotEmpty()) {
            usbInfo = PrinterConfig.printerUsbInfos[0]
        }

        // Drawn only after all five sources are loaded, so the priority check sees every one of
        // them.
        updateCurrentPrinterView()

        binding.currentPrinterDiscountTv.setOnClickListener(this)
        binding.currentPrinterSettingTv.setOnClickListener(this)
        binding.netPrinterLl.setOnClickListener(this)
        binding.cloudPrinterLl.setOnClickListener(this)
        binding.bakKdsPrinterLl.setOnClickListener(this)
        binding.blePrinterLl.setOnClickListener(this)
        binding.bluetoothPrinterLl.setOnClickListener(this)
        binding.kdsPrinterLl.setOnClickListener(this)
        binding.usbPrinterLl.setOnClickListener(this)

        // The bake KDS row needs both the kitchen printer type and the bake industry flag, while
        // the KDS row below needs only the kitchen type.
        binding.bakKdsPrinterLl.visibility = if (type == SettingEvent.TYPE_KITCHEN_PRINTER && PrinterConfig.isPadIndustryBake) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.kdsPrinterLl.visibility = if (type == SettingEvent.TYPE_KITCHEN_PRINTER) {
            View.VISIBLE
        } else {
            View.GONE
        }

        return binding.getRoot()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Any later access through binding throws, so nothing may redraw after this point.
        _binding = null
    }


    // When a printer is connected, asks to disconnect it first; runs onShowSettingView afterwards
    fun showReplaceWarning(showSettingView: Boolean, onShowSettingView: (() -> Unit)?) {
        // The warning is skipped only when no source is set, and then the follow-up runs directly.
        var dontShowReplaceWarning = false

        if ((currentIp.isNullOrEmpty() && cloudPrinter == null && bleDevice == null && bakeKdsResult == null && usbInfo == null)) {
            dontShowReplaceWarning = true
        }

        if (dontShowReplaceWarning) {
            onShowSettingView?.invoke()
        } else {
            // Label for the confirmation text, checked IP, cloud, Bluetooth, bake KDS, then USB,
            // the same order used when disconnecting.
            val hintName = if (!currentIp.isNullOrEmpty()) {
                currentIp!!
            } else if (cloudPrinter != null) {
                // The cloud label depends on the brand. An unrecognized brand falls back to the
                // same label as BRAND_FEIE.
                when (cloudPrinter!!.brand) {
                    SdkCloudPrinter.BRAND_FEIE -> {
                        getString(R.string.feie_printer)
                    }

                    SdkCloudPrinter.BRAND_YLY -> {
                        getString(R.string.yly_printer)
                    }

                    SdkCloudPrinter.BRAND_CHASE -> {
                        getString(R.string.cs_cloud_printer)
                    }

                    SdkCloudPrinter.BRAND_XP -> {
                        getString(R.string.xp_cloud_printer)
                    }

                    SdkCloudPrinter.BRAND_XP_NEW -> {
                        getString(R.string.xp_cloud_printer_new)
                    }

                    else -> {
                        getString(R.string.feie_printer)
                    }
                }
            } else if (bleDevice != null) {
                bleDevice!!.name
            } else if (bakeKdsResult != null) {
                bakeKdsResult!!.showClientNo()
            } else if (usbInfo != null) {
                usbInfo!!.deviceName
            } else {
                // Not reached in practice, since the current-printer check above guarantees some
                // source is set.
                currentIp!!
            }

            // Both texts embed hintName in brackets. The longer form is used when a new printer is
            // to be added afterwards.
            val message = if (showSettingView) {
                "添加新的打印机\n需要先断开正在连接的设备\n【$hintName】"
            } else {
                "是否断开正在连接的设备\n【$hintName】"
            }

            // Only the positive button acts. Negative and close leave every field as it was and
            // skip onShowSettingView.
            WarningDialogFragment.newInstance(message)
                .also {
                    it.setDialogCallBack(object : DialogCallBack {
                        override fun doPositiveClick(data: Intent?) {
                            // Only the first set source in priority order is cleared. For example,
                            // with both an IP and a cloud printer set, confirming clears the IP,
                            // the view then shows the cloud printer, and onShowSettingView still
                            // runs.
                            if (!currentIp.isNullOrEmpty()) {
                                // Both the stored and the in-memory receipt IP are blanked, so a
                                // freshly built dialog does not reseed currentIp.
                                ManagerData.saveReceiptPrinterIpInfo("")
                                PrinterConfig.receiptIp = ""
                                currentIp = null
                            } else if (cloudPrinter != null) {
                                ManagerData.saveSdkCloudPrinter(null)
                                cloudPrinter = null
                            } else if (bleDevice != null) {
                                // cleared and saved as the Bluetooth dialog's Disconnect does
                                PopBluetoothPrinter.disconnectDevice(bleDevice!!) { bluetoothCallback(null) }
                            } else if (bakeKdsResult != null) {
                                // The bake KDS entry is turned back into a plain printer and
                                // saved. If no matching entry exists, bakeKdsResult stays set.
                                PrinterConfig.localUserPrinters.firstOrNull {
                                    it.userPrinter.uid == printerUid && it.deviceType == LocalUserPrinter.DEVICE_TYPE_BAKE_KDS
                                }?.let {
                                    it.bakeKds = null
                                    it.deviceType = LocalUserPrinter.DEVICE_TYPE_PRINTER

                                    ManagerData.saveLocalUserPrinter(it)

                                    bakeKdsResult = null
                                }
                            } else if (usbInfo != null) {
                                // Also removed from the shared list, since onCreateView would
                                // otherwise pick it up again as the first entry.
                                PrinterConfig.printerUsbInfos.remove(usbInfo)

                                ManagerData.saveUsbPrinterInfo(null)
                                usbInfo = null
                            }

                            // For Bluetooth, bleDevice is cleared only when disconnectDevice
                            // invokes its callback, which redraws once more.
                            updateCurrentPrinterView()

                            onShowSettingView?.invoke()
                        }

                        override fun doNegativeClick() {

                        }

                        override fun closeClick() {

                        }
                    })
                }
                .show(this)
        }
    }

    /**
     * When nothing is set, hides the title, the current-printer block and the switch header.
     * Otherwise it fills them from the highest-priority source.
     */
    fun updateCurrentPrinterView() {
        if ((currentIp.isNullOrEmpty() && cloudPrinter == null && bleDevice == null && bakeKdsResult == null && usbInfo == null)) {
            binding.currentPrinterTitleTv.visibility = View.GONE
            binding.currentPrinterLl.visibility = View.GONE

            binding.currentPrinterSwitchTitleLl.visibility = View.GONE
        } else {
            binding.currentPrinterTitleTv.visibility = View.VISIBLE
            binding.currentPrinterLl.visibility = View.VISIBLE

            binding.currentPrinterSwitchTitleLl.visibility = View.VISIBLE

            if (!currentIp.isNullOrEmpty()) {
                binding.currentPrinterNameTv.text = currentIp
                // An IP source has no second line.
                binding.currentPrinterSubTv.visibility = View.GONE

                if (!isKds) {
                    binding.currentPrinterTitleTv.text = getString(R.string.current_printer_pb, getString(R.string.net_printer))
                    binding.currentPrinterIconIv.setImageResource(R.drawable.printer_wifi)
                } else {
                    binding.currentPrinterTitleTv.text = getString(R.string.current_printer_pb, getString(R.string.printer_kds))
                    binding.currentPrinterIconIv.setImageResource(R.drawable.printer_kds)
                }
            } else if (cloudPrinter != null) {
                binding.currentPrinterTitleTv.text = getString(R.string.current_printer_pb, getString(R.string.cloud_printer))
                binding.currentPrinterIconIv.setImageResource(R.drawable.printer_cloud)

                binding.currentPrinterNameTv.text = cloudPrinter!!.brandName

                // The second line shows the server name only when it is non-empty.
                if (cloudPrinter?.serverName.isNullOrEmpty()) {
                    binding.currentPrinterSubTv.visibility = View.GONE
                } else {
                    binding.currentPrinterSubTv.text = cloudPrinter!!.serverName
                    binding.currentPrinterSubTv.visibility = View.VISIBLE
                }
            } else if (bleDevice != null) {
                binding.currentPrinterTitleTv.text = getString(R.string.current_printer_pb, getString(R.string.bluetooth_printer_str))

                // isVersion3 picks between the two Bluetooth icons, and the MAC address is always
                // shown under the name.
                if (!bleDevice!!.isVersion3) {
                    binding.currentPrinterIconIv.setImageResource(R.drawable.printer_ble)
                } else {
                    binding.currentPrinterIconIv.setImageResource(R.drawable.printer_bluetooth)
                }

                binding.currentPrinterNameTv.text = bleDevice!!.name
                binding.currentPrinterSubTv.text = bleDevice!!.macAddress
                binding.currentPrinterSubTv.visibility = View.VISIBLE
            } else if (bakeKdsResult != null) {
                binding.currentPrinterTitleTv.text = getString(R.string.current_printer_pb, getString(R.string.bake_kds))
                binding.currentPrinterIconIv.setImageResource(R.drawable.printer_bak_kds)
                // Shows the raw clientNo, whereas the warning text uses showClientNo().
                binding.currentPrinterNameTv.text = bakeKdsResult!!.clientNo
                binding.currentPrinterSubTv.text = bakeKdsResult!!.storeCompany
                binding.currentPrinterSubTv.visibility = View.VISIBLE
            } else if (usbInfo != null) {
                binding.currentPrinterTitleTv.text = getString(R.string.current_printer_pb, getString(R.string.usb_printer))
                binding.currentPrinterIconIv.setImageResource(R.drawable.usb_printer_checked)
                binding.currentPrinterNameTv.text = usbInfo!!.deviceName
                binding.currentPrinterSubTv.visibility = View.GONE
            }
        }
    }

    companion object {
        const val DEVICE_TYPE_OTHER = 0
        const val DEVICE_TYPE_RECEIPT_PRINTER = 1
        const val DEVICE_TYPE_LABEL_PRINTER = 2

        /**
         * Packs the three values under the keys onCreate reads. Without this bundle, type,
         * printType and printerUid stay 0.
         */
        fun newInstance(type: Int, printType: Int, printerUid: Long): PopPrinterSettingFragment {
            return PopPrinterSettingFragment()
                .also {
                    it.arguments = Bundle().apply {
                        putInt("type", type)
                        putInt("printType", printType)
                        putLong("printerUid", printerUid)
                    }
                }
        }
    }
}
