/*
 * Severity of a decoded status byte; only paper-low cases yield WARNING.
 */
package cn.valririo.www.hardware.printer.protocols

/**
 * 用于标识各个实时命令返回的状态枚举
 */
enum class EscPosReturnStateEnum {
    SUCCESS, FAILED, WARNING
}
