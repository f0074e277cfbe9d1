/*
 * Shows a dialog of receipt-printer settings. It reads each stored value from PrinterConfig, finds
 * its position in a string-array resource and shows the current choice. Tapping a row opens a
 * selector (PopValueSelector, or PopPrinterSettingFragment for the printer-type row). The
 * selector's callback updates the row text, the index field, PrinterConfig and ManagerData
 * together. onCreateView must run before any click, because it fills the lateinit arrays and
 * indices that onClick and the callbacks read.
 */
package cn.valririo.www.android_printer_setting.printer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.valririo.wholesale.android.ui.base.PopButtonClickListener
import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.android_printer_setting.data.ManagerData
import cn.valririo.www.android_printer_setting.databinding.PopPrinterSettingEntryBinding
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.mo.SdkCloudPrinter
import cn.valririo.www.otto.SettingEvent
import cn.valririo.www.service.`fun`.PrinterManager
import cn.valririo.www.utils.show
import cn.valririo.www.view.BaseDialogFragment
import cn.valririo.www.view.PopValueSelector
import app.printer.listeners.PrintAsImageCheckListener

/**
 * Acts as its own click listener for five setting rows, and onClick tells them apart by comparing
 * the clicked view with the binding's views.
 */
class PopPrinterSettingEntry : BaseDialogFragment(), View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws, including from a selector callback that fires after the view is gone.
     */
    private var _binding: PopPrinterSettingEntryBinding? = null
    internal val binding get() = _binding!!
    lateinit var backToPrePage: () -> Unit
    /**
     * Option lists loaded from resources; each selector shows one of them, and the index fields
     * below point into them.
     */
    private lateinit var receiptTimes: Array<String>
    private lateinit var receiptWidth: Array<String>
    private lateinit var printerPageSizeArray: Array<String>
    private lateinit var printerSpeedsArray: Array<String>
    private var receiptTimesIndex: Int = 0
    /**
     * Held as the width text itself rather than as an index, so the width row finds its position
     * again on each click.
     */
    private var selectedReceiptWidth: String? = null
    private var printerPageSizeIndex: Int = 0
    private var printerSpeedIndex: Int = 0

    companion object {
        fun newInstance() = PopPrinterSettingEntry()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PopPrinterSettingEntryBinding.inflate(inflater, container, false)

        receiptTimes = resources.getStringArray(R.array.receipt_print_times)
        receiptWidth = resources.getStringArray(R.array.receipt_width)
        printerPageSizeArray = resources.getStringArray(R.array.printer_page_size)
        printerSpeedsArray = resources.getStringArray(R.array.printer_speeds)

        // 判断票据份数与默认宽度
        val receiptNum = PrinterConfig.receiptPrintCnt
        // Counts are matched as text, so a stored count of 2 finds the entry "2"; a count missing
        // from the array gives -1, which the next line replaces with 0.
        receiptTimesIndex = receiptTimes.indexOfFirst { it == receiptNum.toString() }
        receiptTimesIndex = if (receiptTimesIndex != -1) receiptTimesIndex else 0// 未找到时设置为默认位置0
        selectedReceiptWidth = PrinterConfig.ticketTemp

        // 当前打印机页面大小
        val printerPageSize = PrinterConfig.printerPageSize.toString() + "KB"
        // A stored size of 8 becomes "8KB" and is looked up by exact string; with no match the
        // first entry is shown.
        printerPageSizeIndex = printerPageSizeArray.indexOfFirst { it == printerPageSize }
        printerPageSizeIndex = if (printerPageSizeIndex != -1) printerPageSizeIndex else 0

        // 当前打印机速率
        // the last entry (unlimited) is saved as Int.MAX_VALUE
        val printerSpeed = if (PrinterConfig.printerSpeed == Int.MAX_VALUE) printerSpeedsArray.last() else PrinterConfig.printerSpeed.toString()
        printerSpeedIndex = printerSpeedsArray.indexOfFirst { it == printerSpeed }
        // An unmatched speed falls back to the third entry, so the speeds array needs at least
        // three items for the lookup when the text is set.
        printerSpeedIndex = if (printerSpeedIndex != -1) printerSpeedIndex else 2

        // UI
        // 标题
        val titleRl = binding.titleRl
        val closeIb = titleRl.findViewById<ImageView>(R.id.close_ib)
        closeIb.setOnClickListener(PopButtonClickListener(1, this))

        val infoTv = binding.infoTv
        val receiptIp = PrinterConfig.receiptIp
        // The first matching check wins: a network address, then a cloud printer with the receipt
        // UID, then Bluetooth devices, then USB devices; with none, the label is blank.
        val text = when {
            !receiptIp.isNullOrEmpty() -> {
                getString(R.string.net_printer)
            }

            PrinterManager.printerDataExt.searchCloudPrinters(arrayOf(SdkCloudPrinter.UID_RECEIPT)).isNotEmpty() -> {
                getString(R.string.cloud_printer)
            }

            !PrinterConfig.bleDeviceExts.isNullOrEmpty() -> {
                getString(R.string.bluetooth_printer_str)
            }

            !PrinterConfig.printerUsbInfos.isNullOrEmpty() -> {
                getString(R.string.usb_printer)
            }

            else -> ""
        }
        infoTv.text = text
        val printerNumEt = binding.printerNumEt
        // Each index here is either a matched position or the fallback chosen above.
        printerNumEt.text = receiptTimes[receiptTimesIndex]
        val paperWidthTv = binding.paperWidthTv
        paperWidthTv.text = selectedReceiptWidth
        val printerPageSizeTv = binding.printerPageSizeTv
        printerPageSizeTv.text = printerPageSizeArray[printerPageSizeIndex]
        val printerSpeedTv = binding.printerSpeedTv
        printerSpeedTv.text = printerSpeedsArray[printerSpeedIndex]
        val printImageUseNewCmdCb = binding.printImageUseNewCmdCb
        printImageUseNewCmdCb.isChecked = PrinterConfig.printImageUseNewCmd
        val printAsImageCb = binding.printAsImageCb
        printAsImageCb.isChecked = PrinterConfig.printAsImage
        val forcePrintAsImageLl = binding.forcePrintAsImageLl
        // The force-image row and its checkbox start enabled only when print-as-image is on; later
        // changes to that checkbox go to PrintAsImageCheckListener.
        forcePrintAsImageLl.isEnabled = PrinterConfig.printAsImage
        val forcePrintAsImageCb = binding.forcePrintAsImageCb
        forcePrintAsImageCb.isChecked = PrinterConfig.forcePrintAsImage
        forcePrintAsImageCb.isEnabled = PrinterConfig.printAsImage

        // printImageUseNewCmdCb and forcePrintAsImageCb get no listener here, so this class only
        // shows their stored states.
        binding.infoLl.setOnClickListener(this)
        binding.printerNumLl.setOnClickListener(this)
        binding.paperWidthLl.setOnClickListener(this)
        binding.printerPageSizeLl.setOnClickListener(this)
        binding.printerSpeedLl.setOnClickListener(this)
        binding.printAsImageCb.setOnCheckedChangeListener(PrintAsImageCheckListener(this))

        return binding.root
    }

    override fun onClick(view: View) {
        // Matches the clicked view against the binding's rows; a view that is not one of these
        // five does nothing.
        when (view) {
            binding.infoLl -> {
                val fragment = PopPrinterSettingFragment.newInstance(12, SdkCloudPrinter.PRINT_TYPE_RECEIPT, SdkCloudPrinter.UID_RECEIPT)
                // Only the second argument, a display string, is used, to refresh the printer-type
                // label.
                fragment.backToPrePage = { _, str, _ ->
                    binding.infoTv.text = str
                }
                fragment.show(this)
            }

            binding.printerNumLl -> {
                val fragment = PopValueSelector.getInstance(SettingEvent.TYPE_RECEIPT_PRINT_TIMES, receiptTimes, receiptTimesIndex)
                fragment.setTitle(R.string.receipt_print_cnt)
                fragment.callBack = object : PopValueSelector.CallBack {
                    override fun onCancel() {
                        // Do nothing.
                    }

                    override fun onSelected(position: Int, value: String) {
                        // The chosen entry is parsed with toInt, so every entry in the print-count
                        // array must be a number.
                        receiptTimesIndex = position
                        // ManagerData keeps the count, as initPrinterConfig reads it back.
                        ManagerData.savePrinterNumInfo(receiptTimes[position].toInt())
                        binding.printerNumEt.text = receiptTimes[receiptTimesIndex]
                        PrinterConfig.receiptPrintCnt = receiptTimes[position].toInt()
                    }
                }
                fragment.show(this)
            }

            binding.paperWidthLl -> {
                // 取最后一个匹配的宽度，未找到时为0
                var selectedIndex = 0
                for (i in receiptWidth.indices) {
                    if (selectedReceiptWidth == receiptWidth[i]) {
                        selectedIndex = i
                    }
                }
                val fragment = PopValueSelector.getInstance(SettingEvent.TYPE_RECEIPT_PRINT_WIDTH, receiptWidth, selectedIndex)
                fragment.setTitle(R.string.receipt_print_width)
                fragment.callBack = object : PopValueSelector.CallBack {
                    override fun onCancel() {
                        // Do nothing.
                    }

                    override fun onSelected(position: Int, value: String) {
                        // The width is kept by value, so the field, PrinterConfig.ticketTemp and
                        // ManagerData all hold the same entry text.
                        selectedReceiptWidth = receiptWidth[position]
                        binding.paperWidthTv.text = selectedReceiptWidth
                        PrinterConfig.ticketTemp = selectedReceiptWidth
                        ManagerData.saveTicketTempWidth(selectedReceiptWidth)
                    }
                }
                fragment.show(this)
            }

            binding.printerPageSizeLl -> {
                val fragment = PopValueSelector.getInstance(SettingEvent.TYPE_PRINTER_PAGE_SIZE, printerPageSizeArray, printerPageSizeIndex)
                fragment.setTitle(R.string.printer_page_size)
                fragment.callBack = object : PopValueSelector.CallBack {
                    override fun onCancel() {
                        // Do nothing.
                    }

                    override fun onSelected(position: Int, value: String) {
                        printerPageSizeIndex = position
                        binding.printerPageSizeTv.text = printerPageSizeArray[printerPageSizeIndex]
                        // Position 0 stores 8 and any other position stores the index itself. For
                        // example, position 0 gives 8, which reads back in onCreateView as "8KB".
                        PrinterConfig.printerPageSize = if (position == 0) 8 else position
                        // ManagerData is given the list position, while PrinterConfig gets the
                        // size mapped from that position on the line above.
                        ManagerData.savePrinterPageSizePosition(position)
                    }
                }
                fragment.show(this)
            }

            binding.printerSpeedLl -> {
                val fragment = PopValueSelector.getInstance(SettingEvent.TYPE_PRINTER_SPEED, printerSpeedsArray, printerSpeedIndex)
                fragment.setTitle(R.string.printer_speed)
                fragment.callBack = object : PopValueSelector.CallBack {
                    override fun onCancel() {
                        // Do nothing.
                    }

                    override fun onSelected(position: Int, value: String) {
                        printerSpeedIndex = position
                        binding.printerSpeedTv.text = printerSpeedsArray[printerSpeedIndex]
                        // The last entry is stored as Int.MAX_VALUE, the value onCreateView maps
                        // back to that entry; other entries are parsed as numbers, so an entry
                        // "100" saves 100.
                        PrinterConfig.printerSpeed = if (position == printerSpeedsArray.size - 1) Int.MAX_VALUE else printerSpeedsArray[position].toInt()
                        ManagerData.savePrinterSpeedPosition(position)
                    }
                }
                fragment.show(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not keep the destroyed view hierarchy; binding
        // must not be read after this.
        _binding = null
    }
}
