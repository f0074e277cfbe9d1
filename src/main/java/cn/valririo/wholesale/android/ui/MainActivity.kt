/*
 * Hosts the shop page in a WebView and wires up everything the page uses. If the agreement has
 * been read, onCreate goes straight to setupWebViewAndPermissions. Otherwise it shows the
 * agreement dialog with its listeners instead. The setup reads the permission flags, configures
 * both web views, registers the JsBridge, the download and file chooser handlers and the scanner
 * receiver, and loads the main url last. The bridge and the callbacks share state through the
 * public fields: the permission flags, the scan callback name, the file chooser callback and the
 * print busy flag. Results come back through onActivityResult and through Otto events, which the
 * activity receives from onCreate until onDestroy.
 */
package cn.valririo.wholesale.android.ui

import android.Manifest
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.callback.AgreementDismissListener
import app.callback.BackKeyListener
import app.callback.ClickActionListener
import app.callback.DeferredActionRunnable
import app.callback.DownloadStartListener
import app.callback.FileChooserCallback
import app.callback.NoOpJsCallback
import app.callback.NotificationRunnable
import app.callback.PrintRunnable
import app.callback.ScanPermissionCallback
import app.callback.StartupRunnable
import cn.valririo.wholesale.PrinterConfigManager
import cn.valririo.wholesale.android.R
import cn.valririo.wholesale.android.databinding.ActivityMainBinding
import cn.valririo.wholesale.android.otto.BusProvider
import cn.valririo.wholesale.android.otto.HandleClickNotificationEvent
import cn.valririo.wholesale.android.ui.base.BaseActivity
import cn.valririo.wholesale.android.ui.dialog.AgreementDialog
import cn.valririo.wholesale.android.util.DataScanManager
import cn.valririo.wholesale.android.util.GsonUtil
import cn.valririo.www.android_printer_setting.PrinterSettingActivity
import cn.valririo.www.android_printer_setting.data.ManagerData
import cn.valririo.www.android_printer_setting.printer.usb_printer.showAddPrinter
import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.otto.DeviceEvent
import cn.valririo.www.utils.checkOutUsbPrinterPermission
import com.permissionx.guolindev.PermissionX
import com.squareup.otto.Subscribe

/**
 * The shop's page in a WebView. Until the user agrees to the agreement nothing else starts.
 */
class MainActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding
    /**
     * These permission flags are filled in setupWebViewAndPermissions. They are public so the
     * bridge and the permission callbacks can read them.
     */
    var callPhoneGranted = false
    var writeStorageGranted = false
    var readStorageGranted = false
    var cameraGranted = false
    var downloadId = 0L
    /**
     * Request code that the file chooser result comes back with in onActivityResult.
     */
    val fileChooseRequestCode = 1002
    /**
     * True while the print web view renders a job. JsBridge.print ignores new content until it is
     * cleared.
     */
    var printWebviewBusy = false
    /**
     * Name of the page function that receives the next scan result, set by JsBridge.scan.
     */
    var scanCallback: String? = null
    /**
     * The WebView's pending chooser callback. onActivityResult answers it once and then clears it.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var dataScanManager: DataScanManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read through isMainActivityExists and cleared again in onDestroy.
        mainActivityExists = true
        // The activity registers with the bus before setup, so device and notification events
        // reach it even while the agreement dialog is open.
        BusProvider.getInstance().register(this)
        if (ManagerData.hasReadUserAgreement()) {
            setupWebViewAndPermissions()
        } else {
            val dialog = AgreementDialog(this)
            dialog.setOnPositiveClickListener(ClickActionListener(0, this))
            dialog.setOnNegativeClickListener(AgreementDismissListener(dialog, this))
            dialog.setOnKeyListener(BackKeyListener(this))
            dialog.show()
        }
    }

    fun setupWebViewAndPermissions() {
        callPhoneGranted = PermissionX.isGranted(this, Manifest.permission.CALL_PHONE)
        // from Android 10 a download to the public Downloads folder needs no permission, from 13
        // the file chooser neither, and these permissions are no longer granted there
        writeStorageGranted = Build.VERSION.SDK_INT >= 29 || PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // On Android 13 and later the flag is true, so onShowFileChooser goes straight to
        // FileChooserCallback without a request.
        readStorageGranted = Build.VERSION.SDK_INT >= 33 || PermissionX.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        cameraGranted = PermissionX.isGranted(this, Manifest.permission.CAMERA)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.printWebview.settings.javaScriptEnabled = true
        // The page reaches JsBridge as window.android, and its methods run on a WebView background
        // thread rather than the UI thread.
        binding.webview.addJavascriptInterface(JsBridge(this), "android")
        binding.webview.setDownloadListener(DownloadStartListener(this))
        binding.webview.webViewClient = object : WebViewClient() {
            // This runs after every page load, but the PUSH extra is removed the first time, so a
            // push is handled only once.
            override fun onPageFinished(view: WebView, url: String?) {
                // a push tapped while the app was not running is handed on once the page is there
                if (intent.hasExtra("PUSH")) {
                    StartupRunnable(this@MainActivity, 1).run()
                    intent.removeExtra("PUSH")
                }
            }
        }
        binding.webview.webChromeClient = object : WebChromeClient() {
            // Returning true takes charge of the callback, which is stored and answered later in
            // onActivityResult. If read access is already there, FileChooserCallback is called as
            // if the permission had just been granted, with empty lists.
            override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams?): Boolean {
                filePathCallback = callback
                if (readStorageGranted) {
                    FileChooserCallback(this@MainActivity).onResult(true, mutableListOf(), mutableListOf())
                } else {
                    PermissionX.init(this@MainActivity).permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(FileChooserCallback(this@MainActivity))
                }
                return true
            }
        }
        binding.printWebview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // After a 300 ms delay PrintRunnable renders and prints. If it throws, the busy
                // flag is cleared here so JsBridge.print accepts content again, and
                // DeferredActionRunnable with code 0 runs.
                view.postDelayed({
                    try {
                        PrintRunnable(this@MainActivity, 0).run()
                    } catch (e: Exception) {
                        printWebviewBusy = false
                        DeferredActionRunnable(0, this@MainActivity).run()
                    }
                }, 300)
            }
        }
        // Scan data from the receiver goes to the page's handle_scan_code function. The receiver
        // is unregistered in onDestroy.
        dataScanManager = DataScanManager().apply {
            setDataCallBack(object : DataScanManager.DataCallBack {
                override fun onDataBack(data: String) = callPage("handle_scan_code", data)
            })
            registerReceiver(this@MainActivity)
        }
        // The url is loaded last, after the bridge and the clients are in place, so the first page
        // already sees window.android and its load is observed.
        binding.webview.loadUrl(getString(R.string.main_url))
    }

    /** Calls the page's function with the value as JSON. */
    fun callPage(function: String?, value: Any?) = runOnUiThread {
        // The value is written as JSON, so a string arrives quoted. For example, callPage("cb",
        // "A1") runs javascript:cb("A1"). This is always posted to the UI thread, which
        // evaluateJavascript needs.
        binding.webview.evaluateJavascript("javascript:$function(${GsonUtil.getInstance().toJson(value)})", NoOpJsCallback())
    }

    @Subscribe
    fun onHandleClickNotification(event: HandleClickNotificationEvent) = runOnUiThread(NotificationRunnable(0, event, this))

    /** A USB printer that no setting knows was plugged in: the user tells whether it prints receipts or labels. */
    @Subscribe
    fun onDeviceEvent(event: DeviceEvent) {
        // Only device events of type 10 are handled; every other type is ignored.
        if (event.type != 10) return
        // The event data must be an Intent that carries the device under "myUsbDevice". Anything
        // else throws.
        val device = (event.data as Intent).getParcelableExtra<UsbDevice>("myUsbDevice")!!
        runOnUiThread {
            // The dialog answers with null info when nothing was chosen. Otherwise the info is
            // added to the USB printer list and the USB permission for the device is checked.
            showAddPrinter(device) { _, info ->
                if (info != null) {
                    PrinterConfig.printerUsbInfos.add(info)
                    checkOutUsbPrinterPermission(device)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan sends nothing to the page.
        if (requestCode == ScanCodeActivity.REQUEST && resultCode == RESULT_OK) {
            callPage(scanCallback, data!!.getStringExtra(ScanCodeActivity.INTENT_CODE))
        } else if (requestCode == fileChooseRequestCode) {
            // A cancelled or empty choice answers null, which releases the page's file input. The
            // callback is then cleared, so the next chooser starts fresh.
            filePathCallback?.onReceiveValue(if (resultCode == RESULT_OK) data?.data?.let { arrayOf(it) } else null)
            filePathCallback = null
        } else if (requestCode == PrinterSettingActivity.REQUEST) {
            // the printers chosen in the settings print at once: registered again from the saved settings
            PrinterConfig.printerManager.printers.forEach { PrinterConfig.printerManager.unregistPrinter(it) }
            // This runs after the current printers were unregistered, so reading the saved
            // settings again does not leave the old printers registered beside the new ones.
            PrinterConfigManager.initPrinterConfig()
        }
    }

    fun scan() {
        // ScanPermissionCallback receives the result of the camera permission request.
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).request(ScanPermissionCallback(this))
    }

    override fun onDestroy() {
        mainActivityExists = false
        // This matches the register in onCreate. The scan manager exists only if setup ran, hence
        // the null-safe call.
        BusProvider.getInstance().unregister(this)
        dataScanManager?.unregisterReceiver(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Static, so it reflects the most recent onCreate or onDestroy of any MainActivity.
         */
        private var mainActivityExists = false

        @JvmStatic
        fun isMainActivityExists() = mainActivityExists
    }
}
