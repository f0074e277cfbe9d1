/*
 * Supplies a list of printer brand names, one row per string, with an optional supports array that
 * runs parallel to the brands. When supports is given, a row whose entry is 0 shows the
 * not-supported label, and only rows whose entry is 1 can be selected. getItem and getItemId both
 * return the position itself.
 */
package cn.valririo.www.android_printer_setting.printer

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import cn.valririo.www.android_printer_setting.R

class CloudPrinterAdapter(activity: Activity, printerBrands: Array<out String>, supports: IntArray? = null) : BaseAdapter() {

    private val inflater: LayoutInflater = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater

    val brands = printerBrands
    /**
     * When this is non-null it must have at least as many entries as brands, because getView and
     * isEnabled index it by row position.
     */
    val supports = supports

    override fun getCount(): Int = brands.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row when there is one and inflates a new row only otherwise.
        val view: View = convertView ?: inflater.inflate(R.layout.item_printer_brand_spinner, parent, false)
        view.findViewById<TextView>(R.id.name_tv).text = brands[position]
        // For supports = [1, 0, 2]: row 0 hides the label and is enabled, row 1 shows it and is
        // disabled, and row 2 hides it but is still disabled, because isEnabled accepts only 1.
        view.findViewById<TextView>(R.id.not_support_tv).apply {
            supports?.also {
                visibility = if (it[position] == 0) View.VISIBLE else View.INVISIBLE
            } ?: apply {
                visibility = View.INVISIBLE
            }
        }
        return view
    }

    override fun getItem(position: Int): Int = position

    override fun isEnabled(position: Int): Boolean = supports == null || supports[position] == 1

}
