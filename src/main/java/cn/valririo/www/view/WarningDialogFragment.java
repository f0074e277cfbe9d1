/*
 * Shows a warning dialog with a title, a message and no buttons, one button or two, and reports
 * presses to an optional DialogCallBack. The static factories put the title and message into the
 * fragment arguments. The setters store button labels and display flags in plain fields. Set these
 * before the view is created, because onViewCreated reads them once to fill and wire the views
 * that onCreateView looked up. The close icon and every button drop clicks flagged by
 * KxtKt.isFastDoubleClick, dismiss the dialog, then call the callback. onResume gives the window a
 * fixed width and a height that wraps its content.
 */
package cn.valririo.www.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.utils.AndroidUtil;
import cn.valririo.www.utils.KxtKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 描述  基本的通知提示框
 *
 */

public class WarningDialogFragment extends BaseDialogFragment {

    /**
     * Bundle keys that the factories write and onViewCreated reads back.
     */
    public static final String ARGS_TITLE = "title";
    public static final String ARGS_MSG = "msg";
    public static final String ARGS_MSG_2 = "msg2";

    /**
     * Custom button captions; a null or empty value keeps the caption from the layout.
     */
    public String cancelButton;
    public String confirmButton;
    public String okButton;

    /**
     * noBtn takes priority over singleBtn, so with both true no button row is shown.
     */
    public boolean noBtn = false;
    public boolean singleBtn = false;
    /**
     * When false, the close icon is made INVISIBLE rather than GONE, so it still takes up its
     * space in the title row.
     */
    public boolean hasTitleClose = true;
    public boolean okBtnEnable = true;
    public boolean useFromHtml = true;
    public boolean transparentCancelBtn = false;

    /**
     * Optional listener; every call site checks it for null, so a dialog without one just
     * dismisses.
     */
    public DialogCallBack dialogCallBack;

    /**
     * View references are null until onCreateView runs; onViewCreated depends on them being set
     * first.
     */
    public TextView titleTv;

    public ImageView closeIb;
    public TextView msgTv;

    public Button cancelBtn;
    public Button okBtn;
    public Button confirmBtn;

    public LinearLayout doubleBtnLl;
    public LinearLayout singleBtnLl;

    /**
     * Uses the app-wide hint string as the title, so callers only supply the message.
     */
    public static WarningDialogFragment newInstance(String msg) {
        return newInstance(PrinterConfig.app.getString(R.string.hint), msg);
    }

    /**
     * Only the title and message go into the arguments bundle; labels, flags and the callback set
     * afterwards live only in fields.
     */
    public static WarningDialogFragment newInstance(String title, String msg) {

        WarningDialogFragment warningDialogFragment = new WarningDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARGS_TITLE, title);
        bundle.putString(ARGS_MSG, msg);

        warningDialogFragment.setArguments(bundle);

        return warningDialogFragment;
    }

    /**
     * Resolves both resource ids right away through PrinterConfig.app, so the bundle holds text,
     * not ids.
     */
    public static WarningDialogFragment newInstance(@StringRes int title, @StringRes int msg) {
        return newInstance(PrinterConfig.app.getString(title), PrinterConfig.app.getString(msg));
    }

    public static WarningDialogFragment newInstance(@StringRes int msg) {
        return newInstance(PrinterConfig.app.getString(R.string.hint), PrinterConfig.app.getString(msg));
    }

    /**
     * Stores the message under ARGS_MSG_2 only, leaving ARGS_TITLE and ARGS_MSG unset, so the
     * title and message views keep their layout text.
     */
    public static WarningDialogFragment newInstance2(String msg) {

        WarningDialogFragment warningDialogFragment = new WarningDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARGS_MSG_2, msg);

        warningDialogFragment.setArguments(bundle);

        return warningDialogFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialogCallBack != null) {
            dialogCallBack.doNegativeClick();
        }
        super.onCancel(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.printer_setting_dialog_warning, container, false);

        titleTv = rootView.findViewById(R.id.title_tv);
        closeIb = rootView.findViewById(R.id.close_ib);
        msgTv = rootView.findViewById(R.id.msg_tv);

        cancelBtn = rootView.findViewById(R.id.cancel_btn);
        okBtn = rootView.findViewById(R.id.ok_btn);
        confirmBtn = rootView.findViewById(R.id.confirm_btn);

        doubleBtnLl = rootView.findViewById(R.id.double_btn_ll);
        singleBtnLl = rootView.findViewById(R.id.single_btn_ll);

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setDialogCallBack(DialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    /**
     * Label and flag setters only write fields; a call made after onViewCreated does not change
     * what is already shown.
     */
    public void setOkButton(String okButton) {
        this.okButton = okButton;
    }

    public void setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
    }

    public void setConfirmButton(String confirmButton) {
        this.confirmButton = confirmButton;
    }

    public void setKeyCancelable(boolean keyCancelable) {

    }

    public void setIsSingleBtn(boolean singleBtn) {
        this.singleBtn = singleBtn;
    }

    public void setNoBtn(boolean noBtn) {
        this.noBtn = noBtn;
    }

    public void setHasTitleClose(boolean hasTitleClose) {
        this.hasTitleClose = hasTitleClose;
    }

    public void setOkBtnEnable(boolean okBtnEnable) {
        this.okBtnEnable = okBtnEnable;
    }

    public void setUseFromHtml(boolean useFromHtml) {
        this.useFromHtml = useFromHtml;
    }

    public void setTransparentCancelBtn(boolean transparentCancelBtn) {
        this.transparentCancelBtn = transparentCancelBtn;
    }

    public void setMsgSvHeight(int msgSvHeight) {

    }

    public void setWrapContentHeight(boolean wrapContentHeight) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the width from dialog_width_mini is applied again after
        // returning from another screen; getDialog() is expected to be non-null here.
        int width = AndroidUtil.getResDimen(requireActivity(), R.dimen.dialog_width_mini);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is not null-checked; all four factories set a bundle, but an instance
        // built with the bare constructor would throw a NullPointerException here.
        String title = getArguments().getString(ARGS_TITLE);
        String msg = getArguments().getString(ARGS_MSG);
        String msg2 = getArguments().getString(ARGS_MSG_2);

        // An empty or missing title leaves the layout's default title text.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        if (!TextUtils.isEmpty(msg)) {
            // HTML parsing is on by default, so a message such as "<b>No paper</b>" shows in bold.
            // Set useFromHtml to false when the text may contain a literal "<".
            if (useFromHtml) {
                msgTv.setText(Html.fromHtml(msg));
            } else {
                msgTv.setText(msg);
            }
        }

        if (!TextUtils.isEmpty(okButton)) {
            okBtn.setText(okButton);
        }

        if (!TextUtils.isEmpty(cancelButton)) {
            cancelBtn.setText(cancelButton);
        }

        if (!TextUtils.isEmpty(confirmButton)) {
            confirmBtn.setText(confirmButton);
        }

        if (!hasTitleClose) {
            closeIb.setVisibility(View.INVISIBLE);
        }

        // Applied on every view creation, so with okBtnEnable false the ok button shows but cannot
        // be pressed.
        okBtn.setEnabled(okBtnEnable);

        if (transparentCancelBtn) {
            // Alpha 0 only hides the cancel button visually; it still takes space and still
            // responds to clicks.
            cancelBtn.setAlpha(0);
        }

        // Dismiss comes before the callback, so the callback runs after the dialog has been asked
        // to close.
        closeIb.setOnClickListener(v -> {
            if (KxtKt.isFastDoubleClick()) {
                return;
            }

            dismiss();

            if (dialogCallBack != null) {
                dialogCallBack.closeClick();
            }
        });

        // Cancel reports doNegativeClick, the same result as cancelling through onCancel.
        cancelBtn.setOnClickListener(view1 -> {
            if (KxtKt.isFastDoubleClick()) {
                return;
            }

            dismiss();

            if (dialogCallBack != null) {
                dialogCallBack.doNegativeClick();
            }
        });

        // Ok and confirm both call doPositiveClick(null), so a callback cannot tell which of the
        // two was pressed.
        okBtn.setOnClickListener(view1 -> {
            if (KxtKt.isFastDoubleClick()) {
                return;
            }

            dismiss();

            if (dialogCallBack != null) {
                dialogCallBack.doPositiveClick(null);
            }
        });

        confirmBtn.setOnClickListener(view1 -> {
            if (KxtKt.isFastDoubleClick()) {
                return;
            }

            dismiss();

            if (dialogCallBack != null) {
                dialogCallBack.doPositiveClick(null);
            }
        });

        // Picks the button rows. noBtn true hides both. Otherwise singleBtn false shows the
        // two-button row (cancel/ok), and singleBtn true shows the single row, which holds the
        // confirm button.
        if (noBtn) {
            singleBtnLl.setVisibility(View.GONE);
            doubleBtnLl.setVisibility(View.GONE);
        } else if (!singleBtn) {
            singleBtnLl.setVisibility(View.GONE);
            doubleBtnLl.setVisibility(View.VISIBLE);
        } else {
            doubleBtnLl.setVisibility(View.GONE);
            singleBtnLl.setVisibility(View.VISIBLE);
        }
    }
}
