package cn.valririo.www.hardware.printer.cloud

import android.graphics.Bitmap
import cn.valririo.www.mo.SdkCloudPrinter

/**
 * One cloud print service: each call is an asynchronous request answered through the callback.
 */
interface ICloudPrinterManager {
    fun printReceipt(printer: SdkCloudPrinter, content: String, callback: PrintCallback)

    fun printLabel(printer: SdkCloudPrinter, content: String, callback: PrintCallback)

    fun printLabelImage(printer: SdkCloudPrinter, bitmap: Bitmap, callback: PrintCallback)

    fun testPrinter(printer: SdkCloudPrinter, data: String, ticket: Boolean, callback: PrintCallback)

    fun addPrinter(printer: SdkCloudPrinter, extra: Any?, callback: PrintCallback)
}
