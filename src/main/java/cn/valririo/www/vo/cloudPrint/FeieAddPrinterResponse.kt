/*
 * Holds two optional string lists, named no and ok, from a printer-add reply.
 */
package cn.valririo.www.vo.cloudPrint

data class FeieAddPrinterResponse(
    val no: List<String>?,
    val ok: List<String>?
)
