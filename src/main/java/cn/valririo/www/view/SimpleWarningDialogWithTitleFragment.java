/*
 * Shows a warning dialog with a title and a message, both carried in the arguments Bundle by
 * newInstance. onCreateView inflates the layout and hands it to setViews, which fills the texts,
 * wires the buttons and picks the one- or two-button row from fields that setters must fill
 * beforehand. Each button first dismisses the dialog, then reports to the DialogCallBack if one is
 * set. Cancel reports a negative click, and either OK reports a positive click with a null extra.
 * Cancelling by back press or outside touch also reports a negative click through onCancel.
 */
package cn.valririo.www.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.utils.AndroidUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SimpleWarningDialogWithTitleFragment extends BaseDialogFragment {
    public static final String ARGS_TITLE = "title";
    public static final String ARGS_MSG = "msg";
    public String cancelButtonText;
    public String okButtonText;
    public DialogCallBack dialogCallBack;
    public boolean singleBtn = false;

    /**
     * Both strings are resolved through PrinterConfig.app, so that application reference must
     * already be set.
     */
    public static SimpleWarningDialogWithTitleFragment newInstance(@StringRes int titleResId, @StringRes int msgResId) {
        return newInstance(PrinterConfig.app.getString(titleResId), PrinterConfig.app.getString(msgResId));
    }

    public static SimpleWarningDialogWithTitleFragment newInstance(String title, String msg) {
        SimpleWarningDialogWithTitleFragment simpleDialogFragment = new SimpleWarningDialogWithTitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_TITLE, title);
        bundle.putString(ARGS_MSG, msg);
        simpleDialogFragment.setArguments(bundle);
        return simpleDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout params come from the container; attachToRoot stays false because a fragment's
        // view is added by the framework, not by onCreateView.
        View view = inflater.inflate(R.layout.dialog_warning_simple_with_title, container, false);
        setViews(view);
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // dismiss() from the buttons does not route through onCancel, so a cancel-button click
        // yields one negative callback, not two.
        if (dialogCallBack != null) {
            dialogCallBack.doNegativeClick();
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // The window is offset 108 in y from its gravity position, is as wide as
        // simple_dialog_width and wraps its content in height; setLayout applies the same size
        // again.
        params.y = 108;
        params.width = AndroidUtil.getResDimen(getActivity(), R.dimen.simple_dialog_width);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setLayout(AndroidUtil.getResDimen(getActivity(), R.dimen.simple_dialog_width),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setKeyCancelable(boolean enable) {
    }

    public void setCancelButton(String cbt) {
        cancelButtonText = cbt;
    }

    public void setOkButton(String obt) {
        okButtonText = obt;
    }

    public void setDialogCallBack(DialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    public void setIsSingleBtn(boolean singleBtn) {
        this.singleBtn = singleBtn;
    }

    public void setViews(View view) {
        // getArguments() is non-null only when the fragment came from newInstance; otherwise these
        // reads throw.
        String title = getArguments().getString(ARGS_TITLE);
        String msg = getArguments().getString(ARGS_MSG);
        TextView titleTv = view.findViewById(R.id.title_tv);
        TextView msgTv = view.findViewById(R.id.msg_tv);
        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        Button okBtn = view.findViewById(R.id.ok_btn);
        Button singleOkBtn = view.findViewById(R.id.single_ok_btn);
        LinearLayout doubleBtnLl = view.findViewById(R.id.double_btn_ll);
        LinearLayout singleBtnLl = view.findViewById(R.id.single_btn_ll);

        // A null or empty title, message or label leaves the layout's own text in place.
        if (title != null && title.length() > 0) {
            titleTv.setText(title);
        }

        if (msg != null && msg.length() > 0) {
            msgTv.setText(msg);
        }

        // Only the two-button OK gets the custom label; the single OK button keeps its layout
        // text.
        if (okButtonText != null && okButtonText.length() > 0) {
            okBtn.setText(okButtonText);
        }

        if (cancelButtonText != null && cancelButtonText.length() > 0) {
            cancelBtn.setText(cancelButtonText);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss is requested before the callback runs, so any callback work happens
                // after the dialog has been asked to close.
                dismiss();
                if (dialogCallBack != null) {
                    dialogCallBack.doNegativeClick();
                }
            }
        });


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogCallBack != null) {
                    // The positive callback never carries an Intent here, so receivers must accept
                    // null.
                    dialogCallBack.doPositiveClick(null);
                }
            }
        });

        singleOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogCallBack != null) {
                    dialogCallBack.doPositiveClick(null);
                }
            }
        });

        // singleBtn true shows only the single OK row; false shows the cancel/OK pair.
        if (!singleBtn) {
            singleBtnLl.setVisibility(View.GONE);
            doubleBtnLl.setVisibility(View.VISIBLE);
        } else {
            doubleBtnLl.setVisibility(View.GONE);
            singleBtnLl.setVisibility(View.VISIBLE);
        }
    }


}
