/*
 * Dialog for entering the IP address of a network printer, a label printer or a KDS. onCreateView
 * prefills the address and shows or hides fields by printer kind: margin and line-height fields
 * for the label uid, tail lines for other printers, and neither tail lines nor port for KDS. The
 * three bottom buttons all come back to onClick, where disconnect, test and connect are told apart
 * by view identity. Connect validates the address, saves the label layout when it applies,
 * dismisses the dialog and reports the result through callback. The bindings are valid only
 * between onCreateView and onDestroyView.
 */
package cn.valririo.www.android_printer_setting.printer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import app.printer.listeners.NetPrinterDismissClickListener
import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.android_printer_setting.data.ManagerData
import cn.valririo.www.android_printer_setting.databinding.PopPrinterNetBinding
import cn.valririo.www.android_printer_setting.databinding.PrinterBottomLlBinding
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.hardware.printer.util.SystemUtil
import cn.valririo.www.mo.SdkCloudPrinter
import cn.valririo.www.utils.showToast
import cn.valririo.www.view.BaseDialogFragment

class PopNetPrinter(type: Int, deviceType: Int, private val printerUid: Long, private val ip: String?, private val isKds: Boolean) : BaseDialogFragment(), View.OnClickListener {

    /**
     * Gets ("", false) on disconnect; on connect it gets the typed address, or null if the field
     * still equals defaultIp, together with isKds. It must be set before any button is tapped.
     */
    lateinit var callback: ((String?, Boolean) -> Unit)

    private var binding: PopPrinterNetBinding? = null
    private var bottomBinding: PrinterBottomLlBinding? = null
    /**
     * Stays "" when a valid ip was passed in, so in that case clearing the field and connecting
     * also yields null.
     */
    private var defaultIp = ""

    override fun onClick(v: View?) {
        when (v) {
            bottomBinding!!.disconnectTv -> {
                SystemUtil.closeKeyboard(binding!!.ipEt)
                dismissAllowingStateLoss()
                callback("", false)
            }
            bottomBinding!!.testTv -> {
                val ip = binding!!.ipEt.text.toString()
                // Test printing needs a full, valid address; the second argument is 1 for the
                // label printer uid and 0 for every other uid.
                if (ip != "" && SystemUtil.isIp(ip))
                    SystemUtil.testIpPrint(ip, if (printerUid != SdkCloudPrinter.UID_LABEL) 0 else 1)
                else
                    showToast(R.string.input_ip_error)
            }
            bottomBinding!!.connectTv -> {
                val ip = binding!!.ipEt.text.toString()
                // Accepts an empty field, an untouched prefill such as "192.168.1." (which is not
                // a full IP), or a valid IP, and rejects everything else with a toast.
                if (ip.isEmpty() || ip == defaultIp || SystemUtil.isIp(ip)) {
                    SystemUtil.closeKeyboard(binding!!.ipEt)
                    if (printerUid == SdkCloudPrinter.UID_LABEL) {
                        // Label margins and line height in printer dots; an empty field counts as 0
                        PrinterConfig.labelTopMargin = binding!!.topMarginEt.dots()
                        PrinterConfig.labelLeftMargin = binding!!.leftMarginEt.dots()
                        PrinterConfig.labelTextSpace = binding!!.lineHeightEt.dots()
                        // The values are written to PrinterConfig first and then persisted from
                        // it, so the running config and the stored layout match.
                        ManagerData.saveLabelLayout(PrinterConfig.labelTopMargin, PrinterConfig.labelLeftMargin, PrinterConfig.labelTextSpace)
                    }
                    dismissAllowingStateLoss()
                    // A null address tells the caller that no new address was entered.
                    callback(if (ip == defaultIp) null else ip, isKds)
                } else
                    showToast(R.string.input_ip_error)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bindingLocal = PopPrinterNetBinding.inflate(inflater, container, false)
        binding = bindingLocal
        bottomBinding = PrinterBottomLlBinding.bind(bindingLocal.root.findViewById(R.id.printer_bottom_ll))

        if (isKds) {
            bindingLocal.titleRl.setTitleName(R.string.printer_kds)
            bindingLocal.printerIpHeaderTv.setText(R.string.printer_kds_ip_str)
        } else {
            bindingLocal.titleRl.setTitleName(if (printerUid != SdkCloudPrinter.UID_LABEL) getString(R.string.net_printer) else getString(R.string.net_label_printer))
        }
        // A valid address passed in is shown as it is, and defaultIp stays empty.
        if (!ip.isNullOrEmpty() && SystemUtil.isIp(ip)) {
            bindingLocal.ipEt.setText(ip)
        } else {
            val localIp = SystemUtil.getLocalIP()
            defaultIp = if (!localIp.isNullOrEmpty()) {
                localIp.substring(0, localIp.lastIndexOf(".") + 1)
            } else {
                getString(R.string.default_input_ip)
            }
            bindingLocal.ipEt.setText(defaultIp)
        }
        // Places the cursor after the prefilled text so typing continues the address.
        bindingLocal.ipEt.setSelection(bindingLocal.ipEt.length())
        bindingLocal.titleRl.findViewById<ImageView>(R.id.close_ib).setOnClickListener(NetPrinterDismissClickListener(this))
        // The label printer shows its layout fields filled with the current PrinterConfig values
        // and hides tail lines.
        if (printerUid == SdkCloudPrinter.UID_LABEL) {
            //标签打印
            bindingLocal.topMarginTv.visibility = View.VISIBLE
            bindingLocal.topMarginEt.visibility = View.VISIBLE
            bindingLocal.leftMarginTv.visibility = View.VISIBLE
            bindingLocal.leftMarginEt.visibility = View.VISIBLE
            bindingLocal.lineHeightTv.visibility = View.VISIBLE
            bindingLocal.lineHeightEt.visibility = View.VISIBLE
            bindingLocal.topMarginEt.setText(PrinterConfig.labelTopMargin.toString())
            bindingLocal.leftMarginEt.setText(PrinterConfig.labelLeftMargin.toString())
            bindingLocal.lineHeightEt.setText(PrinterConfig.labelTextSpace.toString())

            bindingLocal.tailLinesTv.visibility = View.GONE
            bindingLocal.tailLinesEt.visibility = View.GONE
        } else {
            bindingLocal.topMarginTv.visibility = View.GONE
            bindingLocal.topMarginEt.visibility = View.GONE
            bindingLocal.leftMarginTv.visibility = View.GONE
            bindingLocal.leftMarginEt.visibility = View.GONE
            bindingLocal.lineHeightTv.visibility = View.GONE
            bindingLocal.lineHeightEt.visibility = View.GONE

            bindingLocal.tailLinesTv.visibility = View.VISIBLE
            bindingLocal.tailLinesEt.visibility = View.VISIBLE

            // A KDS hides the port and tail-lines fields, leaving only the IP input.
            if(isKds) {
                bindingLocal.portStrTv.visibility = View.GONE
                bindingLocal.portEt.visibility = View.GONE

                bindingLocal.tailLinesTv.visibility = View.GONE
                bindingLocal.tailLinesEt.visibility = View.GONE
            }
        }
        // This fragment listens for all three buttons, and onClick tells them apart by comparing
        // the clicked view.
        bottomBinding!!.disconnectTv.setOnClickListener(this)
        bottomBinding!!.testTv.setOnClickListener(this)
        bottomBinding!!.connectTv.setOnClickListener(this)
        return bindingLocal.root
    }

    /**
     * onClick dereferences both bindings with !!, so it can only run while the view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bottomBinding = null
        binding = null
    }

    /**
     * Parses the field as an Int: "12" gives 12, while "", "1.5" or a value beyond the Int range
     * all give 0.
     */
    private fun EditText.dots() = text.toString().toIntOrNull() ?: 0

    private companion object {
        private const val defaultMode = 0
    }

}
