/*
 * One click listener whose action depends on kind, with target cast to the type that kind expects.
 * Kind 0 saves agreement acceptance, initialises the app and sets up the activity's web view. Kind
 * 1 closes the USB printer popup and passes its built info to the popup's callback. Any other
 * value shows a search view.
 */
package app.callback

import android.view.View
import cn.valririo.wholesale.android.App
import cn.valririo.www.android_printer_setting.data.ManagerData
import cn.valririo.www.android_printer_setting.printer.PopUsbPrinter

/**
 * kind 0 → AgreementDialog 确认按钮 lambda
 * kind 1 → PopUsbPrinter: dismiss 后回调结果
 * other kind → SearchView.show()
 */
class ClickActionListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Each kind must be paired with its matching target type, since the cast happens only when
        // the view is clicked.
        when (kind) {
            0 -> {
                val activity = target as cn.valririo.wholesale.android.ui.MainActivity
                // The order is save, then app init, then web view setup, so setup runs only after
                // acceptance is stored.
                ManagerData.saveReadUserAgreement(true)
                App.instance.init()
                activity.setupWebViewAndPermissions()
            }
            1 -> {
                val popUsb = target as PopUsbPrinter
                // The popup is closed before its callback runs, with state loss allowed so closing
                // works even after the host has saved its state.
                popUsb.dismissAllowingStateLoss()
                popUsb.callback.invoke(popUsb.buildUsbInfo())
            }
            else -> {
                val searchView = target as com.google.android.material.search.SearchView
                searchView.show()
            }
        }
    }
}
