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

/**
 * Binds the adapter_usb_connected row. connectedLl is the root itself.
 */
public final class AdapterUsbConnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout connectedLl;

  @NonNull
  public final Button disconnectBtn;

  @NonNull
  public final TextView nameTv;

  private AdapterUsbConnectedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout connectedLl, @NonNull Button disconnectBtn, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.connectedLl = connectedLl;
    this.disconnectBtn = disconnectBtn;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUsbConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUsbConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_usb_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUsbConnectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout connectedLl = (LinearLayout) rootView;

      id = R.id.disconnect_btn;
      Button disconnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (disconnectBtn == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new AdapterUsbConnectedBinding((LinearLayout) rootView, connectedLl, disconnectBtn,
          nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
