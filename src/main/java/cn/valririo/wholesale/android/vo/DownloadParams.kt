package cn.valririo.wholesale.android.vo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 导出数据请求数据对象
 *
 */
@Parcelize
data class DownloadParams(
    val url: String?,
    val fileName: String?,
): Parcelable {

}
