/*
 * Dialog fragment for the bake KDS printer: onCreateView inflates the layout and attaches helper
 * listeners to the close button and to the list items. It then posts a deferred runnable onto the
 * root view, so that work runs on the UI thread after onCreateView has returned. The view binding
 * is held only between onCreateView and onDestroyView. The callback must be assigned by whoever
 * opens the dialog before anything calls it.
 */
package cn.valririo.www.android_printer_setting.printer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.callback.DeferredActionRunnable
import app.printer.listeners.DismissDialogClickListener
import app.printer.listeners.ValueSelectItemClickListener
import cn.valririo.www.android_printer_setting.R
import cn.valririo.www.android_printer_setting.databinding.PopPrinterBakeKdsBinding
import cn.valririo.www.mo.KdsBakeResult
import cn.valririo.www.service.`fun`.PrinterManager
import cn.valririo.www.view.BaseDialogFragment

class PopBakeKdsPrinter(printerUid: Long = 0, kdsBake: KdsBakeResult? = null) : BaseDialogFragment() {

    /**
     * Being lateinit, this throws UninitializedPropertyAccessException if it is read before the
     * opener assigns it.
     */
    lateinit var callback: ((KdsBakeResult) -> Unit)
    private var binding: PopPrinterBakeKdsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bindingLocal = PopPrinterBakeKdsBinding.inflate(inflater, container, false)
        binding = bindingLocal

        bindingLocal.titleRl.findViewById<ImageView>(R.id.close_ib).setOnClickListener(DismissDialogClickListener(0, this))
        bindingLocal.lv.setOnItemClickListener(ValueSelectItemClickListener(0, this))

        PrinterManager.printerLogExt.out("PopBakeKdsPrinter onCreateView")

        // Posting defers the runnable until after the view hierarchy has been returned to the
        // fragment, rather than running it mid-inflation.
        bindingLocal.root.post(DeferredActionRunnable(1, this))
        return bindingLocal.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from keeping views that belong to a
        // destroyed hierarchy.
        binding = null
    }

    private companion object {
        private const val defaultMode = 0
    }

}
