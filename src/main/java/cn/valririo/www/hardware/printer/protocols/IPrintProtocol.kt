/*
 * Implementations return the exact bytes of one printer command.
 */
package cn.valririo.www.hardware.printer.protocols

interface IPrintProtocol {
    fun getBytes(): ByteArray
}
