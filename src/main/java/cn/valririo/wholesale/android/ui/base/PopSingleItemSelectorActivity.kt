/*
 * Popup activity that lists the strings passed in the intent as single-choice rows, with the
 * default position marked active. go2PopSingleItemSelectorActivity starts it for a result. Tapping
 * a row finishes with that position through PopItemClickListener, and the close button cancels
 * through PopButtonClickListener.
 */
package cn.valririo.wholesale.android.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import cn.valririo.wholesale.android.databinding.AdapterSingleRadioBinding
import cn.valririo.wholesale.android.databinding.PopSingleItemSelectBinding

class PopSingleItemSelectorActivity : PopBaseActivity() {

    private lateinit var binding: PopSingleItemSelectBinding
    /**
     * Read by every ViewHolder to decide which row is marked; it is set only from the intent.
     */
    var selectedPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PopSingleItemSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val title = intent.getStringExtra(INTENT_TITLE)
        // INTENT_VALUES is required; if the extra is missing, the !! throws.
        val values = intent.getStringArrayExtra(INTENT_VALUES)!!
        selectedPosition = intent.getIntExtra(INTENT_DEFAULT_POSITION, 0)
        // With a null or empty title, the layout's own title text stays.
        if (!title.isNullOrEmpty()) {
            binding.titleTv.text = title
        }
        binding.itemLs.adapter = ValueAdapter(values)
        // The row listener receives the title so it can be sent back in the result intent.
        binding.itemLs.onItemClickListener = PopItemClickListener(title, this)
        binding.closeIb.setOnClickListener(PopButtonClickListener(PopButtonClickListener.TYPE_CANCEL, this))
    }

    inner class ValueAdapter(private val values: Array<String>) : BaseAdapter() {
        override fun getCount() = values.size

        override fun getItem(position: Int) = values[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val viewHolder: ViewHolder
            // When a row is recycled, its binding is kept in the tag, so only new rows inflate a
            // layout.
            if (convertView == null) {
                val context = parent.context
                val binding = AdapterSingleRadioBinding.inflate(LayoutInflater.from(context))
                view = binding.root
                viewHolder = ViewHolder(binding)
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = convertView.tag as ViewHolder
            }
            viewHolder.bindView(position)
            return view
        }

        inner class ViewHolder(val itemViewBinding: AdapterSingleRadioBinding) {
            fun bindView(position: Int) {
                itemViewBinding.nameTv.text = values[position]
                // Exactly one row is activated when selectedPosition is inside the list range, and
                // none when it is outside.
                itemViewBinding.checkIv.isActivated = (selectedPosition == position)
            }
        }
    }

    companion object {
        const val INTENT_TITLE = "title"
        const val INTENT_VALUES = "values"
        const val INTENT_DEFAULT_POSITION = "defaultPosition"
        const val REQUEST = 1001

        /**
         * The result arrives in the caller's onActivityResult under REQUEST, with
         * INTENT_DEFAULT_POSITION holding the chosen index.
         */
        fun go2PopSingleItemSelectorActivity(
            activity: BaseActivity,
            title: String,
            values: Array<String>,
            position: Int
        ) {
            val intent = Intent(activity, PopSingleItemSelectorActivity::class.java)
            intent.putExtra(INTENT_TITLE, title)
            intent.putExtra(INTENT_VALUES, values)
            intent.putExtra(INTENT_DEFAULT_POSITION, position)
            activity.startActivityForResult(intent, REQUEST)
        }
    }
}
