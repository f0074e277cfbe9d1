/*
 * Parcelable value of a type and content; title and description default to empty strings.
 */
package cn.valririo.wholesale.android.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ContentData(
    val type: String,
    val content: String,
    val title: String = "",
    val description: String = ""
) : Parcelable
