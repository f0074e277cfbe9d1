/*
 * Builds a three-byte status query whose last byte is n, default 1, and maps the first reply byte
 * to a severity and printer condition. Only the bit pairs 0x03 and 0x0C are read and all other
 * bits are ignored; an empty reply becomes FAILED with Unknown.
 */
package cn.valririo.www.hardware.printer.protocols

import cn.valririo.www.service.`fun`.PrinterManager

class EscPosReturnState(val n: Byte = 1) : IPrintStateProtocol {

    override fun getBytes(): ByteArray {
        return byteArrayOf(0X1D, 0X72, n)
    }

    override fun checkState(response: ByteArray): EscPosCheckStateResult {
        if (response.isEmpty()) {
            return EscPosCheckStateResult(
                EscPosReturnStateEnum.FAILED,
                CheckPrinterStateMessage(PrinterState.Unknown, "打印机未返回任何状态！")
            )
        }

        // Only the first byte is read. Byte is signed, so values from 0x80 up are logged and shown
        // as negative numbers, e.g. 0x8C prints as -116.
        val state = response[0]
        PrinterManager.printerLogExt.out("chllll EscPosReturnState state:", state.toInt())
        when {
            // Both bits of a mask must be set. 0x0F reports the FAILED paper-out, not the
            // WARNING.
            state.toInt() and 0x03 == 0x03 && state.toInt() and 0x0c != 0x0c -> {
                return EscPosCheckStateResult(
                    EscPosReturnStateEnum.WARNING,
                    CheckPrinterStateMessage(PrinterState.PaperWillRunOut, "打印纸将尽【${state}】！")
                )
            }
            state.toInt() and 0x0c == 0x0c -> {
                return EscPosCheckStateResult(
                    EscPosReturnStateEnum.FAILED,
                    CheckPrinterStateMessage(PrinterState.PaperRunOut, "打印纸缺纸【${state}】！")
                )
            }
            else -> {
                // Reached when neither pair is complete, e.g. 0x01 or 0x04 both give Normal.
                return EscPosCheckStateResult(
                    EscPosReturnStateEnum.SUCCESS,
                    CheckPrinterStateMessage(PrinterState.Normal, "返回成功状态【${state}】！")
                )
            }
        }
    }
}
