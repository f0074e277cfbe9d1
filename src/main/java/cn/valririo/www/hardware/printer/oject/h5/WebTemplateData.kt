/*
 * Carries one web print request: template text, field values, print count and an optional label
 * size.
 */
package cn.valririo.www.hardware.printer.oject.h5

data class WebTemplateData(
    val printAction: Int,
    val printCounter: Int,
    val printerName: String,
    val taskModel: TaskModel,
    val template: String,
    val labelSpec: LabelSpec?
)
