package app.printer.listeners

import cn.valririo.www.android_printer_setting.printer.PopPrinterSettingFragment
import cn.valririo.www.mo.SdkUsbInfo

class UsbInfoSelectedCallback(val fragment: PopPrinterSettingFragment) : Function1<Any?, Unit> {
    override fun invoke(info: Any?) {
        // info is the chosen SdkUsbInfo, or null once the printer is disconnected.
        fragment.usbInfo = info as SdkUsbInfo?
        fragment.updateCurrentPrinterView()
    }
}
