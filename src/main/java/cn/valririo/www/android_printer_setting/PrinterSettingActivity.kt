/*
 * Hosts the printer settings screen: on first creation it shows the PopPrinterSettingEntry dialog
 * and routes that dialog's back action to this activity's onBackPressed. On every resume it
 * reapplies immersive full-screen flags to the window's decor view, and it logs its lifecycle
 * steps through PrinterManager.printerLogExt.
 */
package cn.valririo.www.android_printer_setting

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.valririo.www.android_printer_setting.printer.PopPrinterSettingEntry
import cn.valririo.www.service.`fun`.PrinterManager
import cn.valririo.www.utils.show

class PrinterSettingActivity : AppCompatActivity() {

    companion object {
        const val REQUEST = 8001
    }

    fun enterFullScreenMode(): View {
        // 获取顶级View
        val decorView: View = window.decorView

        // Hides both the status bar and the navigation bar and lays content out behind them; with
        // IMMERSIVE_STICKY, a swipe shows the bars only briefly instead of leaving full-screen
        // mode.
        val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN

        // 使布局全屏显示
        decorView.systemUiVisibility = uiOptions
        return decorView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_printer_setting)

        // The entry dialog is created only on a fresh start; when savedInstanceState is non-null
        // the activity is being recreated, so this block is skipped.
        if (savedInstanceState == null) {
            val fragment = PopPrinterSettingEntry.newInstance()
            fragment.backToPrePage = {
                onBackPressed()
            }
            fragment.show(this@PrinterSettingActivity)
        }

        PrinterManager.printerLogExt.out("onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        PrinterManager.printerLogExt.out("onDestroy")
    }

    override fun onResume() {
        super.onResume()
        // The flags are set on every resume rather than once in onCreate, since the system can
        // clear them while the activity is in the background.
        enterFullScreenMode()

        PrinterManager.printerLogExt.out("onResume")
    }

}
