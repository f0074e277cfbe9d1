/*
 * Builds label-printer lines from the same web template data, taking label height, width and top
 * margin from labelSpec and the print count from printCounter. toPrintStrings fills only scalar
 * #{name} placeholders, clears those of fields with neither a value nor list entries, splits the
 * text into lines and appends a final "finish" line.
 */
package cn.valririo.www.hardware.printer.oject.h5

import cn.valririo.www.hardware.printer.AbstractPrinter
import cn.valririo.www.hardware.printer.oject.TscJob

class WebTemplateTscJob(
    val webTemplateData: WebTemplateData
) : TscJob() {
    private val labelSpec: LabelSpec

    init {
        printType = 1
        // Constructing this job requires a label spec; a null spec throws here.
        labelSpec = webTemplateData.labelSpec!!
    }

    override fun getLabelHeight(): Int {
        return labelSpec.pageHeight
    }

    override fun getLabelMargin(): Int {
        return labelSpec.marginTop
    }

    override fun getLabelWidth(): Int {
        return labelSpec.pageWidth
    }

    override fun getPrintCnt(): Int {
        return webTemplateData.printCounter
    }

    override fun toPrintStrings(printer: AbstractPrinter?): List<String> {
        isAdvancedMode = true
        var templateStr = webTemplateData.template.replace("\r", "").replace("#{品名}", "#{品项}")
        webTemplateData.taskModel.fields.forEach { field ->
            if (field.value == null && field.listValue.isNullOrEmpty()) {
                templateStr = templateStr.replace("#{${field.field}}", "")
                return@forEach
            }
            val value = field.value
            if (value != null) {
                templateStr = templateStr.replace("#{${field.field}}", value)
            }
        }
        val list = templateStr.split("\n").toMutableList()
        list.add("finish")
        return list
    }
}
