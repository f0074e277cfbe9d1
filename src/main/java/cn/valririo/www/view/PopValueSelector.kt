/*
 * Shows a single-choice list of values, optionally paired with hints, in a top-centered dialog
 * with a search box. Values, type and the default arrive through the arguments Bundle built by
 * getInstance, and onCreate resolves the default into a position and a value. onCreateView copies
 * values into showValues and showHints, which the adapter reads; each search edit rebuilds those
 * lists and refreshes the adapter, so rows index the filtered lists, not values. onResume picks
 * the dialog height and search visibility from the number of values and the type.
 */
package cn.valririo.www.view

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.printer.listeners.ValueSelectItemClickListener
import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.android_printer_setting.databinding.PopGenSingleSelectorBinding
import cn.valririo.www.hardware.printer.util.StringUtil
import cn.valririo.www.service.`fun`.PrinterManager
import cn.valririo.www.utils.AndroidUtil
import java.util.Locale

class PopValueSelector : BaseDialogFragment() {

    /**
     * Lateinit, so setTitle must be called before the view is created, or onCreateView throws.
     */
    internal lateinit var title: String

    var hasHints: Boolean = false

    /**
     * Filled in onCreate from the arguments, so the fragment must be created through one of the
     * getInstance factories.
     */
    lateinit var values: Array<Any>

    /**
     * Never read from the arguments; it must be assigned before onCreate, where hasHints is
     * decided.
     */
    var hints: Array<String>? = null

    /**
     * 默认选中的位置
     */
    var defaultPosition: Int = 0

    var defaultValue: String? = null

    /**
     * Filtered display lists; when hints are used, showHints stays index-aligned with showValues.
     */
    internal val showValues = mutableListOf<String>()
    private val showHints = mutableListOf<String>()

    lateinit var adapter: ValueAdapter

    lateinit var callBack: CallBack

    internal var type = 0

    private var binding: PopGenSingleSelectorBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PopGenSingleSelectorBinding.inflate(inflater, container, false)
        binding!!.titleRl.setTitleName(title)
        binding!!.titleRl.closeIv().setOnClickListener {
            dismiss()
        }

        // region 初始化
        values.forEach {
            showValues.add(it.toString())
        }

        if (hasHints) {
            hints?.forEach {
                showHints.add(it)
            }
        }

        //搜索功能的编辑框
        binding!!.inputEt.addTextChangedListener(object : TextWatcher {
            // Rebuilds both display lists from scratch on every edit. The adapter field is
            // assigned further down, and that assignment happens before the user can type.
            override fun afterTextChanged(s: Editable?) {

                showValues.clear()
                showHints.clear()
                val keyValue = s.toString()

                for (i in values.indices) {
                    val value = values[i].toString()

                    // An empty query restores all values in their original order.
                    if (TextUtils.isEmpty(keyValue)) {
                        showValues.add(value)
                        if (hasHints) {
                            // hasHints guarantees that hints has the same size as values, so index
                            // i is valid.
                            showHints.add(hints!![i])
                        }

                    } else {
                        when (type) {
                            7 -> {
                                // For type 7 the match ignores case, so "ab" finds "XAbc". Other
                                // types match case-sensitively and would miss it.
                                if (value.lowercase(Locale.ROOT).contains(keyValue.lowercase(Locale.ROOT))) {
                                    showValues.add(value)
                                    if (hasHints) {
                                        showHints.add(hints!![i])
                                    }
                                }
                            }

                            else -> {
                                if (value.contains(keyValue)) {
                                    showValues.add(value)
                                    if (hasHints) {
                                        showHints.add(hints!![i])
                                    }
                                }
                            }
                        }
                    }
                }

                // For type 7 the highlighted row follows the default value into the filtered list.
                // It becomes -1, highlighting no row, when that value is filtered out.
                if (type == 7 && StringUtil.isStringNotNull(defaultValue)) {
                    defaultPosition = -1
                    for (i in showValues.indices) {
                        if (defaultValue == showValues[i]) {
                            defaultPosition = i
                            break
                        }
                    }
                }

                adapter.notifyDataSetChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        //注意这里是暴露出去的
        adapter = ValueAdapter(values)
        binding!!.lv.adapter = adapter
        // The row is read from the filtered showValues and mapped back to its index in values.
        binding!!.lv.onItemClickListener = ValueSelectItemClickListener(1, this)
        // endregion

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // With ten or fewer values, the width is fixed, the height wraps the list and there is no
        // search bar. From 11 values on, the height is fixed and, for type 3 or 7, the search bar
        // and its divider appear.
        if (values.size < 11) {
            dialog!!.window!!.setLayout(
                AndroidUtil.getResDimen(context, R.dimen.setting_single_selector_width),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            if (type == 3 || type == 7) {
                binding!!.searchLl.visibility = View.VISIBLE
                binding!!.searchDv.visibility = View.VISIBLE
            }

            dialog!!.window!!.setLayout(
                AndroidUtil.getResDimen(context, R.dimen.setting_single_selector_width),
                AndroidUtil.getResDimen(context, R.dimen.setting_single_selector_height)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = arguments
        if (data != null) {
            // The array comes back as a Serializable and is cast unchecked to Array<Any>.
            values = data.getSerializable(INTENT_VALUES)!! as Array<Any>
            type = data.getInt(INTENT_TYPE)
            // When the key is absent, as with the value-based factory, getInt yields 0.
            defaultPosition = data.getInt(INTENT_DEFAULT_POSITION)
            defaultValue = data.getString(INTENT_DEFAULT_VALUES)
        }

        // Hints are used only when they match values one to one; for example, 3 values with 2
        // hints disables them.
        hasHints = hints != null && hints!!.size == values.size

        // Type 7 without a default value takes it from values[defaultPosition], which must then be
        // a String and in range. Otherwise, a given default value is looked up, and its first
        // equal element sets defaultPosition; when nothing matches, defaultPosition is left
        // unchanged.
        if (type == 7 && !StringUtil.isStringNotNull(defaultValue)) {
            defaultValue = values[defaultPosition] as String
        } else {
            if (StringUtil.isStringNotNull(defaultValue)) {
                for (i in values.indices) {
                    if (defaultValue == values[i]) {
                        defaultPosition = i
                        break
                    }
                }
            }
        }
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setTitle(strId: Int) {
        // Resolves the string resource id into the title text.
        title = AndroidUtil.getString(strId)
    }

    interface CallBack {
        fun onSelected(position: Int, value: String)
        fun onCancel()
    }

    inner class ValueAdapter(
        val values: Array<Any>,
    ) : BaseAdapter() {

        /**
         * Rows come from the outer, filtered showValues rather than the constructor's values, so
         * the count and items shrink as the search narrows.
         */
        override fun getCount() = showValues.size

        override fun getItem(position: Int) = showValues[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val v = convertView ?: View.inflate(parent.context, R.layout.adapter_single_selector, null)

            val holder = (v.tag as? Holder) ?: Holder(v)

            // A new holder's position is -1, so it always binds on first use.
            if (holder.position != position) {
                holder.bindView(position)
            }

            // Only the row whose filtered index equals defaultPosition is activated; -1 activates
            // none.
            v.isActivated = defaultPosition == position
            return v
        }


        inner class Holder(rootView: View) {

            var position: Int = -1

            var value: TextView = rootView.findViewById(R.id.value_tv)
            var hint: TextView = rootView.findViewById(R.id.hint_tv)

            fun bindView(position: Int) {
                value.text = showValues[position]

                // Blank hints collapse the hint view, so the row shows only the value.
                if (hasHints && showHints[position].isNotBlank()) {
                    hint.text = showHints[position]
                    hint.visibility = View.VISIBLE
                } else {
                    hint.text = ""
                    hint.visibility = View.GONE
                }
                this.position = position
            }
        }
    }

    companion object {

        const val INTENT_TYPE = "type"
        const val INTENT_VALUES = "values"
        const val INTENT_DEFAULT_POSITION = "defaultPosition"
        const val INTENT_DEFAULT_VALUES = "defaultValues"

        /**
         * Stores the default as a position. onCreate then leaves defaultValue unset unless the
         * type is 7, in which case it derives it from the values.
         */
        fun getInstance(type: Int, values: Array<out Any>, defaultPosition: Int): PopValueSelector {
            val popValueSelector = PopValueSelector()

            val args = Bundle()
            args.putInt(INTENT_TYPE, type)

            args.putSerializable(INTENT_VALUES, values)
            args.putInt(INTENT_DEFAULT_POSITION, defaultPosition)

            PrinterManager.printerLogExt.out("defaultPosition = $defaultPosition")

            popValueSelector.arguments = args

            return popValueSelector
        }

        /**
         * Stores the default as a value. onCreate looks up its position, which stays 0 when no
         * element is equal.
         */
        fun getInstance(type: Int, values: Array<out Any>, defaultValues: String): PopValueSelector {
            val popValueSelector = PopValueSelector()

            val args = Bundle()
            args.putInt(INTENT_TYPE, type)

            args.putSerializable(INTENT_VALUES, values)
            args.putString(INTENT_DEFAULT_VALUES, defaultValues)

            PrinterManager.printerLogExt.out("defaultValues = $defaultValues")

            popValueSelector.arguments = args

            return popValueSelector
        }
    }

}
