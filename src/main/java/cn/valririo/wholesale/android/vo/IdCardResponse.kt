/*
 * Parcelable result whose status is required, while msg, name and idNumber may be null.
 */
package cn.valririo.wholesale.android.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IdCardResponse(
    val msg: String?,
    val status: String,
    val name: String?,
    val idNumber: String?) : Parcelable {
}
