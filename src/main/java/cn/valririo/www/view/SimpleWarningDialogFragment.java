/*
 * Builds a warning dialog whose message travels in the fragment's arguments Bundle. The button
 * labels, sub-message, icon layout, single-button mode and callback live in plain fields set
 * through setters. onCreateView reads all of these once, so every setter must run before the view
 * is created, usually before the fragment is shown. Button clicks go to listener objects from
 * app.dialog.listeners that receive this fragment. onResume then sizes the dialog window from a
 * dimension resource.
 */
package cn.valririo.www.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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

import app.dialog.listeners.CancelButtonClickListener;
import app.dialog.listeners.OkButtonClickListener;
import app.dialog.listeners.SingleOkButtonClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SimpleWarningDialogFragment extends BaseDialogFragment {
    public static final String ARGS_MSG = "msg";
    public String cancelButtonText;
    public String okButtonText;
    public DialogCallBack dialogCallBack;
    public boolean singleBtn = false;
    public String subMsg;
    public boolean iconType = false;

    /**
     * Resolves the string through the application object held in PrinterConfig.app, so that must
     * be set before this is called.
     */
    public static SimpleWarningDialogFragment newInstance(@StringRes int resId) {
        return newInstance(PrinterConfig.app.getString(resId));
    }

    /**
     * Create the fragment through this or the resource overload, because onCreateView reads the
     * message from getArguments() and would throw if no arguments were set.
     */
    public static SimpleWarningDialogFragment newInstance(String msg) {
        SimpleWarningDialogFragment simpleDialogFragment = new SimpleWarningDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_MSG, msg);
        simpleDialogFragment.setArguments(bundle);
        return simpleDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // The layout is chosen only here, so calling setIconType after the view exists has no
        // effect until the view is recreated.
        if (iconType) {
            view = inflater.inflate(R.layout.dialog_warning_simple_whit_icon, null, false);
        } else {
        view = inflater.inflate(R.layout.dialog_warning_simple, null, false);
        }
        String msg = getArguments().getString(ARGS_MSG);

        TextView msgTv = view.findViewById(R.id.msg_tv);
        TextView subMsgTv = view.findViewById(R.id.sub_msg_tv);
        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        Button okBtn = view.findViewById(R.id.ok_btn);
        Button singleOkBtn = view.findViewById(R.id.single_ok_btn);
        LinearLayout doubleBtnLl = view.findViewById(R.id.double_btn_ll);
        LinearLayout singleBtnLl = view.findViewById(R.id.single_btn_ll);

        // A null or empty message leaves whatever text the layout defines.
        if (msg != null && msg.length() > 0) {
            msgTv.setText(msg);
        }

        // The sub-message view is made visible only when text was given; otherwise it keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(subMsg)) {
            subMsgTv.setText(subMsg);
            subMsgTv.setVisibility(View.VISIBLE);
        }

        // One label feeds both OK buttons, so it shows whichever button row is visible.
        if (okButtonText != null && okButtonText.length() > 0) {
            okBtn.setText(okButtonText);
            singleOkBtn.setText(okButtonText);
        }

        if (cancelButtonText != null && cancelButtonText.length() > 0) {
            cancelBtn.setText(cancelButtonText);
        }

        cancelBtn.setOnClickListener(new CancelButtonClickListener(this));
        okBtn.setOnClickListener(new OkButtonClickListener(this));
        singleOkBtn.setOnClickListener(new SingleOkButtonClickListener(this));

        // Exactly one of the two button rows is visible: singleBtn true shows the lone OK row,
        // false shows the cancel/OK pair.
        if (!singleBtn) {
            singleBtnLl.setVisibility(View.GONE);
            doubleBtnLl.setVisibility(View.VISIBLE);
        } else {
            doubleBtnLl.setVisibility(View.GONE);
            singleBtnLl.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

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
        // The window is offset 108 in y from where its gravity places it, is as wide as the
        // simple_dialog_width dimension, and wraps its content in height.
        params.y = 108;
        params.width = AndroidUtil.getResDimen(getActivity(), R.dimen.simple_dialog_width);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setLayout(AndroidUtil.getResDimen(getActivity(), R.dimen.simple_dialog_width),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setOnKeyListenerEnable(boolean enable) {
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

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    public void setIconType(boolean iconType) {
        this.iconType = iconType;
    }
}
