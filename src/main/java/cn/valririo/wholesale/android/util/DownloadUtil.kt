/*
 * Queues a file download with the system DownloadManager and returns its id. The request allows
 * Wi-Fi and mobile data, including metered and roaming networks, shows a notification during and
 * after the download, and saves into the public Downloads folder. The given file name is used
 * unless it is null or empty. In that case a name is guessed from the url, content disposition and
 * mime type, then URL-decoded.
 */
package cn.valririo.wholesale.android.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * @param context 上下文
 * @param url 下载url
 * @param fileName 文件名
 */
fun downloadBySystem(context: Context, url: String, fileName: String?,contentDisposition: String?,mimeType: String?): Long {
    // 指定下载地址
    val request = DownloadManager.Request(Uri.parse(url))
    // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
    request.allowScanningByMediaScanner()
    // 设置通知的显示类型，下载进行时和完成后显示通知
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
    // 设置通知栏的描述
    request.setDescription("下载成功")
    // 允许在计费流量下下载
    request.setAllowedOverMetered(true)
    // 允许该记录在下载管理界面可见
    request.setVisibleInDownloadsUi(true)
    // 允许漫游时下载
    request.setAllowedOverRoaming(true)
    // 允许下载的网路类型
    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
    // 设置下载文件保存的路径和文件名
    var fileName1 = fileName
    // A guess like "my%20file.pdf" decodes to "my file.pdf". A bad escape, as in "50%.pdf", makes
    // decode throw IllegalArgumentException, and the undecoded guess is kept.
    if(fileName1==null||fileName1.isEmpty()){
        val guessFileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
        try {
            fileName1 = URLDecoder.decode(guessFileName,"utf-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            fileName1 = null
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            fileName1 = guessFileName
        }
    }

    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName1)
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // 添加一个下载任务
    return downloadManager.enqueue(request)
}
