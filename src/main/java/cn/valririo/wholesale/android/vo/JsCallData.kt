/*
 * Parcelable pairing a callback string with its ContentData parameters.
 */
package cn.valririo.wholesale.android.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class JsCallData(val callback: String, val params: ContentData) : Parcelable
