/*
 * Holds the views of a scanned-device row: icon, name, MAC address, signal strength, bond state
 * and a progress bar. The inflate overloads feed bind, which resolves each of the six children by
 * id in a fixed order and constructs the holder only when all are present. A missing child ends
 * the search at once with a NullPointerException carrying that child's resource name. The row's
 * root is a LinearLayout, returned by getRoot.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;

public final class AdapterBleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hasBondTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView macTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rssiTv;

  private AdapterBleBinding(@NonNull LinearLayout rootView, @NonNull TextView hasBondTv,
      @NonNull ImageView iconIv, @NonNull TextView macTv, @NonNull TextView nameTv,
      @NonNull ProgressBar progressBar, @NonNull TextView rssiTv) {
    this.rootView = rootView;
    this.hasBondTv = hasBondTv;
    this.iconIv = iconIv;
    this.macTv = macTv;
    this.nameTv = nameTv;
    this.progressBar = progressBar;
    this.rssiTv = rssiTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; it is added to afterwards only when
    // attachToParent is true, and must be non-null in that case.
    View root = inflater.inflate(R.layout.adapter_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: the first null result breaks out,
      // and later views are not checked.
      id = R.id.has_bond_tv;
      TextView hasBondTv = ViewBindings.findChildViewById(rootView, id);
      if (hasBondTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.mac_tv;
      TextView macTv = ViewBindings.findChildViewById(rootView, id);
      if (macTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rssi_tv;
      TextView rssiTv = ViewBindings.findChildViewById(rootView, id);
      if (rssiTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new AdapterBleBinding((LinearLayout) rootView, hasBondTv, iconIv, macTv, nameTv,
          progressBar, rssiTv);
    }
    // id still holds the failed lookup, so the message names that view rather than a generic
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
