package cn.valririo.wholesale.android

import android.app.Application
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import androidx.core.content.ContextCompat
import cn.valririo.wholesale.PrinterConfigManager
import cn.valririo.wholesale.android.util.pushSetting
import cn.valririo.www.android_printer_setting.data.ManagerData
import cn.valririo.www.app.ACTION_USB_PERMISSION
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.utils.UsbReceiver
import com.umeng.message.PushAgent

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        PrinterConfig.app = this
        PrinterConfigManager.initPrinterConfig()
        // USB printers plugged in or out while the app runs, and the answers to their permission requests
        val usbFilter = IntentFilter(ACTION_USB_PERMISSION)
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        ContextCompat.registerReceiver(this, UsbReceiver({}), usbFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // Push starts only once the user has agreed; before that the agreement dialog calls init().
        if (ManagerData.hasReadUserAgreement()) {
            init()
        }
    }

    /**
     * 用户同意隐私协议后的初始化：推送
     */
    fun init() {
        pushSetting(PushAgent.getInstance(this))
    }

    companion object {
        lateinit var instance: App
    }
}
