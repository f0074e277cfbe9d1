package cn.valririo.www.vo.cloudPrint

/**
 * 飞蛾打印机返回的响应
 **/
data class FeieResponse<T>(
    val data: T,
    val msg: String?,
    val ret: Int,
    val serverExecutedTime: Int
)
