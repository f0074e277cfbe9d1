/*
 * Binds the printer_setting_dialog_title_bar layout, whose RelativeLayout root holds two image
 * views, a title and a subtitle text view, and a plain View. The two inflate overloads create the
 * tree and pass it to bind. bind resolves five children in a fixed order and returns an instance
 * only when all of them are found; otherwise it throws, naming the first absent ID. getRoot
 * returns the root typed as RelativeLayout.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;

public final class PrinterSettingDialogTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView action1Iv;

  @NonNull
  public final ImageView closeIb;

  @NonNull
  public final AppCompatTextView subNameTv;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Declared as a plain View, so bind accepts any view class carrying the tittle_dv ID.
   */
  @NonNull
  public final View tittleDv;

  private PrinterSettingDialogTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView action1Iv, @NonNull ImageView closeIb,
      @NonNull AppCompatTextView subNameTv, @NonNull AppCompatTextView titleTv,
      @NonNull View tittleDv) {
    this.rootView = rootView;
    this.action1Iv = action1Iv;
    this.closeIb = closeIb;
    this.subNameTv = subNameTv;
    this.titleTv = titleTv;
    this.tittleDv = tittleDv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterSettingDialogTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout_ attributes produce no layout params and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterSettingDialogTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so bind receives the inflated root. The optional attach follows and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.printer_setting_dialog_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterSettingDialogTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order action_1_iv, close_ib, sub_name_tv, title_tv, tittle_dv. If both
      // close_ib and title_tv are missing, only close_ib is reported, because the block exits at
      // the first null.
      id = R.id.action_1_iv;
      ImageView action1Iv = ViewBindings.findChildViewById(rootView, id);
      if (action1Iv == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageView closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.sub_name_tv;
      // Both text views must really be AppCompatTextView; a plain TextView with this ID would fail
      // the implicit cast on assignment.
      AppCompatTextView subNameTv = ViewBindings.findChildViewById(rootView, id);
      if (subNameTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tittle_dv;
      View tittleDv = ViewBindings.findChildViewById(rootView, id);
      if (tittleDv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PrinterSettingDialogTitleBarBinding((RelativeLayout) rootView, action1Iv, closeIb,
          subNameTv, titleTv, tittleDv);
    }
    // Reached only through a break, so id still names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
