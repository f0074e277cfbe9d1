/*
 * Data class pairing a stub code with a status string; not Parcelable.
 */
package cn.valririo.wholesale.android.vo

data class TicketPrintResponse(val forStubCode: String,val status:String) {}
