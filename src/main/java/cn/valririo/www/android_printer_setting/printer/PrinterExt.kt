/*
 * Maps printer uids and cloud printer brands to display strings, and decides which connection kind
 * a kitchen printer uses. The strings come from app resources through AndroidUtil or
 * PrinterConfig.app.
 */
package cn.valririo.www.android_printer_setting.printer

import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.mo.LocalUserPrinter
import cn.valririo.www.mo.SdkCloudPrinter
import cn.valririo.www.service.`fun`.PrinterManager
import cn.valririo.www.utils.AndroidUtil

/**
 * Uids 1 through 5 map to fixed string resources. Any other uid returns defaultName, which may be
 * null.
 */
fun getPrinterSettingName(printerUid: Long, defaultName: String?) = when (printerUid) {
    1L -> AndroidUtil.getString(R.string.menu_receipt_printer)
    2L -> AndroidUtil.getString(R.string.kitchen_print_ipt)
    3L -> AndroidUtil.getString(R.string.menu_label_printer)
    4L -> AndroidUtil.getString(R.string.menu_price_label_printer)
    5L -> AndroidUtil.getString(R.string.delivery_print_ipt)
    else -> defaultName
}

/**
 * A non-empty ip always yields DEVICE_TYPE_PRINTER. Without an ip, a cloud printer record for the
 * uid comes first, then a BLE entry whose targetUid matches. For example, uid 7 with no ip, no
 * cloud record and no BLE match still falls back to DEVICE_TYPE_PRINTER.
 */
fun getKitchenPrinterDeviceType(printerUid: Long, ip: String?): Int {
    if (ip.isNullOrEmpty()) {
        val cloudPrinters = PrinterManager.printerDataExt.searchCloudPrinters(arrayOf(printerUid))
        if (!cloudPrinters.isNullOrEmpty()) {
            return LocalUserPrinter.DEVICE_TYPE_CLOUD
        }

        val bleDevices = PrinterConfig.bleDeviceExts
        for (bleDevice in bleDevices) {
            if (bleDevice.targetUid == printerUid) {
                return LocalUserPrinter.DEVICE_TYPE_BLE
            }
        }
    }
    return LocalUserPrinter.DEVICE_TYPE_PRINTER
}

/**
 * Any brand not listed, including an unknown value, resolves to the feie_printer string.
 */
val SdkCloudPrinter.brandName: String
    get() {
        val brandName: Int = when (brand) {
            SdkCloudPrinter.BRAND_YLY -> R.string.yly_printer
            SdkCloudPrinter.BRAND_CHASE -> R.string.cs_cloud_printer
            SdkCloudPrinter.BRAND_XP -> R.string.xp_cloud_printer
            SdkCloudPrinter.BRAND_XP_NEW -> R.string.xp_cloud_printer_new
            else -> R.string.feie_printer
        }

        return PrinterConfig.app.getString(brandName)
    }
