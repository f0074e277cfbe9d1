/*
 * Holds the views of a connected-device row: icon, name, address, signal strength and a disconnect
 * button, plus the row container itself. bind takes the container by casting the root, then looks
 * up the five remaining children by id in order. It throws a NullPointerException naming the first
 * one missing. The holder exists only when every lookup succeeds.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;

public final class AdapterBleConnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout connectedLl;

  @NonNull
  public final Button disconnectBtn;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView macTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView rssiTv;

  /**
   * Private constructor; bind is the sole caller and passes only references it has verified.
   */
  private AdapterBleConnectedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout connectedLl, @NonNull Button disconnectBtn, @NonNull ImageView iconIv,
      @NonNull TextView macTv, @NonNull TextView nameTv, @NonNull TextView rssiTv) {
    this.rootView = rootView;
    this.connectedLl = connectedLl;
    this.disconnectBtn = disconnectBtn;
    this.iconIv = iconIv;
    this.macTv = macTv;
    this.nameTv = nameTv;
    this.rssiTv = rssiTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBleConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBleConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it manually below when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_ble_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBleConnectedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // connectedLl is the root itself, because findChildViewById never matches the root view. A
      // cast is used instead of a lookup, so no id is set and a wrong root type throws
      // ClassCastException rather than the missing-view error.
      LinearLayout connectedLl = (LinearLayout) rootView;

      // From here each lookup records its id before searching, so the error path can name
      // whichever view was not found.
      id = R.id.disconnect_btn;
      Button disconnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (disconnectBtn == null) {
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

      id = R.id.rssi_tv;
      TextView rssiTv = ViewBindings.findChildViewById(rootView, id);
      if (rssiTv == null) {
        break missingId;
      }

      // Both rootView and connectedLl refer to the same LinearLayout.
      return new AdapterBleConnectedBinding((LinearLayout) rootView, connectedLl, disconnectBtn,
          iconIv, macTv, nameTv, rssiTv);
    }
    // Only reachable through a break from one of the five lookups, never from the connectedLl
    // cast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
