/*
 * Relays scan results that arrive as broadcasts with the scanner action. An exported receiver
 * reads the "data" string extra and passes non-empty values to the callback set through
 * setDataCallBack. registerReceiver and unregisterReceiver must be paired on the same context, and
 * results that arrive before a callback is set are dropped.
 */
package cn.valririo.wholesale.android.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat

class DataScanManager {
    companion object {
        const val ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED"
        //扫描结果的固定格式
        const val DATA = "data"
    }

    private var dataCallBack: DataCallBack? = null

    //广播的接受者
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val scanResult = intent.getStringExtra(DATA)
            Log.e("chlll", "xxxx--->scanResult=$scanResult")
            if (!TextUtils.isEmpty(scanResult)) {
                dataCallBack?.onDataBack(scanResult!!)
                return
            }
        }
    }

    //注册广播
    fun registerReceiver(context: Context){
        val filter = IntentFilter()
        filter.addAction(ACTION_DATA_CODE_RECEIVED)
        //调用系统注册广播的方法
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    /**
     * onDataBack has an empty default body, so an implementer overrides it only when it needs the
     * results.
     */
    interface DataCallBack{
        fun onDataBack(data:String){

        }
    }

    fun setDataCallBack(callBack: DataCallBack){
        dataCallBack=callBack
    }

    //销毁广播
    fun unregisterReceiver(context: Context){
        // Android throws IllegalArgumentException if this receiver is not currently registered on
        // this context.
        context.unregisterReceiver(receiver)
    }
}
