/*
 * Print request pairing ForStubCode with WebTemplateData; unlike its neighbours, not Parcelable.
 */
package cn.valririo.wholesale.android.vo

import cn.valririo.www.hardware.printer.oject.h5.WebTemplateData

data class TicketPrintRequest(
    val ForStubCode: String,
    val TicketingMenpiaoPrintParm: WebTemplateData)
