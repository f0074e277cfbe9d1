/*
 * Binds pop_printer_bluetooth, exposing nine children of its LinearLayout root: a title bar, a
 * hint text, a connected-printer row and its text, a scan row, a progress bar, a scan text, a
 * heading and a device list. Both inflate overloads end in bind, which finds each child by id in a
 * fixed order. It either builds the holder or throws, naming the first id it could not find.
 * Fields are final, so each binding stays tied to the view tree it was built from.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.view.ValririoDialogTitleBar;

/**
 * 扫描和已连接蓝牙设备弹窗
 */
public final class PopPrinterBluetoothBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bluetoothHintTv;

  @NonNull
  public final LinearLayout hasConnectedPrinterLl;

  @NonNull
  public final TextView hasConnectedPrinterTv;

  @NonNull
  public final ListView lv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout scanLl;

  /**
   * Declared as AppCompatTextView; if the view at scan_tv is a different class, bind fails with
   * ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final AppCompatTextView scanTv;

  @NonNull
  public final TextView scannedBluetoothTitleTv;

  @NonNull
  public final ValririoDialogTitleBar titleRl;

  /**
   * Only bind calls this, after all nine lookups succeeded, so no field is ever null.
   */
  private PopPrinterBluetoothBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bluetoothHintTv, @NonNull LinearLayout hasConnectedPrinterLl,
      @NonNull TextView hasConnectedPrinterTv, @NonNull ListView lv,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout scanLl,
      @NonNull AppCompatTextView scanTv, @NonNull TextView scannedBluetoothTitleTv,
      @NonNull ValririoDialogTitleBar titleRl) {
    this.rootView = rootView;
    this.bluetoothHintTv = bluetoothHintTv;
    this.hasConnectedPrinterLl = hasConnectedPrinterLl;
    this.hasConnectedPrinterTv = hasConnectedPrinterTv;
    this.lv = lv;
    this.progressBar = progressBar;
    this.scanLl = scanLl;
    this.scanTv = scanTv;
    this.scannedBluetoothTitleTv = scannedBluetoothTitleTv;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPrinterBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPrinterBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params while the view stays detached; only a true attachToParent adds
    // it, and that path dereferences parent, so parent must not be null then.
    View root = inflater.inflate(R.layout.pop_printer_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPrinterBluetoothBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in alphabetical id order, so with both scan_tv and lv missing, the exception
    // names lv because it is checked earlier.
    missingId: {
      id = R.id.bluetooth_hint_tv;
      TextView bluetoothHintTv = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothHintTv == null) {
        break missingId;
      }

      id = R.id.has_connected_printer_ll;
      LinearLayout hasConnectedPrinterLl = ViewBindings.findChildViewById(rootView, id);
      if (hasConnectedPrinterLl == null) {
        break missingId;
      }

      id = R.id.has_connected_printer_tv;
      TextView hasConnectedPrinterTv = ViewBindings.findChildViewById(rootView, id);
      if (hasConnectedPrinterTv == null) {
        break missingId;
      }

      id = R.id.lv;
      ListView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scan_ll;
      LinearLayout scanLl = ViewBindings.findChildViewById(rootView, id);
      if (scanLl == null) {
        break missingId;
      }

      id = R.id.scan_tv;
      AppCompatTextView scanTv = ViewBindings.findChildViewById(rootView, id);
      if (scanTv == null) {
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

      // The root is cast only after every child was found, so a root of the wrong class surfaces
      // as ClassCastException, not as a missing-view error.
      return new PopPrinterBluetoothBinding((LinearLayout) rootView, bluetoothHintTv,
          hasConnectedPrinterLl, hasConnectedPrinterTv, lv, progressBar, scanLl, scanTv,
          scannedBluetoothTitleTv, titleRl);
    }
    // Converts the failing int id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
