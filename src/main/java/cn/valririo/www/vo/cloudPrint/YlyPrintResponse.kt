package cn.valririo.www.vo.cloudPrint

/**
 * 易联云打印订单请求返回结果
 */
data class YlyPrintResponse(val id: String?, val origin_id: String?)
