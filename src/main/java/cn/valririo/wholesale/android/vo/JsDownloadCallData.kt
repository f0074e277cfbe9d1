package cn.valririo.wholesale.android.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 文件下载请求参数
 *
 */
@Parcelize
data class JsDownloadCallData(
    val callback: String ?,
    val params: DownloadParams ?) : Parcelable {}
