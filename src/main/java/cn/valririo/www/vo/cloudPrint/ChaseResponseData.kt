package cn.valririo.www.vo.cloudPrint

/**
 * 看几哪返回的data
 **/
data class ChaseResponseData(
    val timestamp: String?,
    val sign: String?
)
