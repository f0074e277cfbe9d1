/*
 * Binds the dialog that asks which kind of printer a plugged-in USB device is. inflate creates the
 * layout and hands it to bind. bind looks up the label and receipt check boxes, the OK button and
 * the device info text by id, and fails with a NullPointerException naming the first one it cannot
 * find. The binding only holds the views. Showing the dialog and reading the boxes happen
 * elsewhere.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.view.ValririoCircleCheckBox;

/**
 * Binds the dialog_printer_insert_detect dialog: the device text, the two type check boxes and
 * the OK button.
 */
public final class DialogPrinterInsertDetectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValririoCircleCheckBox labelPrinterCb;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView printerInfoTv;

  @NonNull
  public final ValririoCircleCheckBox receiptPrinterCb;

  private DialogPrinterInsertDetectBinding(@NonNull LinearLayout rootView,
      @NonNull ValririoCircleCheckBox labelPrinterCb, @NonNull Button okBtn,
      @NonNull TextView printerInfoTv, @NonNull ValririoCircleCheckBox receiptPrinterCb) {
    this.rootView = rootView;
    this.labelPrinterCb = labelPrinterCb;
    this.okBtn = okBtn;
    this.printerInfoTv = printerInfoTv;
    this.receiptPrinterCb = receiptPrinterCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrinterInsertDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params. The root is then added by hand
    // when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_printer_insert_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrinterInsertDetectBinding bind(@NonNull View rootView) {
    int id;
    // The views are checked in a fixed order: label box, OK button, info text, receipt box. The
    // first missing one ends the search and names the error, so only one absent view is reported
    // even if several are missing.
    missingId: {
      id = R.id.label_printer_cb;
      ValririoCircleCheckBox labelPrinterCb = ViewBindings.findChildViewById(rootView, id);
      if (labelPrinterCb == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.printer_info_tv;
      TextView printerInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (printerInfoTv == null) {
        break missingId;
      }

      id = R.id.receipt_printer_cb;
      ValririoCircleCheckBox receiptPrinterCb = ViewBindings.findChildViewById(rootView, id);
      if (receiptPrinterCb == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new DialogPrinterInsertDetectBinding((LinearLayout) rootView, labelPrinterCb, okBtn,
          printerInfoTv, receiptPrinterCb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
