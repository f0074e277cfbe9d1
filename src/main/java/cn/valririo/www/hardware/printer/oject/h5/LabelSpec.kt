package cn.valririo.www.hardware.printer.oject.h5

/**
 * Label page size and top margin in mm.
 */
data class LabelSpec(val pageWidth: Int, val pageHeight: Int, val marginTop: Int)
