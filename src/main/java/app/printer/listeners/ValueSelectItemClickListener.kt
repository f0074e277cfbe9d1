/*
 * Handles item taps in value-picker dialogs. Type 0 expects a PopBakeKdsPrinter. Any other type
 * works on a PopValueSelector: it maps the tapped display text back to an index in values. It then
 * dismisses the dialog and passes that index and text to the selector's callback.
 */
package app.printer.listeners

import android.view.View
import android.widget.AdapterView
import cn.valririo.www.android_printer_setting.printer.PopBakeKdsPrinter
import cn.valririo.www.otto.SettingEvent
import cn.valririo.www.service.`fun`.PrinterManager
import cn.valririo.www.view.BaseDialogFragment
import cn.valririo.www.view.PopValueSelector

class ValueSelectItemClickListener(val type: Int, val fragment: BaseDialogFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (type) {
            0 -> {
                fragment as PopBakeKdsPrinter
                // this branch always fails with a NullPointerException
                throw NullPointerException()
            }

            else -> {
                val fragment = this.fragment as PopValueSelector
                PrinterManager.printerLogExt.out("list setOnItemClickListener")

                val showValue = fragment.showValues[position] as String

                val settingEvent = SettingEvent()
                settingEvent.type = fragment.type
                // The first element whose toString equals the tapped text wins, so with duplicates
                // the earliest index is used. For example, with values [10, 20, 30] and a tap on
                // "20", valueInt becomes 1. With no match, valueInt keeps whatever SettingEvent
                // already held.
                for ((index, value) in fragment.values.withIndex()) {
                    PrinterManager.printerLogExt.out("onItemClickListener value = $value, showValue = $showValue")
                    if (value.toString() == showValue) {
                        settingEvent.valueInt = index
                        PrinterManager.printerLogExt.out("onItemClickListener hit")
                        break
                    }
                }
                settingEvent.valueString = fragment.title

                // The dialog is dismissed before onSelected runs, so the callback never sees the
                // picker still open.
                fragment.dismissAllowingStateLoss()

                fragment.callBack.onSelected(
                    settingEvent.valueInt,
                    fragment.showValues[position] as String
                )
            }
        }

    }
}
