package cn.valririo.www.hardware.printer.cloud

import cn.valririo.www.mo.SdkCloudPrinter
import standin.CloudPrintServiceStandIn

/**
 * The cloud print service for a printer's brand (1 Feie, 2 Yly, 3 Chase, 4 XP, 5 XP label); null
 * for any other brand or no printer.
 */
object CloudPrinterManagerFactory {
    fun get(printer: SdkCloudPrinter?): ICloudPrinterManager? {
        return if (printer != null && printer.brand in SdkCloudPrinter.BRAND_FEIE..SdkCloudPrinter.BRAND_XP_NEW) {
            CloudPrintServiceStandIn(printer.brand)
        } else null
    }
}
