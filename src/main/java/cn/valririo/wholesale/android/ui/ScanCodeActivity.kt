/*
 * Opens the camera to decode one barcode or QR code, then returns its trimmed text to the caller
 * under INTENT_CODE and finishes. The callback beeps, vibrates and hands back the first non-empty
 * result that falls outside the debounce window. onPause and onResume pause and resume the camera
 * view along with the activity lifecycle. The title's right button switches the torch using the
 * locally tracked torchOn flag.
 */
package cn.valririo.wholesale.android.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.valririo.wholesale.android.databinding.ActivityScanCodeBinding
import cn.valririo.wholesale.android.ui.base.BaseActivity

import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

class ScanCodeActivity : BaseActivity(), DecoratedBarcodeView.TorchListener {

    private lateinit var binder: ActivityScanCodeBinding
    private var torchOn = false
    private var beepManager: BeepManager? = null
    /**
     * Minimum gap in milliseconds between two accepted scan results; anything that arrives sooner
     * is ignored.
     */
    private val scanIntervalMs = 1000;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binder = ActivityScanCodeBinding.inflate(layoutInflater)
        setContentView(binder.root)
        beepManager = BeepManager(this)
        binder.barcodeV.setTorchListener(this)
        // The callback property is built when the activity is constructed, so it already exists
        // here.
        binder.barcodeV.decodeSingle(callback)
        CaptureManager(this, binder.barcodeV)
    }

    override fun onPause() {
        binder.barcodeV.pause()
        super.onPause()
    }

    override fun onResume() {
        binder.barcodeV.resume()
        super.onResume()
        // 设置android上面的导航栏和状态栏沉浸全屏
        enterFullScreenMode()
    }

    /**
     * torchOn is only changed here, so it reflects what was last requested from the view, not any
     * torch callback.
     */
    override fun onTitleRightClick(v: View?) {
        if (torchOn) {
            binder.barcodeV.setTorchOff()
            torchOn = false
        } else {
            binder.barcodeV.setTorchOn()
            torchOn = true
        }
    }

    /**
     * lastScanTime starts at 0, so the first result always passes the interval check.
     */
    private val callback = object : BarcodeCallback {
        private var lastScanTime: Long = 0
        override fun barcodeResult(result: BarcodeResult) {
            val nowTime = System.currentTimeMillis()
            // Example: a result at t=5000 is accepted, one at t=5600 is dropped (600 is not above
            // 1000), and one at t=6001 is accepted.
            if (nowTime - lastScanTime > scanIntervalMs) {
                lastScanTime = nowTime
                beepManager!!.playBeepSoundAndVibrate()
                // 成功扫描，不管是条码还是二维码
                val text = result.text
                // An empty result still updates the debounce time and beeps, but the activity
                // stays open.
                if (text.isNotEmpty()) {
                    val intent = Intent()
                    // Strips characters whose code is at or below a space from both ends. For "
                    // ab " start moves to 2, end drops from 4 to 3, and "ab" is returned. A string
                    // made only of such characters ends with start one past end, which gives an
                    // empty result.
                    var start = 0
                    var end = text.length - 1
                    var trimming = false
                    while (start <= end) {
                        val c = text[if (trimming) end else start]; val blank = c.code <= ' '.code
                        if (trimming) { if (!blank) break; end-- } else { if (blank) start++ else trimming = true }
                    }
                    intent.putExtra(INTENT_CODE, text.subSequence(start, end + 1).toString())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
    }

    override fun onTorchOn() {}

    override fun onTorchOff() {}

    companion object {
        /**
         * Request code that callers pass when starting this activity for a result.
         */
        const val REQUEST = 1001
        const val INTENT_CODE = "code"
    }
}
