package cn.valririo.www.vo.cloudPrint

/**
 * @Description 看几哪
 **/
data class ChaseResponse(
    val code: String?,
    val msg: String?,
    val data:ChaseResponseData?
)
