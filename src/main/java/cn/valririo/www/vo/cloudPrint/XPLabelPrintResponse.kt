package cn.valririo.www.vo.cloudPrint

/**
 * 芯烨打印结果
 */
data class XPLabelPrintResponse(val code: Int, val msg: String?, val data: String?, val serverExecutedTime: Int)
