package agreement;

import android.view.View;

import cn.valririo.wholesale.android.ui.dialog.AgreementDialog;

/**
 * The agreement dialog's cancel button: hands the click to its negative listener.
 */
public class CancelClickListener implements View.OnClickListener {
    private final AgreementDialog dialog;

    public CancelClickListener(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(v);
        }
    }
}
