package cn.valririo.www.vo.cloudPrint

/**
 * 芯烨添加在线打印机数据结果
 */
data class XPAddPrinterResponseData(val success: List<String>?, val fail: List<String>?, val failMsg: List<String>?)
