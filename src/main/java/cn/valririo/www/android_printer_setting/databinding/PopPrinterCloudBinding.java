/*
 * Binds pop_printer_cloud, a form under a title bar: a brand spinner, edit fields for name, sn,
 * key and tel, label texts for name and key, and a hint text. Both inflate overloads delegate to
 * bind, which looks up the nine children in alphabetical id order. It then builds the holder, or
 * throws a NullPointerException naming the first id it did not find. The binding holds only view
 * references; reading and writing the form's values is done by callers through these fields.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.view.ValririoDialogTitleBar;

/**
 * 云打印设备弹窗
 */
public final class PopPrinterCloudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner brandSp;

  @NonNull
  public final EditText keyEt;

  @NonNull
  public final TextView keyTv;

  @NonNull
  public final TextView labelHintTv;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final EditText snEt;

  @NonNull
  public final EditText telEt;

  @NonNull
  public final ValririoDialogTitleBar titleRl;

  /**
   * Argument order must match the call in bind; several parameters share a type (four EditText,
   * three TextView), so swapping two would still compile but bind the wrong fields.
   */
  private PopPrinterCloudBinding(@NonNull LinearLayout rootView, @NonNull Spinner brandSp,
      @NonNull EditText keyEt, @NonNull TextView keyTv, @NonNull TextView labelHintTv,
      @NonNull EditText nameEt, @NonNull TextView nameTv, @NonNull EditText snEt,
      @NonNull EditText telEt, @NonNull ValririoDialogTitleBar titleRl) {
    this.rootView = rootView;
    this.brandSp = brandSp;
    this.keyEt = keyEt;
    this.keyTv = keyTv;
    this.labelHintTv = labelHintTv;
    this.nameEt = nameEt;
    this.nameTv = nameTv;
    this.snEt = snEt;
    this.telEt = telEt;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPrinterCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPrinterCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached against parent for layout params; only a true attachToParent adds it to
    // parent, which must then be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pop_printer_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPrinterCloudBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run brand_sp first and title_rl last, so if key_et and tel_et are both missing,
    // key_et is the one reported.
    missingId: {
      id = R.id.brand_sp;
      Spinner brandSp = ViewBindings.findChildViewById(rootView, id);
      if (brandSp == null) {
        break missingId;
      }

      id = R.id.key_et;
      EditText keyEt = ViewBindings.findChildViewById(rootView, id);
      if (keyEt == null) {
        break missingId;
      }

      id = R.id.key_tv;
      TextView keyTv = ViewBindings.findChildViewById(rootView, id);
      if (keyTv == null) {
        break missingId;
      }

      id = R.id.label_hint_tv;
      TextView labelHintTv = ViewBindings.findChildViewById(rootView, id);
      if (labelHintTv == null) {
        break missingId;
      }

      id = R.id.name_et;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.sn_et;
      EditText snEt = ViewBindings.findChildViewById(rootView, id);
      if (snEt == null) {
        break missingId;
      }

      id = R.id.tel_et;
      EditText telEt = ViewBindings.findChildViewById(rootView, id);
      if (telEt == null) {
        break missingId;
      }

      id = R.id.title_rl;
      ValririoDialogTitleBar titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class throws ClassCastException here even
      // though every child was found.
      return new PopPrinterCloudBinding((LinearLayout) rootView, brandSp, keyEt, keyTv, labelHintTv,
          nameEt, nameTv, snEt, telEt, titleRl);
    }
    // Reached only via a break, so id holds the failed lookup; its resource name makes the message
    // identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
