/*
 * A dialog where the user enters a cloud printer's serial, key, name and card number, picks a
 * brand, and then either tests the printer or connects it. Test and Connect both pass
 * validateInput first; submitPrinter then builds an SdkCloudPrinter from the fields and asks that
 * brand's manager to add it. The raw JSON reply is posted to the view, parsed with a
 * brand-specific type and passed to an add*Result method, which reports through the shared
 * loadingDialog. On test, a successful add leads to sendTestPrint for every brand except chase. On
 * connect, onAddPrinterSuccess saves the printer, closes the dialog and calls callback. The brand
 * field holds the spinner selection, and it drives the required-field markers, validation and test
 * payload format.
 */
package cn.valririo.www.android_printer_setting.printer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.android_printer_setting.data.ManagerData
import cn.valririo.www.android_printer_setting.databinding.PopPrinterCloudBinding
import cn.valririo.www.android_printer_setting.databinding.PrinterBottomLlBinding
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.hardware.printer.cloud.CloudPrinterManagerFactory
import cn.valririo.www.hardware.printer.cloud.PrintCallback
import cn.valririo.www.hardware.printer.util.SystemUtil
import cn.valririo.www.mo.SdkCloudPrinter
import cn.valririo.www.otto.SettingEvent
import cn.valririo.www.service.`fun`.PrinterManager
import cn.valririo.www.utils.AndroidUtil
import cn.valririo.www.utils.addAsterisk
import cn.valririo.www.utils.removeAsterisk
import cn.valririo.www.utils.show
import cn.valririo.www.utils.showToast
import cn.valririo.www.view.BaseDialogFragment
import cn.valririo.www.view.SimpleWarningDialogWithTitleFragment
import cn.valririo.www.view.StatusLoadingDialog
import cn.valririo.www.vo.cloudPrint.ChaseResponse
import cn.valririo.www.vo.cloudPrint.FeieAddPrinterResponse
import cn.valririo.www.vo.cloudPrint.FeieResponse
import cn.valririo.www.vo.cloudPrint.XPAddLabelPrinterResponse
import cn.valririo.www.vo.cloudPrint.XPAddPrinterResponse
import cn.valririo.www.vo.cloudPrint.XPLabelPrintResponse
import cn.valririo.www.vo.cloudPrint.XPPrintResponse
import cn.valririo.www.vo.cloudPrint.YlyPrintResponse
import cn.valririo.www.vo.cloudPrint.YlyResponse

class PopCloudPrinter(
    private val printerUid: Long,
    private val cloudPrinter: SdkCloudPrinter?,
    private val printerType: Int,
) : BaseDialogFragment(), View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws if read outside that
     * window, so async callbacks use _binding?. to drop results that arrive after the view is
     * gone.
     */
    private var _binding: PopPrinterCloudBinding? = null
    private val binding: PopPrinterCloudBinding get() = _binding!!
    private var _bottomBinding: PrinterBottomLlBinding? = null
    private val bottomBinding: PrinterBottomLlBinding get() = _bottomBinding!!
    /**
     * Must be assigned before the user connects or disconnects: it receives the saved printer
     * after a connect, or null after a disconnect.
     */
    lateinit var callback: (SdkCloudPrinter?) -> Unit

    /**
     * Spinner labels, index-aligned with brandValues so a spinner position maps straight to a
     * brand constant; label dialogs use a separate list.
     */
    private val printerBrands: Array<String> =
        if (printerType == SdkCloudPrinter.PRINT_TYPE_LABEL) AndroidUtil.getStringArray(R.array.label_cloud_printer_brands) else AndroidUtil.getStringArray(
            R.array.cloud_printer_brands
        )
    /**
     * Label dialogs offer BRAND_XP_NEW where receipt dialogs offer BRAND_CHASE; e.g. a label
     * dialog at position 3 selects BRAND_XP_NEW, a receipt dialog at position 3 selects
     * BRAND_CHASE.
     */
    private val brandValues: Array<Int> =
        if (printerType == SdkCloudPrinter.PRINT_TYPE_LABEL) arrayOf(
            SdkCloudPrinter.BRAND_FEIE,
            SdkCloudPrinter.BRAND_YLY,
            SdkCloudPrinter.BRAND_XP,
            SdkCloudPrinter.BRAND_XP_NEW
        ) else arrayOf(
            SdkCloudPrinter.BRAND_FEIE,
            SdkCloudPrinter.BRAND_YLY,
            SdkCloudPrinter.BRAND_CHASE,
            SdkCloudPrinter.BRAND_XP
        )

    /**
     * Current brand choice, overwritten by spinner selection and by the prefilled printer in
     * onCreateView.
     */
    internal var brand = SdkCloudPrinter.BRAND_FEIE

    /**
     * Time in milliseconds of the last accepted test, used by submitPrinter to allow at most one
     * test per 3 seconds.
     */
    private var lastTestTime = 0L
    /**
     * Replaced on each submit; result handlers call it with ?. because it is null until the first
     * submit.
     */
    internal var loadingDialog: StatusLoadingDialog? = null

    override fun onDestroyView() {
        super.onDestroyView()
        this._bottomBinding = null
        this._binding = null
    }

    /**
     * Chase reports success as the string code "0"; any other code shows the server message or a
     * default failure text.
     */
    fun showChaseTestResult(response: ChaseResponse) {
        if (response.code == "0") {
            this.loadingDialog?.setSuccess("打印机测试成功")
        } else {
            this.loadingDialog?.setError(response.msg ?: "打印机测试失败")
        }
    }


    /**
     * Returns (1, null) only for code 0, otherwise (0, message with the code); callers treat first
     * == 1 as success.
     */
    private fun parseXpLabelAddResult(response: XPAddLabelPrinterResponse): Pair<Int, String?> {
        return if (response.code == 0) {
            Pair(1, null)
        } else {
            Pair(0, "添加打印设备失败，code=${response.code}")
        }
    }

    /**
     * Code 0 with a non-empty success list is success; otherwise the first failMsg decides, e.g. a
     * failMsg containing ":1011" yields (1, text) and is handled as success, ":1010" yields a
     * dedicated error, and anything else a generic failure with the message.
     */
    private fun parseXpAddResult(response: XPAddPrinterResponse): Pair<Int, String?> {
        return if (response.code == 0) {
            if ((response.data?.success?.size ?: 0) > 0) {
                Pair(1, null)
            } else if ((response.data?.failMsg?.size ?: 0) > 0) {
                // The size check on the previous branch guarantees data and failMsg are non-null
                // here.
                val failMsg = response.data!!.failMsg!![0]
                if (failMsg.contains(":1010")) {
                    Pair(0, "打印机设备编号无效!")
                } else if (failMsg.contains(":1011")) {
                    Pair(1, "添加打印设备成功！（$failMsg）")
                } else {
                    Pair(0, "添加打印设备失败（$failMsg）")
                }
            } else {
                Pair(0, "添加打印设备失败！")
            }
        } else {
            Pair(0, "添加打印设备失败！")
        }
    }

    /**
     * Builds a fresh printer from the fields as they are now, not the instance sent to the server,
     * and adds the uid, which submitPrinter never sets, before persisting it through ManagerData.
     */
    private fun saveCloudPrinter(): SdkCloudPrinter {
        val printer = SdkCloudPrinter()
        printer.serverName = this.binding.nameEt.text.toString()
        printer.serverId = this.binding.snEt.text.toString()
        printer.serverSecretKey = this.binding.keyEt.text.toString()
        printer.brand = brand
        printer.cardNo = this.binding.telEt.text.toString()
        // Any type other than receipt is stored as label, e.g. a label dialog stores
        // PRINT_TYPE_LABEL.
        printer.printType = if (this.printerType != SdkCloudPrinter.PRINT_TYPE_RECEIPT) SdkCloudPrinter.PRINT_TYPE_LABEL else SdkCloudPrinter.PRINT_TYPE_RECEIPT
        printer.uid = printerUid
        ManagerData.saveSdkCloudPrinter(printer)
        return printer
    }

    // 保存打印机、通知设置变更并关闭弹窗
    private fun onAddPrinterSuccess() {
        val savedPrinter = saveCloudPrinter()
        this.loadingDialog?.setSuccess("添加打印机成功")
        // The connected-setting event is posted only when this dialog edits the receipt-printer
        // uid.
        if (printerUid == SdkCloudPrinter.UID_RECEIPT) {
            val event = SettingEvent()
            event.type = SettingEvent.TYPE_CLOUD_PRINTER_CONNECTED
            event.uid = printerUid
            event.valueString = getString(R.string.cloud_printer)
            PrinterManager.printerSystemExt.postEvent(event)
        }
        // Closes the keyboard while the view still exists, then dismisses; callback runs after the
        // dismiss with the printer that was just saved.
        SystemUtil.closeKeyboard(this.binding.snEt)
        dismissAllowingStateLoss()
        callback(savedPrinter)
    }

    /**
     * In test mode a successful chase add is reported directly as a test success, with no separate
     * test print.
     */
    internal fun addChasePrinterResult(printer: SdkCloudPrinter, response: ChaseResponse, test: Boolean) {
        if (test) {
            if (response.code == "0") {
                showChaseTestResult(response)
            } else {
                this.loadingDialog?.setError(response.msg ?: "接口出现错误")
            }
        } else if (response.code == "0") {
            onAddPrinterSuccess()
        } else {
            this.loadingDialog?.setError(response.msg ?: "接口出现错误")
        }
    }

    /**
     * Success needs ret 0 plus either a non-empty ok list or a first "no" entry containing the
     * already-added marker. E.g. ret 0, ok empty, no = ["<sn> 已被添加过"] gives success = true, so a
     * printer that is already registered can still be tested or saved.
     */
    internal fun addFeiePrinterResult(
        printer: SdkCloudPrinter,
        response: FeieResponse<FeieAddPrinterResponse>,
        test: Boolean
    ) {
        val success = if (response.ret == 0) {
            if (response.data?.ok.isNullOrEmpty()) {
                response.data?.no?.get(0)?.contains("已被添加过") == true
            } else {
                true
            }
        } else {
            false
        }
        // On failure, if the server msg is just "ok" but the no list has an entry, that entry
        // replaces msg so the user sees the per-device reason; e.g. msg "ok", no ["bad sn"] shows
        // "bad sn".
        var msg = response.msg
        if (!success) {
            if (!response.data?.no.isNullOrEmpty() && "ok" == msg) {
                msg = response.data?.no?.get(0) ?: "添加打印机失败 "
            }
        }
        if (test) {
            if (success) {
                sendTestPrint(printer)
            } else {
                this.loadingDialog?.setError(msg ?: "接口出现错误")
            }
        } else if (success) {
            onAddPrinterSuccess()
        } else {
            this.loadingDialog?.setError(msg ?: "接口出现错误")
        }
    }

    /**
     * Success, i.e. parse result first == 1, sends a test print or saves; any other result shows
     * the parsed message.
     */
    internal fun addXPLabelPrinterResult(printer: SdkCloudPrinter, response: XPAddLabelPrinterResponse, test: Boolean) {
        val result = parseXpLabelAddResult(response)
        if (result.first == 1) {
            if (test) {
                sendTestPrint(printer)
            } else {
                onAddPrinterSuccess()
            }
        } else {
            this.loadingDialog?.setError(result.second ?: "接口出现错误")
        }
    }

    /**
     * Same flow as the label variant, but the parser may return success together with a message,
     * which is ignored here.
     */
    internal fun addXPPrinterResult(printer: SdkCloudPrinter, response: XPAddPrinterResponse, test: Boolean) {
        val result = parseXpAddResult(response)
        if (result.first == 1) {
            if (test) {
                sendTestPrint(printer)
            } else {
                onAddPrinterSuccess()
            }
        } else {
            this.loadingDialog?.setError(result.second ?: "接口出现错误")
        }
    }

    /**
     * Yly signals success with the string error "0"; a failed test shows the whole response
     * serialized as JSON, while a failed connect shows only error_description.
     */
    internal fun addYlyPrinterResult(printer: SdkCloudPrinter, response: YlyResponse<Any>, test: Boolean) {
        if (test) {
            if (response.error == "0") {
                sendTestPrint(printer)
            } else {
                val json = PrinterConfig.gson.toJson(response)
                this.loadingDialog?.setError(json ?: "接口出现错误")
            }
        } else if (response.error == "0") {
            onAddPrinterSuccess()
        } else {
            this.loadingDialog?.setError(response.error_description ?: "接口出现错误")
        }
    }

    private fun testFeiePrintSuccess(response: FeieResponse<String>) {
        if (response.ret == 0) {
            this.loadingDialog?.setSuccess("打印机测试成功")
        } else {
            this.loadingDialog?.setError(response.msg ?: "打印机测试失败")
        }
    }

    private fun testXPLabelPrintSuccess(response: XPLabelPrintResponse) {
        if (response.code == 0) {
            // An offline printer still returns code 0, so it goes through setSuccess, but with the
            // offline text instead of the success text.
            val message = if ("PRINTER_OFFLINE" == response.msg) "打印机离线" else "打印机测试成功"
            this.loadingDialog?.setSuccess(message)
        } else {
            this.loadingDialog?.setError(response.msg ?: "打印机测试失败")
        }
    }

    private fun testXPPrintSuccess(response: XPPrintResponse) {
        if (response.code == 0) {
            // Same offline handling as the XP label test.
            val message = if ("PRINTER_OFFLINE" == response.msg) "打印机离线" else "打印机测试成功"
            this.loadingDialog?.setSuccess(message)
        } else {
            this.loadingDialog?.setError(response.msg ?: "打印机测试失败")
        }
    }

    /**
     * Success is judged by error "0", matching the add step.
     */
    private fun testYlyPrintSuccess(response: YlyResponse<YlyPrintResponse>) {
        if (response.error == "0") {
            this.loadingDialog?.setSuccess("打印机测试成功")
        } else {
            this.loadingDialog?.setError(response.error_description ?: "打印机测试失败")
        }
    }

    /**
     * Receipt printers get the test text plus that brand's line-break tag, e.g. YLY gives text +
     * "\n" and chase gives text + "<LF>". Label printers get the text wrapped in the brand's label
     * markup; brands without a case get plain text.
     */
    private fun sendTestPrint(printer: SdkCloudPrinter) {
        val ticket = printerType == SdkCloudPrinter.PRINT_TYPE_RECEIPT
        var data = if (ticket) {
            when (brand) {
                SdkCloudPrinter.BRAND_FEIE -> "${getString(R.string.printer_test)}<BR>"
                SdkCloudPrinter.BRAND_YLY -> "${getString(R.string.printer_test)}\n"
                SdkCloudPrinter.BRAND_CHASE -> "${getString(R.string.printer_test)}<LF>"
                SdkCloudPrinter.BRAND_XP -> "${getString(R.string.printer_test)}<BR>"
                else -> getString(R.string.printer_test)
            }
        } else {
            buildString {
                when (brand) {
                    SdkCloudPrinter.BRAND_FEIE -> {
                        append("<DIRECTION>1</DIRECTION><TEXT x='9' y='10' font='12' w='1' h='2' r='0'>")
                        append(getString(R.string.printer_test))
                        append("</TEXT>")
                    }

                    SdkCloudPrinter.BRAND_YLY -> {
                        append("<center>")
                        append(getString(R.string.printer_test))
                        append("</center>")
                    }

                    SdkCloudPrinter.BRAND_XP -> {
                        append("<PAGE l=\"2\"><SIZE>40,30</SIZE><TEXT x=\"9\" y=\"10\" xw=\"1\" yh=\"2\">")
                        append(getString(R.string.printer_test))
                        append("</TEXT></PAGE>")
                    }

                    SdkCloudPrinter.BRAND_XP_NEW -> {
                        append("<PAGE w=\"40\" l=\"30\"><LABEL id=\"1\"><TEXT x=\"9\" y=\"10\" xw=\"1\" yh=\"2\">")
                        append(getString(R.string.printer_test))
                        append("</TEXT></LABEL></PAGE>")
                    }

                    else -> {
                        append(getString(R.string.printer_test))
                    }
                }
            }
        }
        // The ?. means nothing is sent when the factory returns no manager for this printer.
        CloudPrinterManagerFactory.get(printer)?.testPrinter(
            printer, data, ticket, object : PrintCallback {
                override fun onResponse(response: String) {
                    // Posting to the root view moves handling onto the UI thread. The switch uses
                    // printer.brand, which was captured at submit time, so a later spinner change
                    // cannot alter how the reply is parsed.
                    this@PopCloudPrinter._binding?.root?.post {
                        when (printer.brand) {
                            SdkCloudPrinter.BRAND_FEIE -> {
                                val type = TestPrinterFeieTypeToken().type
                                val feieResponse: FeieResponse<String> = PrinterConfig.gson.fromJson(response, type)
                                testFeiePrintSuccess(feieResponse)
                            }

                            SdkCloudPrinter.BRAND_YLY -> {
                                val type = TestPrinterYlyTypeToken().type
                                val ylyResponse: YlyResponse<YlyPrintResponse> =
                                    PrinterConfig.gson.fromJson(response, type)
                                testYlyPrintSuccess(ylyResponse)
                            }

                            SdkCloudPrinter.BRAND_CHASE -> showChaseTestResult(PrinterConfig.gson.fromJson(response, ChaseResponse::class.java))
                            SdkCloudPrinter.BRAND_XP -> testXPPrintSuccess(PrinterConfig.gson.fromJson(response, XPPrintResponse::class.java))
                            SdkCloudPrinter.BRAND_XP_NEW -> testXPLabelPrintSuccess(
                                PrinterConfig.gson.fromJson(response, XPLabelPrintResponse::class.java)
                            )
                        }
                    }
                }

                override fun onErrorResponse(error: Exception?, msg: String?) {
                    // Transport errors show the callback's message, or a default failure text.
                    this@PopCloudPrinter._binding?.root?.post {
                        this@PopCloudPrinter.loadingDialog?.setError(msg ?: "打印机测试失败")
                    }
                }
            })
    }

    override fun onClick(v: View?) {
        // Disconnect acts only when the dialog was opened with an existing printer: it clears the
        // stored printer and reports null.
        if (v == this.bottomBinding.disconnectTv) {
            if (cloudPrinter != null) {
                ManagerData.saveSdkCloudPrinter(null)
                dismissAllowingStateLoss()
                callback(null)
            }
        } else if (v == this.bottomBinding.testTv) {
            // Test and connect both validate first; only the test path is throttled, inside
            // submitPrinter.
            if (validateInput()) submitPrinter(true)
        } else if (v == this.bottomBinding.connectTv) {
            if (validateInput()) submitPrinter(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this._binding = PopPrinterCloudBinding.inflate(inflater, container, false)
        // The bottom button bar is an included layout, bound by looking up its root id inside the
        // inflated dialog.
        this._bottomBinding = PrinterBottomLlBinding.bind(this.binding.root.findViewById(R.id.printer_bottom_ll))
        this.binding.titleRl.setTitleName(if (this.printerType == SdkCloudPrinter.PRINT_TYPE_LABEL) getString(R.string.cloud_label_printer) else getString(R.string.cloud_ticket_printer))

        this.binding.titleRl.findViewById<ImageView>(R.id.close_ib).setOnClickListener { dismissAllowingStateLoss() }
        this.binding.brandSp.adapter = CloudPrinterAdapter(requireActivity(), printerBrands, null)
        this.binding.brandSp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes brandValues, which stays aligned with the adapter's
                // printerBrands.
                brand = brandValues[position]
                // Asterisks mark the fields validateInput requires: XP brands need a name but no
                // key, other brands need a key; chase is marked as needing a key even though
                // validation skips it.
                if (brand != SdkCloudPrinter.BRAND_XP && brand != SdkCloudPrinter.BRAND_XP_NEW) {
                    binding.keyTv.addAsterisk()
                    binding.nameTv.removeAsterisk()
                } else {
                    binding.keyTv.removeAsterisk()
                    binding.nameTv.addAsterisk()
                }
                // 提示型号信息
                val info =
                    if (printerType == SdkCloudPrinter.PRINT_TYPE_LABEL) {
                        when (brand) {
                            // 芯烨
                            SdkCloudPrinter.BRAND_XP -> "对应机型：XP-T271U、XP-320"
                            // 芯烨标签
                            SdkCloudPrinter.BRAND_XP_NEW -> "对应机型： XP-420B、XP-D81、XP-460B、XP-470E、XP-T451B、XP-T451E"
                            else -> null
                        }
                    } else {
                        null
                    }
                // A model hint dialog appears only for label dialogs with an XP brand selected;
                // its title is the brand label at the same index.
                info?.let {
                    val position = brandValues.indexOf(brand)
                    val dialog = SimpleWarningDialogWithTitleFragment.newInstance(printerBrands[position], it)
                    dialog.setIsSingleBtn(true)
                    dialog.show(this@PopCloudPrinter)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Falls back to Feie and reapplies the same marker and hint logic as a selection.
                brand = SdkCloudPrinter.BRAND_FEIE
                if (brand != SdkCloudPrinter.BRAND_XP && brand != SdkCloudPrinter.BRAND_XP_NEW) {
                    binding.keyTv.addAsterisk()
                    binding.nameTv.removeAsterisk()
                } else {
                    binding.keyTv.removeAsterisk()
                    binding.nameTv.addAsterisk()
                }
                // 提示型号信息
                val info =
                    if (printerType == SdkCloudPrinter.PRINT_TYPE_LABEL) {
                        when (brand) {
                            // 芯烨
                            SdkCloudPrinter.BRAND_XP -> "对应机型：XP-T271U、XP-320"
                            // 芯烨标签
                            SdkCloudPrinter.BRAND_XP_NEW -> "对应机型： XP-420B、XP-D81、XP-460B、XP-470E、XP-T451B、XP-T451E"
                            else -> null
                        }
                    } else {
                        null
                    }
                info?.let {
                    val position = brandValues.indexOf(brand)
                    val dialog = SimpleWarningDialogWithTitleFragment.newInstance(printerBrands[position], it)
                    dialog.setIsSingleBtn(true)
                    dialog.show(this@PopCloudPrinter)
                }
            }
        }
        // The label hint is shown only for label dialogs.
        this.binding.labelHintTv.visibility = if (this.printerType == SdkCloudPrinter.PRINT_TYPE_LABEL) View.VISIBLE else View.GONE
        // Prefills the fields from the printer being edited; a saved brand missing from this
        // dialog's list, e.g. BRAND_CHASE in a label dialog, falls back to Feie before the spinner
        // is positioned.
        if (this.cloudPrinter != null) {
            this.binding.snEt.setText(this.cloudPrinter.serverId)
            this.binding.keyEt.setText(this.cloudPrinter.serverSecretKey)
            this.binding.nameEt.setText(this.cloudPrinter.serverName)
            this.binding.telEt.setText(this.cloudPrinter.cardNo)
            this.brand = this.cloudPrinter.brand

            if (this.brand !in brandValues) brand = SdkCloudPrinter.BRAND_FEIE
            val position = brandValues.indexOf(brand)
            this.binding.brandSp.setSelection(position)
        }
        this.bottomBinding.disconnectTv.setOnClickListener(this)
        this.bottomBinding.testTv.setOnClickListener(this)
        this.bottomBinding.connectTv.setOnClickListener(this)
        return this.binding.root
    }

    private fun submitPrinter(test: Boolean) {
        if (test) {
            // E.g. a test accepted at 10000 ms and a click at 12000 ms gives 2000 < 3000, so a
            // toast appears and lastTestTime stays 10000, allowing the next test from 13000.
            if (System.currentTimeMillis() - this.lastTestTime < 3000L) {
                showToast(R.string.print_test_warning)
                return
            }
            this.lastTestTime = System.currentTimeMillis()
        }
        // Mirrors saveCloudPrinter's field mapping but without uid and without persisting; nothing
        // is saved until the add succeeds on a connect.
        val printer = SdkCloudPrinter()
        printer.serverName = this.binding.nameEt.text.toString()
        printer.serverId = this.binding.snEt.text.toString()
        printer.serverSecretKey = this.binding.keyEt.text.toString()
        printer.brand = brand
        printer.cardNo = this.binding.telEt.text.toString()
        printer.printType = if (this.printerType != SdkCloudPrinter.PRINT_TYPE_RECEIPT) SdkCloudPrinter.PRINT_TYPE_LABEL else SdkCloudPrinter.PRINT_TYPE_RECEIPT
        // A new loading dialog is created for every submit, and all later result handlers report
        // through it.
        StatusLoadingDialog(this.requireActivity()).also {
            this.loadingDialog = it
        }.show()
        // When the factory returns no manager, no request is made.
        CloudPrinterManagerFactory.get(printer)?.also {
            it.addPrinter(printer, null, object : PrintCallback {
                override fun onResponse(response: String) {
                    this@PopCloudPrinter._binding?.root?.post {
                        // Each brand's reply is parsed into its own response type before being
                        // passed to the matching add*Result handler along with the test flag.
                        when (printer.brand) {
                            SdkCloudPrinter.BRAND_FEIE -> {
                                val type = AddPrinterFeieTypeToken().type
                                val feieResponse: FeieResponse<FeieAddPrinterResponse> =
                                    PrinterConfig.gson.fromJson(response, type)
                                addFeiePrinterResult(printer, feieResponse, test)
                            }

                            SdkCloudPrinter.BRAND_YLY -> {
                                val type = AddPrinterYlyTypeToken().type
                                val ylyResponse: YlyResponse<Any> = PrinterConfig.gson.fromJson(response, type)
                                addYlyPrinterResult(printer, ylyResponse, test)
                            }

                            SdkCloudPrinter.BRAND_CHASE -> addChasePrinterResult(
                                printer, PrinterConfig.gson.fromJson(response, ChaseResponse::class.java), test
                            )

                            SdkCloudPrinter.BRAND_XP -> addXPPrinterResult(
                                printer, PrinterConfig.gson.fromJson(response, XPAddPrinterResponse::class.java), test
                            )

                            SdkCloudPrinter.BRAND_XP_NEW -> addXPLabelPrinterResult(
                                printer, PrinterConfig.gson.fromJson(response, XPAddLabelPrinterResponse::class.java), test
                            )
                        }
                    }
                }

                override fun onErrorResponse(error: Exception?, msg: String?) {
                    // Network or transport failures show the callback's message, or a generic API
                    // error text.
                    this@PopCloudPrinter._binding?.root?.post {
                        this@PopCloudPrinter.loadingDialog?.setError(msg ?: "接口出现错误")
                    }
                }
            }
            )
        }
    }

    private fun validateInput(): Boolean {
        // Checks run in order, serial then key then name; the first empty required field shows its
        // toast and stops validation.
        if (this.binding.snEt.length() == 0) {
            showToast(R.string.input_printer_sn)
            return false
        }
        // 品牌3、4、5无需校验密钥
        if (brand != SdkCloudPrinter.BRAND_CHASE
            && brand != SdkCloudPrinter.BRAND_XP
            && brand != SdkCloudPrinter.BRAND_XP_NEW) {
            if (this.binding.keyEt.length() == 0) {
                showToast(R.string.input_printer_key)
                return false
            }
        }
        // XP brands require a name instead, matching the asterisk shown on nameTv.
        if (brand == SdkCloudPrinter.BRAND_XP
            || brand == SdkCloudPrinter.BRAND_XP_NEW) {
            if (this.binding.nameEt.length() == 0) {
                showToast(R.string.input_printer_name)
                return false
            }
        }
        return true
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }

}
