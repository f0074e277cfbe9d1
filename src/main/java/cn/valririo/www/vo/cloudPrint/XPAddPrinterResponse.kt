package cn.valririo.www.vo.cloudPrint

/**
 * 芯烨添加在线打印机结果
 */
data class XPAddPrinterResponse(val code: Int, val msg: String?, val data: XPAddPrinterResponseData?)
