/*
 * Renders a web-supplied text template into printer lines. toPrintStrings first parses the
 * template's #item block, and any #item1 combo sub-block inside it, into the shared template
 * fields, then swaps that whole block for one placeholder line. Each scalar field replaces its
 * #{name} placeholders. A list field expands each entry through the item or combo template into
 * one buffer, and that buffer fills the placeholder. getItemTemplate must run before any
 * substitution because the lateinit fields it sets are read during expansion, and leftover markers
 * are stripped before the text is split on newlines.
 */
package cn.valririo.www.hardware.printer.oject.h5

import cn.valririo.www.hardware.printer.AbstractPrinter
import cn.valririo.www.hardware.printer.oject.PrintJob
import cn.valririo.www.service.`fun`.PrinterManager

class WebTemplateJob(
    val webTemplateData: WebTemplateData
) : PrintJob() {

    /**
     * Item row template with the combo sub-block cut out; falls back to
     * getDefaultProductTemplate() when no usable #item block is found.
     */
    private lateinit var itemTemplateStr: String
    /**
     * Whole #item block text including any combo sub-block; this exact text is what gets swapped
     * for the placeholder.
     */
    private lateinit var itemTemplateWithComboStr: String
    private var comboItemTemplateStr: String? = null
    /**
     * True when the summary combo marker matched, false for the plain combo marker; stays false
     * when neither appears.
     */
    private var comboExcludeProduct: Boolean = false
    override fun getPrintTimes() = webTemplateData.printCounter

    override fun toPrintStrings(printer: AbstractPrinter): MutableList<String> {
        isAdvancedMode = true
        // Dropping carriage returns lets markers such as "#item\n" match on CRLF input, and
        // rewriting #{品名} to #{品项} makes both names fill from the same field.
        var templateStr = webTemplateData.template.replace("\r", "").replace("#{品名}", "#{品项}")
        getItemTemplate(templateStr)
        // The full block, combo part included, becomes one placeholder line, so rows built later
        // land where the block sat.
        templateStr = templateStr.replace(itemTemplateWithComboStr, PRODUCT_ITEM_FAKE_NAME)
        webTemplateData.taskModel.fields.forEach { field ->
            if (field.value == null && field.listValue.isNullOrEmpty()) {
                templateStr = templateStr.replace("#{${field.field}}", "")
                return@forEach
            }
            val value = field.value
            if (value != null) {
                templateStr = templateStr.replace("#{${field.field}}", value)
            } else {
                // Non-null here, because the check above returned for a null value paired with a
                // null or empty list.
                val listValue = field.listValue!!
                // estimate the number of lines to size the buffer
                var lineCount = 0
                listValue.forEach {
                    val itemFields = it.fields
                    if (!itemFields.isNullOrEmpty()) {
                        lineCount += 2
                    } else {
                        val itemChildren = it.children
                        lineCount += if (!itemChildren.isNullOrEmpty()) itemChildren.size else 1
                    }
                }
                // Initial capacity only. For example, two items with fields plus one with three
                // children gives 2 + 2 + 3 = 7 lines; at lineWidth 32 that is 224 chars. The
                // builder still grows if this is short.
                val sb = StringBuilder(lineCount * printer.lineWidth)
                listValue.forEach { item ->
                    val groupName = item.groupName
                    if (!groupName.isNullOrEmpty()) {
                        // Grouped entries render their own row with the combo template when one
                        // was parsed, otherwise with the plain item template.
                        var tempItem = comboItemTemplateStr ?: itemTemplateStr
                        // Grouped entries must carry fields; a null list throws here.
                        item.fields!!.forEach { field ->
                            val fieldValue = field.value
                            tempItem = if (fieldValue == null) {
                                tempItem.replace("#{${field.field}}", "")
                            } else {
                                tempItem.replace("#{${field.field}}", fieldValue)
                            }
                        }
                        sb.append(tempItem)
                        // Descending order tries the longer of two names sharing a prefix first,
                        // e.g. 套餐汇总 before 套餐, so the more specific #item1 marker wins when the
                        // block contains both.
                        val strategies = item.groupStrategies!!.sortedByDescending { it.groupName }
                        strategies.firstOrNull {
                            itemTemplateWithComboStr.contains("#item1-${it.groupName}")
                        }?.let { comboStrategy ->
                            if (comboStrategy.isExpandChildren) {
                                // Each child gets its own row, appended right after the parent
                                // row, and only when the chosen strategy expands children.
                                item.children?.forEach { child ->
                                    var insertItem: String =
                                        comboItemTemplateStr ?: itemTemplateStr
                                    child.fields.forEach { field ->
                                        val fieldValue = field.value
                                        insertItem = if (fieldValue == null) {
                                            insertItem.replace("#{${field.field}}", "")
                                        } else {
                                            insertItem.replace("#{${field.field}}", fieldValue)
                                        }
                                    }
                                    sb.append(insertItem)
                                }
                            }
                        } ?: strategies.firstOrNull()?.let { comboStrategy ->
                            if (comboStrategy.isExpandChildren) {
                                item.children?.forEach { child ->
                                    var insertItem: String =
                                        comboItemTemplateStr ?: itemTemplateStr
                                    child.fields.forEach { field ->
                                        val fieldValue = field.value
                                        insertItem = if (fieldValue == null) {
                                            insertItem.replace("#{${field.field}}", "")
                                        } else {
                                            insertItem.replace("#{${field.field}}", fieldValue)
                                        }
                                    }
                                    sb.append(insertItem)
                                }
                            }
                        }
                    } else if (!item.fields.isNullOrEmpty()) {
                        // Ungrouped entries with fields use the plain item template; entries with
                        // neither a group name nor fields add nothing.
                        var tempItem = itemTemplateStr
                        item.fields.forEach { field ->
                            val fieldValue = field.value
                            tempItem = if (fieldValue == null) {
                                tempItem.replace("#{${field.field}}", "")
                            } else {
                                tempItem.replace("#{${field.field}}", fieldValue)
                            }
                        }
                        sb.append(tempItem)
                    }
                }
                // Once filled, the placeholder no longer exists in the text, so a later list field
                // has nothing to replace.
                templateStr = templateStr.replace(PRODUCT_ITEM_FAKE_NAME, sb.toString())
                    .replace("#item\n", "")
                    .replace("#item", "")
            }
        }
        // Clears the placeholder if no list field filled it, removes leftover #item markers, then
        // returns one string per line.
        return templateStr.replace(PRODUCT_ITEM_FAKE_NAME, "").replace("#item\n", "").replace("#item", "").split("\n").toMutableList()
    }

    private fun getItemTemplate(templateStr: String) {
        // Combo parsing runs first because getItemTemplateStr reads comboItemTemplateStr to decide
        // whether to cut the combo sub-block out of the row template.
        getComboItemTemplate(templateStr)
        getItemTemplateStr(templateStr)
        // When no #item block was parsed, both templates fall back to the default and combo
        // rendering is switched off.
        if (!::itemTemplateStr.isInitialized) {
            itemTemplateStr = getDefaultProductTemplate()
            itemTemplateWithComboStr = itemTemplateStr
            comboItemTemplateStr = null
        }
    }

    private fun getComboItemTemplate(templateStr: String) {
        // The summary marker is checked first because "#item1-套餐" is a prefix of it and would also
        // match.
        if (templateStr.contains("#item1-套餐汇总")) {
            val index = templateStr.indexOf("#item1-套餐汇总")
            // "#item1-套餐汇总" is 11 characters, so +12 also skips one character after it, normally
            // its line break; the plain marker below is 9 characters, hence +10.
            val start = index + 12
            val end = templateStr.indexOf("#item1", start)
            // With no closing #item1 after the marker, end is -1 and the combo template stays
            // unset, while the flag below is still assigned.
            if (index < end) {
                comboItemTemplateStr = templateStr.substring(start, end)
            }
            comboExcludeProduct = true
        } else if (templateStr.contains("#item1-套餐")) {
            val index = templateStr.indexOf("#item1-套餐")
            val start = index + 10
            val end = templateStr.indexOf("#item1", start)
            if (index < end) {
                comboItemTemplateStr = templateStr.substring(start, end)
            }
            comboExcludeProduct = false
        }
        PrinterManager.printerLogExt.out("comboItemTemplateStr = $comboItemTemplateStr")
    }

    /**
     * Example: for "#item\n#{a}\n#item1-套餐\n#{c}\n#item1\n#item\n", comboStart finds the
     * "#item1\n" closer and nextItemStart finds the final "#item". That gives a block of
     * "#{a}\n#item1-套餐\n#{c}\n#item1\n", a row template of "#{a}\n" and a combo template of
     * "#{c}\n".
     */
    private fun getItemTemplateStr(templateStr: String) {
        if (templateStr.contains("#item")) {
            var itemStart = templateStr.indexOf("#item\n")
            if (itemStart > -1) {
                var comboStart = templateStr.indexOf("#item1\n", itemStart + 6)
                // Without a bare "#item1" line, the search for the block's end starts just after
                // the opening "#item\n".
                if (comboStart <= -1) {
                    comboStart = itemStart
                }
                val nextItemStart = templateStr.indexOf("#item", comboStart + 6)
                // If no closing #item marker follows, itemTemplateStr stays uninitialized and
                // getItemTemplate falls back to the default.
                if (nextItemStart > -1) {
                    itemTemplateStr = if (itemStart < nextItemStart) {
                        val start = itemStart + 6
                        itemTemplateWithComboStr = templateStr.substring(start, nextItemStart)
                        PrinterManager.printerLogExt
                            .out("itemTemplateWithComboStr = $itemTemplateWithComboStr")
                        if (comboItemTemplateStr != null) {
                            // The greedy match removes everything from the first combo marker
                            // through the last "#item1" line, leaving only the product row.
                            itemTemplateWithComboStr.replace(
                                Regex("#item1-套餐[\\s\\S]*#item1\\n"),
                                ""
                            )
                        } else {
                            itemTemplateWithComboStr
                        }
                    } else {
                        getDefaultProductTemplate()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Ends in a newline, so clearing it also removes its whole line.
         */
        private const val PRODUCT_ITEM_FAKE_NAME = "###PRODUCT-FAKER###\n"
    }
}
