/*
 * Holds typed references into pop_printer_bake_kds: a title bar, a heading text and a list under a
 * LinearLayout root. Callers get an instance from an inflate overload or from bind on an existing
 * view. bind resolves all three children once, and the final fields stay tied to that view tree
 * afterwards.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.view.ValririoDialogTitleBar;

/**
 * 烘焙KDS弹窗
 */
public final class PopPrinterBakeKdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lv;

  @NonNull
  public final TextView scannedBluetoothTitleTv;

  @NonNull
  public final ValririoDialogTitleBar titleRl;

  /**
   * Reachable only from bind, after every reference was found non-null.
   */
  private PopPrinterBakeKdsBinding(@NonNull LinearLayout rootView, @NonNull ListView lv,
      @NonNull TextView scannedBluetoothTitleTv, @NonNull ValririoDialogTitleBar titleRl) {
    this.rootView = rootView;
    this.lv = lv;
    this.scannedBluetoothTitleTv = scannedBluetoothTitleTv;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPrinterBakeKdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPrinterBakeKdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the addView below attaches only when attachToParent is
    // true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_printer_bake_kds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPrinterBakeKdsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order lv, scanned_bluetooth_title_tv, title_rl decides which id the exception names when
    // more than one is absent; for example, with lv and title_rl both missing, lv is reported.
    missingId: {
      id = R.id.lv;
      ListView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.scanned_bluetooth_title_tv;
      TextView scannedBluetoothTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (scannedBluetoothTitleTv == null) {
        break missingId;
      }

      id = R.id.title_rl;
      ValririoDialogTitleBar titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      return new PopPrinterBakeKdsBinding((LinearLayout) rootView, lv, scannedBluetoothTitleTv,
          titleRl);
    }
    // getResourceName turns the int into a package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
