package app.dialog.listeners

import android.view.View
import cn.valririo.www.view.SimpleWarningDialogFragment

/**
 * The single OK button does what the OK button of the pair does.
 */
class SingleOkButtonClickListener(fragment: SimpleWarningDialogFragment) :
    View.OnClickListener by OkButtonClickListener(fragment)
