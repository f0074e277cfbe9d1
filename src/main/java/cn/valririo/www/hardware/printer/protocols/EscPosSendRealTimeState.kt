/*
 * Builds a three-byte real-time status query whose last byte n, default 2, selects one of five
 * status tables, then decodes the first reply byte with the table for that same n. Within a table
 * the bits are tested in a fixed order and the first set bit decides the result, so a byte with
 * several faults reports only the earliest. A byte with no tested bit set, or any n outside 1 to
 * 5, yields SUCCESS with Normal; an empty reply yields FAILED with Unknown.
 */
package cn.valririo.www.hardware.printer.protocols

import cn.valririo.www.service.`fun`.PrinterManager

/**
 * n is both the last byte of getBytes and the table selector in checkState, so the same reply byte
 * decodes differently per n, e.g. 0x08 is Offline for 1, Feed for 2 and CutterPositionError for 3.
 */
class EscPosSendRealTimeState(val n: Byte = 2) : IPrintStateProtocol {

    override fun getBytes(): ByteArray {
        return byteArrayOf(0X10, 0X04, n)
    }

    override fun checkState(response: ByteArray): EscPosCheckStateResult {
        if (response.isEmpty()) {
            return EscPosCheckStateResult(
                EscPosReturnStateEnum.FAILED,
                CheckPrinterStateMessage(PrinterState.Unknown, "打印机未返回任何状态！")
            )
        }

        // Only the first byte is read, even if more arrive. Byte is signed, so values from 0x80 up
        // are logged and shown in messages as negative numbers, e.g. 0x80 prints as -128, while
        // the masks still match because toInt sign-extends.
        val state = response[0]
        PrinterManager.printerLogExt.out("chllll EscPosSendRealTimeState state:", state.toInt())
        // Each inner when returns on its first match; when none matches, control leaves this when
        // and reaches the Normal result at the end.
        when (n.toInt()) {
            // Table 1 tests 0x08, 0x20 and 0x40 in that order and ignores other bits, so e.g. 0x12
            // reads as Normal.
            1 -> {
                when {
                    // Offline wins over the later checks, e.g. 0x68 reports Offline although 0x20
                    // and 0x40 are also set.
                    state.toInt() and 0x08 == 0x08 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.Offline, "脱机【${state}】！")
                        )
                    }
                    state.toInt() and 0x20 == 0x20 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.OnlineErrorRecovery, "等待联机错误恢复【${state}】！")
                        )
                    }
                    state.toInt() and 0x40 == 0x40 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.Feed, "正在通过按键进纸【${state}】！")
                        )
                    }
                }
            }
            // Table 2 checks 0x04, 0x08, 0x20 and 0x40 in order; e.g. 0x24 reports ShaftOpened
            // rather than PaperRunOut, and 0x60 reports PaperRunOut rather than Error.
            2 -> {
                when {
                    state.toInt() and 0x04 == 0x04 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.ShaftOpened, "压轴已打开【${state}】！")
                        )
                    }
                    state.toInt() and 0x08 == 0x08 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.Feed, "正在通过按键进纸【${state}】！")
                        )
                    }
                    state.toInt() and 0x20 == 0x20 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.PaperRunOut, "打印纸用完，停止打印【${state}】！")
                        )
                    }
                    state.toInt() and 0x40 == 0x40 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.Error, "打印机发生错误【${state}】！")
                        )
                    }
                }
            }
            // Table 3 ranks MechanicalError, CutterPositionError, UnrecoverableError and
            // RecoverableError in that order; e.g. 0x60 gives UnrecoverableError because 0x20 is
            // tested before 0x40.
            3 -> {
                when {
                    state.toInt() and 0x04 == 0x04 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.MechanicalError, "发生机械错误【${state}】！")
                        )
                    }
                    state.toInt() and 0x08 == 0x08 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.CutterPositionError, "切刀位置错误【${state}】！")
                        )
                    }
                    state.toInt() and 0x20 == 0x20 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.UnrecoverableError, "出现不可恢复错误【${state}】！")
                        )
                    }
                    state.toInt() and 0x40 == 0x40 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.RecoverableError, "出现可恢复错误【${state}】！")
                        )
                    }
                }
            }
            // Table 4 reads only the pairs 0x0C and 0x60; a byte with neither pair complete, e.g.
            // 0x40, falls through to Normal.
            4 -> {
                when {
                    // Both bits of each mask are required. 0x04 alone matches nothing and yields
                    // Normal, and 0x6C reports the FAILED paper-out, not the WARNING.
                    state.toInt() and 0x0c == 0x0c && state.toInt() and 0x60 != 0x60 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.WARNING,
                            CheckPrinterStateMessage(PrinterState.PaperWillRunOut, "纸将尽传感器检测到纸将用尽【${state}】！")
                        )
                    }
                    // Both 0x20 and 0x40 must be set; 0x20 alone gives Normal.
                    state.toInt() and 0x60 == 0x60 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.PaperRunOut, "缺纸传感器检测到打印机缺纸【${state}】！")
                        )
                    }
                }
            }
            // Table 5 gives each of the eight bits its own meaning and checks them from 0x01
            // upward; both 0x02 and 0x04 map to PaperRunOut, with different messages.
            5 -> {
                when {
                    state.toInt() and 0x01 == 0x01 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.VoltageOver, "打印机电压过高【${state}】！")
                        )
                    }
                    state.toInt() and 0x02 == 0x02 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.PaperRunOut, "缺纸传感器检测到打印机缺纸【${state}】！")
                        )
                    }
                    state.toInt() and 0x04 == 0x04 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.PaperRunOut, "打印机缺纸【${state}】！")
                        )
                    }
                    state.toInt() and 0x08 == 0x08 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.TemperatureOver, "打印头温度过高【${state}】！")
                        )
                    }
                    state.toInt() and 0x10 == 0x10 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.PaperJam, "打印机卡纸【${state}】！")
                        )
                    }
                    state.toInt() and 0x20 == 0x20 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.CutterError, "打印机切刀错误【${state}】！")
                        )
                    }
                    // This is the only WARNING in this table, and it applies only when bits 0x01
                    // to 0x20 are all clear; e.g. 0x44 gives FAILED PaperRunOut instead.
                    state.toInt() and 0x40 == 0x40 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.WARNING,
                            CheckPrinterStateMessage(PrinterState.PaperWillRunOut, "打印机纸将尽【${state}】！")
                        )
                    }
                    // Reached only when bits 0x01 to 0x40 are clear, so only for 0x80 alone; 0xC0
                    // reports the paper-low WARNING instead.
                    state.toInt() and 0x80 == 0x80 -> {
                        return EscPosCheckStateResult(
                            EscPosReturnStateEnum.FAILED,
                            CheckPrinterStateMessage(PrinterState.NotPickUpPaper, "打印机检测到用户未取纸【${state}】！")
                        )
                    }
                }
            }
        }
        // This success result is shared by unmatched bits and by any n outside 1 to 5, e.g. n = 6
        // with any non-empty reply.
        return EscPosCheckStateResult(
            EscPosReturnStateEnum.SUCCESS,
            CheckPrinterStateMessage(PrinterState.Normal, "返回成功状态【${state}】！")
        )
    }
}
