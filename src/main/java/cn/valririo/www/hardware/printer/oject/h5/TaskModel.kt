/*
 * Holds a print task's template fields plus an image URL template.
 */
package cn.valririo.www.hardware.printer.oject.h5

data class TaskModel(
    val fields: List<Field>,
    val imageUrlTemplate: String
)
