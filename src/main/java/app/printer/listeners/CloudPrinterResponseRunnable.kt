/*
 * Turns a raw cloud-printer JSON reply into the brand's typed response object, then hands it to
 * the matching add-result method on PopCloudPrinter. The brand code chooses both the target type
 * and the method. The cloudPrinter and refresh values pass through unchanged. A brand outside 1 to
 * 5 matches no branch, so nothing happens.
 */
package app.printer.listeners

import cn.valririo.www.android_printer_setting.printer.PopCloudPrinter
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.mo.SdkCloudPrinter
import cn.valririo.www.vo.cloudPrint.ChaseResponse
import cn.valririo.www.vo.cloudPrint.XPAddLabelPrinterResponse
import cn.valririo.www.vo.cloudPrint.XPAddPrinterResponse
import cn.valririo.www.vo.cloudPrint.YlyResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CloudPrinterResponseRunnable(
    val printer: PopCloudPrinter,
    val response: String,
    val cloudPrinter: SdkCloudPrinter,
    val refresh: Boolean
) : Runnable {
    override fun run() {
        when (printer.brand) {
            1 -> {
                // the generic response type is taken from addFeiePrinterResult's parameter
                printer.addFeiePrinterResult(cloudPrinter, PrinterConfig.gson.fromJsonTyped(response), refresh)
            }

            2 -> {
                // An anonymous TypeToken subclass keeps the full generic type YlyResponse<Any> at
                // runtime. Passing the erased class alone would lose the type argument.
                val type = object : TypeToken<YlyResponse<Any>>() {}.type
                val resultVo: YlyResponse<Any> = PrinterConfig.gson.fromJson(response, type)
                printer.addYlyPrinterResult(cloudPrinter, resultVo, refresh)
            }

            3 -> {
                // Brands 3, 4 and 5 use plain non-generic response classes, so a Class object is
                // enough for Gson.
                val chaseResponse: ChaseResponse = PrinterConfig.gson.fromJson(response, ChaseResponse::class.java)
                printer.addChasePrinterResult(cloudPrinter, chaseResponse, refresh)
            }

            4 -> {
                val xpAddPrinterResponse: XPAddPrinterResponse = PrinterConfig.gson.fromJson(response, XPAddPrinterResponse::class.java)
                printer.addXPPrinterResult(cloudPrinter, xpAddPrinterResponse, refresh)
            }

            5 -> {
                val xpAddLabelPrinterResponse: XPAddLabelPrinterResponse = PrinterConfig.gson.fromJson(response, XPAddLabelPrinterResponse::class.java)
                printer.addXPLabelPrinterResult(cloudPrinter, xpAddLabelPrinterResponse, refresh)
            }
        }
    }
}

/**
 * Because T is reified, each call site builds a TypeToken for the exact inferred type, including
 * its generic arguments. For example, inferring YlyResponse<Any> yields that full type rather than
 * just YlyResponse.
 */
private inline fun <reified T> Gson.fromJsonTyped(json: String): T =
    fromJson(json, object : TypeToken<T>() {}.type)
