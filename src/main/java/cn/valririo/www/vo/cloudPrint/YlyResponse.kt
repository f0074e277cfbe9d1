package cn.valririo.www.vo.cloudPrint

/**
 * 易联云请求返回的Response
 */
data class YlyResponse<T>(val error: String?, val error_description: String?, val body: T)
