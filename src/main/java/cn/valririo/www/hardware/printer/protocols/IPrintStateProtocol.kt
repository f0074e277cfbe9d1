/*
 * Adds decoding of a response byte array into a result; length defaults to one.
 */
package cn.valririo.www.hardware.printer.protocols

interface IPrintStateProtocol : IPrintProtocol {

    /**
     * 检查个状态的返回值
     */
    fun checkState(response: ByteArray): EscPosCheckStateResult

//    获取返回值位数
    fun getResponseLength() = 1
}
