/*
 * Keeps one shared Bluetooth socket and renders a WebView's full content into a bitmap. The view
 * is measured without bounds, laid out at that size, and then drawn onto a canvas backed by a new
 * bitmap.
 */
package cn.valririo.wholesale.android.util

import android.bluetooth.BluetoothSocket
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Log
import android.view.View
import android.webkit.WebView

/**
 * Process-wide socket slot that stays null until some caller assigns it, so every reader must
 * handle null.
 */
var bluetoothSocket: BluetoothSocket? = null


fun webViewToBitmap(webView: WebView): Bitmap {

    // UNSPECIFIED lets the WebView report the size of its whole content rather than a bounded
    // size, so the bitmap covers the full page.
    val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

    // 测量webView的大小：即使调用了layout方法，如果不调用measure，显示的内容也可能不全
    webView.measure(widthSpec, heightSpec)
    webView.layout(0, 0, webView.measuredWidth, webView.measuredHeight)

    webView.isDrawingCacheEnabled = true
    webView.buildDrawingCache()
    val measuredWidth = webView.measuredWidth
    val measuredHeight = webView.measuredHeight
    Log.e("chlll", "measuredWidth>>>$measuredWidth")
    Log.e("chlll", "measuredHeight>>>$measuredHeight")
    val width = webView.width
    val height = webView.height
    Log.e("chlll", "width>>>$width")
    Log.e("chlll", "height>>>$height")

    val bitmap = Bitmap.createBitmap(
        measuredWidth, measuredHeight,
        Bitmap.Config.RGB_565
    )

    var canvas: Canvas = Canvas(bitmap)
    canvas.drawBitmap(bitmap, 0f, 0f, Paint())
    webView.draw(canvas)

    return bitmap
}
