package cn.valririo.www.hardware.printer.cloud

/**
 * Reply of a cloud print request, called on a worker thread.
 */
interface PrintCallback {
    fun onResponse(response: String)

    fun onErrorResponse(error: Exception?, msg: String?)
}
