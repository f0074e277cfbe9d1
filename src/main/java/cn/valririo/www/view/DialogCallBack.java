/*
 * Callbacks a dialog reports to: positive click with an optional Intent, negative click, and
 * close.
 */
package cn.valririo.www.view;

import android.content.Intent;

import androidx.annotation.Nullable;

public interface DialogCallBack {
    void doPositiveClick(@Nullable Intent extra);

    void doNegativeClick();

    void closeClick();
}
