/*
 * Dialog fragment that names the attached USB device by manufacturer and product and preselects
 * either the receipt-printer or the label-printer checkbox. The device reaches it only through the
 * arguments bundle built by newInstance, which onCreate reads before onCreateView uses it. Callers
 * set supportDeviceTypes and dialogCallBack after construction, and onCreateView reads
 * supportDeviceTypes, so it must be assigned before the dialog is shown. Click and check listeners
 * are given the fragment itself.
 */
package cn.valririo.www.android_printer_setting.printer.usb_printer

import android.hardware.usb.UsbDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.printer.listeners2.ClearOrCloseClickListener
import app.printer.listeners2.LabelFirstCheckListener
import app.printer.listeners2.ReceiptFirstCheckListener
import app.printer.listeners.PrinterFinderClickListener
import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.android_printer_setting.databinding.DialogPrinterInsertDetectBinding
import cn.valririo.www.android_printer_setting.printer.PopPrinterSettingFragment
import cn.valririo.www.utils.AndroidUtil
import cn.valririo.www.view.BaseDialogFragment
import cn.valririo.www.view.DialogCallBack
import java.util.Locale

class UsbPrinterFinderDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(usbDevice: UsbDevice) =
            UsbPrinterFinderDialog().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onCreate.
                    putParcelable("usbDevice", usbDevice)
                }
            }
    }

    var binding: DialogPrinterInsertDetectBinding? = null
    /**
     * Because it is lateinit, reading it before the caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogCallBack: DialogCallBack
    // 1: receipt printer, 2: label printer
    var supportDeviceTypes: Array<Int> = arrayOf(PopPrinterSettingFragment.DEVICE_TYPE_RECEIPT_PRINTER, PopPrinterSettingFragment.DEVICE_TYPE_LABEL_PRINTER)
    private lateinit var usbDevice: UsbDevice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The non-null assertion throws if the arguments lack the device, so instances must be
            // created through newInstance.
            usbDevice = it.getParcelable("usbDevice")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogPrinterInsertDetectBinding.inflate(inflater, container, false)

        binding!!.printerInfoTv.text = getString(
            R.string.find_printer_hint,
            usbDevice.manufacturerName ?: "",
            usbDevice.productName ?: ""
        )

        binding!!.receiptPrinterCb.setOnCheckedChangeListener(ReceiptFirstCheckListener(this))
        binding!!.labelPrinterCb.setOnCheckedChangeListener(LabelFirstCheckListener(this))

        binding!!.root.findViewById<ImageView>(R.id.close_ib)
            .setOnClickListener(ClearOrCloseClickListener(0, this))
        binding!!.okBtn.setOnClickListener(PrinterFinderClickListener(1, this))

        // Each checkbox is enabled only when its device type appears in supportDeviceTypes.
        binding!!.receiptPrinterCb.setEnable(supportDeviceTypes.contains(PopPrinterSettingFragment.DEVICE_TYPE_RECEIPT_PRINTER))
        binding!!.labelPrinterCb.setEnable(supportDeviceTypes.contains(PopPrinterSettingFragment.DEVICE_TYPE_LABEL_PRINTER))

        // Case-insensitive name check: a product named "Label Printer X" lowercases to "label
        // printer x", which contains "label", so that device is treated as a label printer.
        if ((usbDevice.manufacturerName != null && usbDevice.manufacturerName!!.lowercase(
                Locale.getDefault()
            ).contains("label"))
            || (usbDevice.productName != null &&
                    usbDevice.productName!!.lowercase(Locale.getDefault()).contains("label"))
        ) { //label printer
            // The label checkbox is preselected when enabled. Otherwise the code falls back to
            // receipt, which is checked even if it is also disabled.
            if (binding!!.labelPrinterCb.enable) {
                binding!!.labelPrinterCb.isActivated = true
                binding!!.labelPrinterCb.setIsChecked(true)
            } else {
                binding!!.receiptPrinterCb.isActivated = true
                binding!!.receiptPrinterCb.setIsChecked(true)
            }
        } else {
            // Otherwise receipt is preferred, falling back to label. With an empty
            // supportDeviceTypes, both checkboxes are disabled, yet one is still checked.
            if (binding!!.receiptPrinterCb.enable) {
                binding!!.receiptPrinterCb.isActivated = true
                binding!!.receiptPrinterCb.setIsChecked(true)
            } else {
                binding!!.labelPrinterCb.isActivated = true
                binding!!.labelPrinterCb.setIsChecked(true)
            }
        }
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // The size is set here because the dialog's window exists by onResume. Width and height
        // come from dimension resources.
        dialog!!.window!!.setLayout(
            AndroidUtil.getResDimen(
                activity,
                R.dimen.usb_printer_finder_dialog_width
            ),
            AndroidUtil.getResDimen(activity, R.dimen.usb_printer_finder_dialog_height)
        )
    }
}
