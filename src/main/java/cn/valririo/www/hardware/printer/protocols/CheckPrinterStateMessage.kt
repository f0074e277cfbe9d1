/*
 * Pairs a printer condition with text; toString prints the enum name.
 */
package cn.valririo.www.hardware.printer.protocols

data class CheckPrinterStateMessage(val printerState: PrinterState, val msg: String) {

    override fun toString(): String {
        return "[printerState:${printerState.name}, msg:$msg]"
    }
}
