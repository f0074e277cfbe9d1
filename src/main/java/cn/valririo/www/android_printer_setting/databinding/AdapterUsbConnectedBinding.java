/*
 * Binds an already inflated row for the connected USB printer. bind looks up the disconnect button
 * and the name text inside the given root and wraps them together with it. The root is cast to
 * LinearLayout, so any other root type throws ClassCastException.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;

/**
 * Binds the adapter_usb_connected row, included in pop_printer_usb as connected_ll.
 */
public final class AdapterUsbConnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button disconnectBtn;

  @NonNull
  public final TextView nameTv;

  private AdapterUsbConnectedBinding(@NonNull LinearLayout rootView,
      @NonNull Button disconnectBtn, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.disconnectBtn = disconnectBtn;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUsbConnectedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before the check. A failed lookup breaks out of the labelled
    // block with id pointing at the missing view, and the resource name of that id becomes the
    // message. For example, a row without name_tv gets a message ending in that view's full
    // resource name.
    missingId: {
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

      return new AdapterUsbConnectedBinding((LinearLayout) rootView, disconnectBtn, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
