/*
 * Holds the views of a paired-device row, namely an icon, a name and a selection mark, so an
 * adapter can update a row without searching its tree again. bind finds the three children by id
 * in order and throws a NullPointerException naming the first one absent. The root must be a
 * LinearLayout.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;

public final class AdapterBluetoothPairedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView selectIv;

  private AdapterBluetoothPairedBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconIv,
      @NonNull TextView nameTv, @NonNull ImageView selectIv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.nameTv = nameTv;
    this.selectIv = selectIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBluetoothPairedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBluetoothPairedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for correct layout params while leaving attachment to the
    // caller; a true attachToParent with a null parent makes addView fail.
    View root = inflater.inflate(R.layout.adapter_bluetooth_paired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBluetoothPairedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // With icon_iv and select_iv both missing, the message names icon_iv, since the search stops
      // at the first gap.
      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      // All three children were found; the cast throws ClassCastException if the row's root is not
      // a LinearLayout.
      return new AdapterBluetoothPairedBinding((LinearLayout) rootView, iconIv, nameTv, selectIv);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
