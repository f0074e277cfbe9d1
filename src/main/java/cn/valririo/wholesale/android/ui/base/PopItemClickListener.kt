/*
 * Finishes the selector activity with RESULT_OK, returning the tapped row's position and the
 * original title, which may be null.
 */
package cn.valririo.wholesale.android.ui.base

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView

class PopItemClickListener(private val title: String?, private val activity: PopSingleItemSelectorActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val intent = Intent()
        // Position indexes into the values array the selector was started with.
        intent.putExtra(PopSingleItemSelectorActivity.INTENT_DEFAULT_POSITION, position)
        intent.putExtra(PopSingleItemSelectorActivity.INTENT_TITLE, title)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
