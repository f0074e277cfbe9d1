/*
 * A clickable span for the agreement dialog's text. A tap starts an ACTION_VIEW intent for the
 * stored url through the dialog's context, so whichever installed app handles that link opens it.
 */
package agreement;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.valririo.wholesale.android.ui.dialog.AgreementDialog;

/**
 * A link in the agreement text: opens its page in the browser.
 */
public class AgreementLinkSpan extends ClickableSpan {
    private final AgreementDialog dialog;
    private final String url;

    public AgreementLinkSpan(AgreementDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View widget) {
        dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
