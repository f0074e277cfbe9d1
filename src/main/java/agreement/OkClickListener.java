package agreement;

import android.view.View;

import cn.valririo.wholesale.android.ui.dialog.AgreementDialog;

/**
 * The agreement dialog's ok button: closes the dialog and hands the click to its positive listener.
 */
public class OkClickListener implements View.OnClickListener {
    private final AgreementDialog dialog;

    public OkClickListener(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(v);
        }
    }
}
