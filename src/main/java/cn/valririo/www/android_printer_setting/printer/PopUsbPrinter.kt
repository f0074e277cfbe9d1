/*
 * Shows a dialog that lists attached USB devices and lets the user pick one, saving the choice and
 * passing it back to the caller. onCreateView inflates the views, and setViews sets the title and,
 * for every type except readers, registers UsbReceiver. loadDevices then builds the list and marks
 * the previously saved device as selected. A row tap or a granted permission broadcast goes to
 * onPrinterConnected, which builds an SdkUsbInfo, stores it in ManagerData and
 * PrinterConfig.printerUsbInfos, and invokes callback. Attach and detach broadcasts rerun
 * loadDevices, and onDestroyView unregisters the receiver and drops both bindings.
 */
package cn.valririo.www.android_printer_setting.printer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.android_printer_setting.data.ManagerData
import cn.valririo.www.android_printer_setting.databinding.AdapterUsbConnectedBinding
import cn.valririo.www.android_printer_setting.databinding.PopPrinterUsbBinding
import cn.valririo.www.android_printer_setting.printer.usb_printer.UsbPrinterAdapter
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.hardware.printer.util.ListUtil
import cn.valririo.www.mo.SdkUsbInfo
import cn.valririo.www.service.`fun`.PrinterManager
import cn.valririo.www.utils.hasPermission
import cn.valririo.www.utils.show
import cn.valririo.www.utils.showToast
import cn.valririo.www.utils.UsbUtil
import cn.valririo.www.view.BaseDialogFragment
import cn.valririo.www.view.DialogCallBack
import cn.valririo.www.view.SimpleWarningDialogFragment
import com.gg.reader.api.dal.communication.AndroidUsbHidClient

/**
 * Dialog for picking one USB device. addType 3 lists USB HID RFID readers; every other addType
 * lists USB printers from UsbManager. Tapping a device saves it through ManagerData and hands it back.
 */
class PopUsbPrinter(val addType: Int, printerUid: Long) : BaseDialogFragment(), View.OnClickListener {
    companion object {}
    /**
     * Assigned in onCreateView before loadDevices runs, because the printer branch of loadDevices
     * reads it.
     */
    lateinit var usbManager: UsbManager
    /**
     * Stays null when addType is 3, and onDestroyView uses that null to skip unregistering.
     */
    var usbReceiver: UsbReceiver? = null
    /**
     * Must be assigned before a device is chosen or the disconnect dialog is confirmed. It gets the
     * chosen printer, or null after a disconnect.
     */
    lateinit var callback: ((SdkUsbInfo?) -> Unit)
    /**
     * Both bindings are set in onCreateView and cleared in onDestroyView. Every use goes through
     * !!, so the methods that touch them may only run while the view exists.
     */
    var printerBinding: PopPrinterUsbBinding? = null
    var connectedBinding: AdapterUsbConnectedBinding? = null
    var printerAdapter: UsbPrinterAdapter? = null
    /**
     * Replaced by each loadDevices call. The adapter gets this same list instance, and the row
     * click indexes it by position, so the rows and this list stay in step.
     */
    lateinit var usbDevices: ArrayList<UsbDevice>
    /**
     * Reset to null at the start of each loadDevices call. Its value decides whether the connected
     * section is visible.
     */
    var selectedDevice: UsbDevice? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        printerBinding = PopPrinterUsbBinding.inflate(inflater, container, false)
        // The connected section is a layout inside the dialog's root, so it is bound separately
        // from that view.
        connectedBinding = AdapterUsbConnectedBinding.bind(printerBinding!!.root.findViewById(R.id.connected_ll))
        printerBinding!!.titleRl.findViewById<ImageView>(R.id.close_ib).setOnClickListener {
            dismissAllowingStateLoss()
        }
        usbManager = PrinterConfig.app.getSystemService(Context.USB_SERVICE) as UsbManager
        setViews()
        loadDevices()
        // addType 3 is a USB RFID reader
        if (ListUtil.listIsNullOrEmpty(usbDevices) && addType == 3) {
            showToast(R.string.usb_rfid_not_found)
        } else if (ListUtil.listIsNullOrEmpty(usbDevices)) {
            showToast(R.string.usb_printer_not_found)
        }
        PrinterManager.printerLogExt.out("PopUsbPrinter onCreateView")
        return printerBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The receiver is not registered for RFID readers
        if (usbReceiver != null) {
            requireActivity().unregisterReceiver(usbReceiver)
        }
        connectedBinding = null
        printerBinding = null
    }

    fun setViews() {
        when (addType) {
            0 -> {
                printerBinding!!.titleRl.setTitleName(R.string.add_receipt_printer_title)
            }

            3 -> {
                printerBinding!!.titleRl.setTitleName(R.string.usb_rfid_title)
            }

            else -> {
                printerBinding!!.titleRl.setTitleName(R.string.label_printer_title)
            }
        }
        // The disconnect button is wired for every addType, readers included.
        connectedBinding!!.disconnectBtn.setOnClickListener(this)

        // Readers return before any receiver is registered, so their list is not refreshed on
        // attach or detach.
        if (addType == 3) {
            return
        }

        usbReceiver = UsbReceiver()
        val filter = IntentFilter("cn.valririo.www.action.USB_PERMISSION")
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // The receiver is registered on the activity, and onDestroyView unregisters it from that
        // same activity.
        ContextCompat.registerReceiver(requireActivity(), usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onClick(v: View?) {
        when (v) {
            connectedBinding!!.disconnectBtn -> {
                // Nothing changes until the user confirms in the warning dialog.
                val sf = SimpleWarningDialogFragment.newInstance(R.string.disconnect_warning)
                sf.setDialogCallBack(object : DialogCallBack {
                    override fun doPositiveClick(data: Intent?) {
                        // With no device selected, confirming does nothing. Otherwise the dialog
                        // closes, the cached USB list and the saved info are cleared, and callback
                        // receives null.
                        if (selectedDevice != null) {
                            dismissAllowingStateLoss()
                            PrinterConfig.printerUsbInfos.clear()
                            ManagerData.saveUsbPrinterInfo(null)
                            callback.invoke(null)
                        }
                    }

                    override fun closeClick() {
                    }

                    override fun doNegativeClick() {
                    }
                })
                sf.show(this@PopUsbPrinter)
            }
        }
    }

    /**
     * Copies the IDs and names from selectedDevice and stores addType as protocolType. type is
     * fixed at 2, which is the value the printer branch of loadDevices needs when it matches saved
     * entries.
     */
    fun buildUsbInfo(): SdkUsbInfo? {
        if (selectedDevice == null) {
            return null
        }
        val usbInfo = SdkUsbInfo()
        usbInfo.vendorId = selectedDevice!!.vendorId
        usbInfo.productId = selectedDevice!!.productId
        usbInfo.deviceName = selectedDevice!!.deviceName
        usbInfo.protocolType = addType
        usbInfo.type = 2
        usbInfo.extraType = 0
        usbInfo.vendorName = selectedDevice!!.manufacturerName
        usbInfo.productName = selectedDevice!!.productName
        usbInfo.serialNumber = selectedDevice!!.serialNumber
        return usbInfo
    }

    fun loadDevices() {
        // Clearing the selection here keeps a device that was just detached from staying selected
        // after a rescan.
        selectedDevice = null
        usbDevices = arrayListOf()
        if (addType == 3) {
            // For readers, null clients and clients without a device are skipped. The selection is
            // matched by product name alone, so if two readers share a name, the last one in the
            // list is selected.
            val hidClientsList = AndroidUsbHidClient.getUsbHidList(PrinterConfig.app)
            if (ListUtil.listIsNotNull(hidClientsList)) {
                for (client in hidClientsList) {
                    if (client == null || client.usbDevice == null) {
                        continue
                    }
                    val usbDevice = client.getUsbDevice()
                    usbDevices.add(usbDevice)
                    if (TextUtils.equals(ManagerData.getUsbRfidProductName(), client.usbDevice.productName)) {
                        selectedDevice = client.usbDevice
                    }
                }
            }
        } else {
            // Only devices that UsbUtil.isUsbPrinter accepts are listed. A device that matches any
            // entry in excludePrinters, with the serial ignored, is dropped by continue@outer
            // before it is added.
            val devices: HashMap<String, UsbDevice> = usbManager.getDeviceList()
            val keySet: Set<String> = devices.keys
            outer@ for (key in keySet) {
                val device: UsbDevice = devices[key]!!
                if (UsbUtil.isUsbPrinter(device)) {
                    for (excludePrinter in PrinterConfig.excludePrinters) {
                        if (excludePrinter.isSameDeviceWithoutSerial(device)) {
                            continue@outer
                        }
                    }
                    usbDevices.add(device)
                    // A saved entry selects the device only if it has type 2, the same vendorId,
                    // productId, serial number and product name, and a protocolType equal to an
                    // addType of 0 or 1. For example, an entry with protocolType 1 does not select
                    // anything in an addType 0 dialog. With any other addType, such as 2, nothing
                    // is ever preselected.
                    for (usbInfo in PrinterConfig.printerUsbInfos) {
                        if (usbInfo == null || usbInfo.type != 2 || usbInfo.productId != device.productId || usbInfo.vendorId != device.vendorId || usbInfo.serialNumber != device.serialNumber || usbInfo.productName != device.productName) {
                            continue
                        }
                        if (usbInfo.protocolType == 0 && addType == 0) {
                            selectedDevice = device
                        } else if (usbInfo.protocolType == 1 && addType == 1) {
                            selectedDevice = device
                        }
                    }
                }
            }
        }

        // The adapter's callback and the row click both lead to onPrinterConnected. Setting
        // chooseDevice marks the preselected row.
        printerAdapter = UsbPrinterAdapter(requireActivity(), usbDevices) { device: UsbDevice ->
            onPrinterConnected(device)
        }.apply {
            chooseDevice = selectedDevice
        }

        printerBinding!!.lv.adapter = printerAdapter
        printerBinding!!.lv.setOnItemClickListener { _, _, position, _ ->
            onPrinterConnected(usbDevices[position])
        }
        // The connected section shows the system deviceName of the selected device, not its
        // product name.
        if (selectedDevice != null) {
            connectedBinding!!.nameTv.text = selectedDevice!!.deviceName
            printerBinding!!.hasConnectedPrinterTv.visibility = View.VISIBLE
            printerBinding!!.hasConnectedPrinterLl.visibility = View.VISIBLE
        } else {
            printerBinding!!.hasConnectedPrinterTv.visibility = View.GONE
            printerBinding!!.hasConnectedPrinterLl.visibility = View.GONE
        }

    }

    /**
     * Selects the device, refreshes the adapter's highlight, then saves the info and reports it.
     * buildUsbInfo cannot return null here, because selectedDevice was set just above.
     */
    fun onPrinterConnected(connectedPrinter: UsbDevice) {
        showToast(R.string.printer_connect_success)
        selectedDevice = connectedPrinter
        printerAdapter!!.chooseDevice = selectedDevice
        printerAdapter!!.notifyDataSetChanged()
        val usbInfo = buildUsbInfo()!!
        ManagerData.saveUsbPrinterInfo(usbInfo)
        // Only one USB printer is kept, as at start.
        PrinterConfig.printerUsbInfos.clear()
        PrinterConfig.printerUsbInfos.add(usbInfo)
        // callback must already be assigned, since a lateinit property throws if it is read before
        // assignment.
        callback(usbInfo)
    }

    inner class UsbReceiver : BroadcastReceiver() {
        /**
         * For a permission broadcast that carries a device, the device is connected if the grant
         * extra is true or hasPermission already holds; otherwise a toast is shown. Attach and
         * detach both rebuild the list through loadDevices.
         */
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
            PrinterManager.printerLogExt.out("jcs---->$action")
            PrinterManager.printerLogExt.out("jcs---->$usbDevice")
            if ("cn.valririo.www.action.USB_PERMISSION" == action) {
                // This locks the receiver instance itself, not the fragment.
                synchronized(this) {
                    if (usbDevice != null) {
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                            || hasPermission(usbDevice)
                        ) {
                            onPrinterConnected(usbDevice)
                        } else {
                            showToast("找不到打印机设备！")
                        }
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
                loadDevices()
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                loadDevices()
            }
        }

    }


}
