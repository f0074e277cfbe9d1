/*
 * Connects the page to the app. MainActivity registers an instance as "android". Each method
 * parses its JSON argument with the shared Gson, then either works on the calling thread (ticket
 * jobs, the ID card read, downloads) or posts the work to the UI thread through the activity.
 * Answers go back by callPage with the page's callback name, or by runnables that carry that name.
 * State passes through MainActivity's fields: printWebviewBusy guards the print web view,
 * scanCallback holds the pending scan answer, and downloadId keeps the last queued download.
 */
package cn.valririo.wholesale.android.ui

import android.Manifest
import android.content.Intent
import android.webkit.JavascriptInterface
import app.callback.CallPermissionCallback
import app.callback.IdCardFailRunnable
import app.callback.IdCardJsCallback
import app.callback.MultiActionRunnable
import app.callback.StartupRunnable
import app.callback.StoragePermissionRunnable
import app.tasks.ActionRunnable
import cn.valririo.wholesale.android.App
import cn.valririo.wholesale.android.util.GsonUtil
import cn.valririo.wholesale.android.util.downloadBySystem
import cn.valririo.wholesale.android.vo.IdCard
import cn.valririo.wholesale.android.vo.JsCallData
import cn.valririo.wholesale.android.vo.JsDownloadCallData
import cn.valririo.wholesale.android.vo.TicketPrintRequest
import cn.valririo.wholesale.android.vo.TicketPrintResponse
import cn.valririo.www.android_printer_setting.PrinterSettingActivity
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.hardware.printer.oject.h5.WebTemplateJob
import cn.valririo.www.hardware.printer.oject.h5.WebTemplateTscJob
import com.milatro.otg.sdk.HSIDCardInfo
import com.milatro.otg.sdk.HsUsbHelper
import com.milatro.otg.sdk.Utility
import com.permissionx.guolindev.PermissionX

/**
 * The calls the shop's page makes into the app (window.android.*). The WebView runs them off the UI
 * thread; answers go back through the callback name the page gives.
 */
class JsBridge(private val activity: MainActivity) {

    /** Prints the page's html content as an image: it is drawn in the print web view once loaded. */
    @JavascriptInterface
    fun print(json: String) {
        val data = GsonUtil.getInstance().fromJson(json, JsCallData::class.java)
        // Missing or empty content means there is nothing to render, so MultiActionRunnable with
        // code 0 takes over and nothing is loaded.
        if (data.params.content.isNullOrEmpty()) {
            activity.runOnUiThread(MultiActionRunnable(0, activity))
            return
        }
        activity.runOnUiThread {
            // Only one print runs at a time. The flag is checked and set on the UI thread, so two
            // bridge calls cannot both pass the check. A call made while the flag is set is
            // dropped, not queued. MainActivity clears the flag when printing throws.
            if (!activity.printWebviewBusy) {
                activity.printWebviewBusy = true
                // MainActivity's print web view client starts printing 300 ms after this page
                // finishes loading.
                activity.binding.printWebview.loadDataWithBaseURL(null, data.params.content, "text/html", "utf-8", null)
            }
        }
    }

    /** An admission ticket from a web template: a label job when the template has a label size. */
    @JavascriptInterface
    fun printTicket(json: String, callback: String) {
        val request = GsonUtil.getInstance().fromJson(json, TicketPrintRequest::class.java)
        val data = request.TicketingMenpiaoPrintParm
        val status = try {
            // A template with no label size becomes a WebTemplateJob, and one with a label size
            // becomes a WebTemplateTscJob. Any exception from building or offering the job turns
            // into the status "error".
            PrinterConfig.printerManager.offerPrintJob(if (data.labelSpec == null) WebTemplateJob(data) else WebTemplateTscJob(data))
            "success"
        } catch (e: Exception) {
            "error"
        }
        // The page always gets an answer with the ticket's stub code and a status. "success" only
        // means the job was offered without an exception.
        activity.callPage(callback, TicketPrintResponse(request.ForStubCode, status))
    }

    @JavascriptInterface
    fun readIdCard(callback: String) {
        try {
            val reader = HsUsbHelper(activity)
            // Each reader step must return 1. The first step that does not throws with a message
            // for the user, and the catch below passes that message to the page.
            if (reader.FindCard(5000, 1000) != 1) throw Exception("未检测到身份证，请放好身份证")
            if (reader.SelectCard(5000, 1000) != 1) throw Exception("身份证选卡失败")
            val reply = ByteArray(4096)
            if (reader.ReadCard(reply, 5000, 1000) != 1) throw Exception("身份证读取失败")
            // Bytes 10 and 11 of the reply hold a big-endian length for the text that starts at
            // byte 16. For example, 0x01 then 0x00 gives 256, so bytes 16 up to 272 are decoded.
            val textLength = (reply[10].toInt() and 0xFF shl 8) or (reply[11].toInt() and 0xFF)
            val info = HSIDCardInfo()
            Utility.PersonInfoUtoG(reply.copyOfRange(16, 16 + textLength), info)
            // Only the ID number and the name are passed on to the page, on the UI thread.
            activity.runOnUiThread(IdCardJsCallback(IdCard(info.idCard, info.peopleName), callback, activity))
        } catch (e: Exception) {
            // Every failure reaches the page through this runnable with the exception's message.
            // That includes a length that runs past the 4096-byte buffer, which makes copyOfRange
            // throw.
            activity.runOnUiThread(IdCardFailRunnable(e.message, callback, activity))
        }
    }

    @JavascriptInterface
    fun scan(callback: String) {
        // The name is stored before the scan starts, so onActivityResult can answer the right page
        // function. A second scan call made before the first answers replaces it.
        activity.scanCallback = callback
        activity.runOnUiThread(ActionRunnable(1, activity))
    }

    @JavascriptInterface
    fun download(json: String) {
        val params = GsonUtil.getInstance().fromJson(json, JsDownloadCallData::class.java).params
        val url = params?.url
        // A missing params object or url is handed to StartupRunnable with code 0, and nothing is
        // downloaded.
        if (url.isNullOrEmpty()) {
            activity.runOnUiThread(StartupRunnable(activity, 0))
            return
        }
        val fileName = params.fileName
        // writeStorageGranted is true from Android 10 on, so there the download is queued right
        // here, off the UI thread. Otherwise the permission runnable gets the url and the file
        // name.
        if (activity.writeStorageGranted) {
            // The id is kept on the activity. A null or empty file name makes downloadBySystem
            // derive one from the url.
            activity.downloadId = downloadBySystem(App.instance, url, fileName, null, null)
        } else {
            activity.runOnUiThread(StoragePermissionRunnable(activity, url, fileName))
        }
    }

    @JavascriptInterface
    fun callPhone(phoneNumber: String) {
        activity.runOnUiThread {
            // The permission request is made on the UI thread. The callback gets the number
            // already formed as a tel: URI.
            PermissionX.init(activity).permissions(Manifest.permission.CALL_PHONE)
                .request(CallPermissionCallback(activity, "tel:$phoneNumber"))
        }
    }

    @JavascriptInterface
    fun openPrinterSetting() {
        activity.runOnUiThread {
            // When the settings screen returns, MainActivity.onActivityResult matches this request
            // code and rebuilds the printers from the saved settings.
            activity.startActivityForResult(Intent(activity, PrinterSettingActivity::class.java), PrinterSettingActivity.REQUEST)
        }
    }
}
