/*
 * Combines a severity with the condition and message; each checkState call returns one, never
 * null.
 */
package cn.valririo.www.hardware.printer.protocols

data class EscPosCheckStateResult(val stateEnum: EscPosReturnStateEnum, val checkPrinterStateMessage: CheckPrinterStateMessage) {

    override fun toString(): String {
        return "{stateEnum: ${stateEnum.name}, content: $checkPrinterStateMessage}"
    }
}
