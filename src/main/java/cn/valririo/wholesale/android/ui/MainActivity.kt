package cn.valririo.wholesale.android.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.callback.AgreementDismissListener
import app.callback.BackKeyListener
import app.callback.ClickActionListener
import app.callback.ScanPermissionCallback
import cn.valririo.wholesale.android.R
import cn.valririo.wholesale.android.databinding.ActivityMainBinding
import cn.valririo.wholesale.android.ui.base.BaseActivity
import cn.valririo.wholesale.android.ui.dialog.AgreementDialog
import cn.valririo.www.android_printer_setting.data.ManagerData
import com.permissionx.guolindev.PermissionX

/**
 * The shop's page in a WebView. Until the user agrees to the agreement nothing else starts.
 */
class MainActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding
    var callPhoneGranted = false
    var writeStorageGranted = false
    var readStorageGranted = false
    var cameraGranted = false
    var downloadId = 0L
    val fileChooseRequestCode = 1002
    var bluetoothPrintingBusy = false
    val activityRef: FragmentActivity get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mainActivityExists = true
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
        callPhoneGranted = granted(Manifest.permission.CALL_PHONE)
        writeStorageGranted = granted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        readStorageGranted = granted(Manifest.permission.READ_EXTERNAL_STORAGE)
        cameraGranted = granted(Manifest.permission.CAMERA)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.printWebview.settings.javaScriptEnabled = true
        binding.webview.loadUrl(getString(R.string.main_url))
    }

    private fun granted(permission: String) =
        checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun scan() {
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).request(ScanPermissionCallback(this))
    }

    override fun onDestroy() {
        mainActivityExists = false
        super.onDestroy()
    }

    companion object {
        private var mainActivityExists = false

        @JvmStatic
        fun isMainActivityExists() = mainActivityExists
    }
}
