/*
 * Full-screen dialog that asks the user to accept two agreements and cannot be dismissed by back
 * or by touching outside it. The constructor builds one fixed sentence, then appendLink finds each
 * agreement title inside it and marks the title as a colored clickable link to its URL. The OK and
 * Cancel views get listener objects built from this dialog. positiveListener and negativeListener
 * are only stored here, through their setters.
 */
package cn.valririo.wholesale.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valririo.wholesale.android.App;
import cn.valririo.wholesale.android.R;

import agreement.OkClickListener;
import agreement.CancelClickListener;
import agreement.AgreementLinkSpan;

public class AgreementDialog extends Dialog {
    public final Context context;

    public TextView agreementTv;
    public TextView cancelTv;
    public TextView okTv;

    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;

    public AgreementDialog(@NonNull Context context) {
        super(context);

        this.context = context;

        setContentView(R.layout.dialog_agreement);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        agreementTv = findViewById(R.id.tvAgreement);
        cancelTv = findViewById(R.id.tvCancel);
        okTv = findViewById(R.id.tvOk);

        // The builder must hold exactly the sentence that appendLink searches, because the span
        // offsets are computed on that copy.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        App.instance.getString(R.string.one_zh);
        ssb.append("为了更好地保障您的权益，请您阅读并同意以下协议《示例商城隐私政策》、《示例商城用户服务协议》。");
        appendLink(ssb, "《示例商城用户服务协议》", "https://docs.example/agreement/service.html");
        appendLink(ssb, "《示例商城隐私政策》", "https://docs.example/agreement/privacy.html");
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2878ff)), 33, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the link spans would be drawn but would not react to taps.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTv.setText(ssb);
        okTv.setOnClickListener(new OkClickListener(this));
        cancelTv.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * The offsets come from the same fixed sentence, so content must occur in it; otherwise start
     * is -1 and setSpan rejects the range. Example: the privacy title starts at index 23 and is 10
     * characters long, so both spans cover 23 to 33. Only the first occurrence is found.
     */
    public final void appendLink(SpannableStringBuilder ssb, String content, String url) {
        int start = "为了更好地保障您的权益，请您阅读并同意以下协议《示例商城隐私政策》、《示例商城用户服务协议》。".indexOf(content);
        int end = start + content.length();
        ssb.setSpan(new AgreementLinkSpan(this, url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2878ff)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置window背景，默认的背景会有Padding值，不能全屏
        window.setBackgroundDrawableResource(R.color.gray05);
    }


    public void setOnNegativeClickListener(final View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setOnPositiveClickListener(final View.OnClickListener listener) {
        this.positiveListener = listener;
    }
}
