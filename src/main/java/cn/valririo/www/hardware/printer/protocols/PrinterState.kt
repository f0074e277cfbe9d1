/*
 * Printer conditions attached to decoded results; Normal marks success, Unknown an empty reply.
 */
package cn.valririo.www.hardware.printer.protocols

/**
 * 打印机状态枚举
 */
enum class PrinterState {
    Normal, Unknown, Offline, OnlineErrorRecovery, MechanicalError,
    ShaftOpened, Error, CutterPositionError, UnrecoverableError, RecoverableError, PaperWillRunOut,
    PaperRunOut, Feed, VoltageOver, TemperatureOver, PaperJam, CutterError, NotPickUpPaper
}
