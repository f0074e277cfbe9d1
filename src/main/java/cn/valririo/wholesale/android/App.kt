package cn.valririo.wholesale.android

import android.app.Application
import cn.valririo.wholesale.PrinterConfigManager
import cn.valririo.wholesale.android.util.pushSetting
import cn.valririo.www.android_printer_setting.data.ManagerData
import cn.valririo.www.app.PrinterConfig
import com.umeng.message.PushAgent

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        PrinterConfig.app = this
        PrinterConfigManager.initPrinterConfig()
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
