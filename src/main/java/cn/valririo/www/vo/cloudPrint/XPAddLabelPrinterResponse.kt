package cn.valririo.www.vo.cloudPrint

/**
 * A printer-add reply with an int code, an optional message and boolean data.
 */
data class XPAddLabelPrinterResponse(
    val code: Int,
    val msg: String?,
    val data: Boolean?,
    val serverExecutedTime: Int
)
