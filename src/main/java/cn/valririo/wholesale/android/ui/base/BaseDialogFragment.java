/*
 * Base for dialog fragments that sit near the top of the screen over a dimmed backdrop.
 * onCreateDialog builds a titleless, transparent, non-focusable dialog that is offset topMarginPx
 * from the top. showInManager adds the fragment, forces the transaction to run so the dialog
 * exists, copies the activity's system UI visibility onto it, and only then makes it focusable.
 * Cancelling the dialog, for example with back, reports doNegativeClick to the callback.
 */
package cn.valririo.wholesale.android.ui.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cn.valririo.www.utils.AndroidUtil;

public class BaseDialogFragment extends DialogFragment {
    /**
     * Computed once when the class loads: 60 dp converted to pixels.
     */
    public static final int topMarginPx = AndroidUtil.getDpDimen(60);

    protected DialogCallBack dialogCallBack;

    /**
     * A null manager shows nothing. The dialog is only reachable after the pending transaction has
     * run, which is why the window calls come after it.
     */
    public final void showInManager(FragmentManager manager) {
        if (manager != null) {
            manager.beginTransaction().add(this, null).commitAllowingStateLoss();
            //强制立刻执行事务,及时获取需要的状态栏隐藏状态
            getFragmentManager().executePendingTransactions();

            // The dialog takes on the activity's hidden or shown bars while it is still
            // unfocusable, and is made focusable only afterwards.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (dialogCallBack != null) {
            dialogCallBack.doNegativeClick();
        }
    }

    /**
     * 创建靠近顶部的dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();

        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With TOP gravity, y is the distance down from the top edge.
        layoutParams.y = topMarginPx;

        window.setAttributes(layoutParams);
        // Outside touches are ignored, but back still cancels, which reaches onCancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        return dialog;
    }

    public void setDialogCallBack(DialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    public void show(BaseActivity activity) {
        showInManager(activity.getFragmentManager());
    }

    public void show(Fragment fragment) {
        // Uses the child manager, so the dialog is nested inside the given fragment.
        showInManager(fragment.getChildFragmentManager());
    }

    public interface DialogCallBack {
        /**
         * 执行点击后的动作
         */
        void doPositiveClick(@Nullable final Intent data);

        /**
         * 执行点击取消后的动作
         */
        void doNegativeClick();

        /**
         * 执行点击"x"号按钮之后的动作
         */
        void closeClick();
    }
}
