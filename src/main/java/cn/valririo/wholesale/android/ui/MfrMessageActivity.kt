/*
 * Shows the screen opened when a vendor push notification is tapped, and passes the delivered
 * message to NotificationOrPrinterTask on the UI thread.
 */
package cn.valririo.wholesale.android.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import cn.valririo.wholesale.android.R

import app.callback.NotificationOrPrinterTask

import com.umeng.message.UmengNotifyClickActivity
import com.umeng.message.entity.UMessage

/**
 * 厂商推送点击进入app，展示页面
*/
class MfrMessageActivity : UmengNotifyClickActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mfr_message)

        // 如果主界面不存在，把该界面展示出来
        if (!MainActivity.isMainActivityExists()) {
            findViewById<View>(R.id.background).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.launcher_iv).setImageResource(R.mipmap.ic_launcher)
        }
    }

    override fun onMessage(msg: UMessage?) {
        super.onMessage(msg)
        // The task is given 0, this activity and the possibly null message.
        runOnUiThread(NotificationOrPrinterTask(0, this, msg))
    }

}
