package cn.valririo.wholesale.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import cn.valririo.wholesale.android.App;
import cn.valririo.wholesale.android.R;
import cn.valririo.wholesale.android.ui.base.BaseDialogFragment;
import cn.valririo.www.utils.AndroidUtil;

/**
 * Warning dialog with a title, an HTML message and either a pair of buttons or a single button,
 * built on the top-anchored base dialog. The title and messages travel in the arguments bundle;
 * the button texts and flags are plain fields that onCreateDialog reads once, so the setters must
 * be called before show. Each button and the close icon first dismiss the dialog, then report to
 * the shared callback: close reports closeClick, cancel reports doNegativeClick, and OK and
 * confirm report doPositiveClick with null. A key listener maps Enter to OK, Escape to close, and
 * can block back.
 */
public class WarningDialogFragment extends BaseDialogFragment {
    public static final String ARGS_TITLE = "title";
    public static final String ARGS_MSG = "msg";
    public static final String ARGS_MSG_2 = "msg2";

    public boolean singleBtn = false;
    public boolean hasTitleClose = true;
    public String okText;
    public String cancelText;
    public String confirmText;

    public boolean keyCancelable = true;
    public boolean okBtnEnabled = true;

    /**
     * Each of these static accessors returns the same inherited dialogCallBack, so a handler that
     * null-checks one accessor and then calls through its paired one reads the same field both
     * times.
     */
    public static BaseDialogFragment.DialogCallBack getCloseCallBack(WarningDialogFragment fragment) {
        return fragment.dialogCallBack;
    }

    public static BaseDialogFragment.DialogCallBack getCloseCallBackSecond(WarningDialogFragment fragment) {
        return fragment.dialogCallBack;
    }

    public static BaseDialogFragment.DialogCallBack getCancelCallBack(WarningDialogFragment fragment) {
        return fragment.dialogCallBack;
    }

    public static BaseDialogFragment.DialogCallBack getCancelCallBackSecond(WarningDialogFragment fragment) {
        return fragment.dialogCallBack;
    }

    public static BaseDialogFragment.DialogCallBack getOkCallBack(WarningDialogFragment fragment) {
        return fragment.dialogCallBack;
    }

    public static BaseDialogFragment.DialogCallBack getOkCallBackSecond(WarningDialogFragment fragment) {
        return fragment.dialogCallBack;
    }

    public static BaseDialogFragment.DialogCallBack getConfirmCallBack(WarningDialogFragment fragment) {
        return fragment.dialogCallBack;
    }

    public static BaseDialogFragment.DialogCallBack getConfirmCallBackSecond(WarningDialogFragment fragment) {
        return fragment.dialogCallBack;
    }

    /**
     * Overloads that take no title default it to the R.string.hint text.
     */
    public static WarningDialogFragment newInstance(@StringRes int msgRes) {
        return newInstance(App.instance.getString(R.string.hint), App.instance.getString(msgRes));
    }

    public static WarningDialogFragment newInstance(String msg) {
        String title = App.instance.getString(R.string.hint);
        return newInstance(title, msg);
    }

    public static WarningDialogFragment newInstance(@StringRes int titleRes, @StringRes int msgRes) {
        return newInstance(App.instance.getString(titleRes), App.instance.getString(msgRes));
    }

    public static WarningDialogFragment newInstance(String title, String msg) {
        WarningDialogFragment wd = new WarningDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_TITLE, title);
        bundle.putString(ARGS_MSG, msg);
        wd.setArguments(bundle);

        return wd;
    }

    /**
     * Only msg2 is set, so the title and the main message stay null and keep their layout
     * defaults, and onCreateDialog switches to the second message view.
     */
    public static WarningDialogFragment newInstance2(String msg) {
        WarningDialogFragment wd = new WarningDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_MSG_2, msg);
        wd.setArguments(bundle);

        return wd;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        String title = getArguments().getString(ARGS_TITLE);
        String msg = getArguments().getString(ARGS_MSG);
        String msg2 = getArguments().getString(ARGS_MSG_2);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_warning, null, false);
        TextView titleTv = view.findViewById(R.id.title_tv);
        final ImageView closeIb = view.findViewById(R.id.close_ib);
        TextView msgTv = view.findViewById(R.id.msg_tv);
        TextView msgTv2 = view.findViewById(R.id.msg_tv2);
        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        final Button okBtn = view.findViewById(R.id.ok_btn);
        Button confirmBtn = view.findViewById(R.id.confirm_btn);
        LinearLayout doubleBtnLl = view.findViewById(R.id.double_btn_ll);
        LinearLayout singleBtnLl = view.findViewById(R.id.single_btn_ll);
        ScrollView msgSv = view.findViewById(R.id.msg_sv);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        if (!TextUtils.isEmpty(msg)) {
            // Messages are rendered as HTML, so markup in them is interpreted rather than shown as
            // text.
            msgTv.setText(Html.fromHtml(msg));
        }

        // When msg2 is present the scrollable message area is hidden and msgTv2 is shown in its
        // place.
        if (!TextUtils.isEmpty(msg2)) {
            msgSv.setVisibility(View.GONE);
            msgTv2.setVisibility(View.VISIBLE);
            msgTv2.setText(Html.fromHtml(msg2));
        }

        if (!TextUtils.isEmpty(okText)) {
            okBtn.setText(okText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmBtn.setText(confirmText);
        }

        // INVISIBLE keeps the icon's space in the layout. Escape still runs the close handler,
        // because performClick does not check visibility.
        if (!hasTitleClose) {
            closeIb.setVisibility(View.INVISIBLE);
        }

        okBtn.setEnabled(okBtnEnabled);

        closeIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not go through onCancel, so each button reports to the callback
                // exactly once.
                dismiss();
                if (getCloseCallBack(WarningDialogFragment.this) != null) {
                    getCloseCallBackSecond(WarningDialogFragment.this).closeClick();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (getCancelCallBack(WarningDialogFragment.this) != null) {
                    getCancelCallBackSecond(WarningDialogFragment.this).doNegativeClick();
                }
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (getOkCallBack(WarningDialogFragment.this) != null) {
                    getOkCallBackSecond(WarningDialogFragment.this).doPositiveClick(null);
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (getConfirmCallBack(WarningDialogFragment.this) != null) {
                    getConfirmCallBackSecond(WarningDialogFragment.this).doPositiveClick(null);
                }
            }
        });

        // singleBtn picks which layout group is visible; the other one is removed with GONE.
        if (!singleBtn) {
            singleBtnLl.setVisibility(View.GONE);
            doubleBtnLl.setVisibility(View.VISIBLE);
        } else {
            doubleBtnLl.setVisibility(View.GONE);
            singleBtnLl.setVisibility(View.VISIBLE);
        }

        dialog.setContentView(view);
        // keyCancelable is read here when the dialog is built, but the key listener reads the
        // field again on each key press.
        dialog.setCancelable(keyCancelable);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Enter is consumed even when OK is disabled, so it never falls through to
                    // default handling.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (okBtn.isEnabled()) {
                            okBtn.performClick();
                        }
                        return true;
                    }

                    if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        closeIb.performClick();
                        return true;
                    }

                    // Returning false for other keys leaves back to its default handling when
                    // keyCancelable is true, which cancels the dialog and reaches the base
                    // onCancel.
                    if (keyCode == KeyEvent.KEYCODE_BACK && !keyCancelable) {
                        return true;
                    }
                }

                return false;
            }
        });

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume: the width is fixed to the dialog_width_mini dimension and the
        // height wraps the content.
        getDialog().getWindow().setLayout(AndroidUtil.getResDimen(getActivity(), R.dimen.dialog_width_mini), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCancelButton(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmButton(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setHasTitleClose(boolean hasTitleClose) {
        this.hasTitleClose = hasTitleClose;
    }

    public void setIsSingleBtn(boolean singleBtn) {
        this.singleBtn = singleBtn;
    }

    public void setKeyCancelable(boolean keyCancelable) {
        this.keyCancelable = keyCancelable;
    }

    public void setOkBtnEnable(boolean okBtnEnabled) {
        this.okBtnEnabled = okBtnEnabled;
    }

    public void setOkButton(String okText) {
        this.okText = okText;
    }
}
