/*
 * Wraps the Bluetooth printer selection screen's layout so callers reach its paired-device list,
 * buttons and title views through typed final fields instead of repeated lookups. Both inflate
 * overloads end in bind, which looks up every required child by id and builds the holder only when
 * all of them are found. The first missing child stops the search and raises a
 * NullPointerException naming that id. A layout that drops or renames one of these views therefore
 * fails at binding time rather than at first use.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;

public final class ActivityBluetoothPrinterSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView allreadyPairBluetoothDeviceLv;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final Button operationBluetoothBtn;

  @NonNull
  public final LinearLayout scanRl;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found in the layout.
   */
  private ActivityBluetoothPrinterSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView allreadyPairBluetoothDeviceLv, @NonNull TextView backTv,
      @NonNull Button operationBluetoothBtn, @NonNull LinearLayout scanRl,
      @NonNull RelativeLayout titleRl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.allreadyPairBluetoothDeviceLv = allreadyPairBluetoothDeviceLv;
    this.backTv = backTv;
    this.operationBluetoothBtn = operationBluetoothBtn;
    this.scanRl = scanRl;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothPrinterSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothPrinterSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view. Attachment, when requested, happens just below, and parent
    // must then be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_bluetooth_printer_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothPrinterSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if both back_tv and title_tv were missing, only
      // back_tv would be named in the error.
      id = R.id.allready_pair_bluetooth_device_lv;
      ListView allreadyPairBluetoothDeviceLv = ViewBindings.findChildViewById(rootView, id);
      if (allreadyPairBluetoothDeviceLv == null) {
        break missingId;
      }

      id = R.id.back_tv;
      TextView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.operation_bluetooth_btn;
      Button operationBluetoothBtn = ViewBindings.findChildViewById(rootView, id);
      if (operationBluetoothBtn == null) {
        break missingId;
      }

      id = R.id.scan_rl;
      LinearLayout scanRl = ViewBindings.findChildViewById(rootView, id);
      if (scanRl == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBluetoothPrinterSelectBinding((RelativeLayout) rootView,
          allreadyPairBluetoothDeviceLv, backTv, operationBluetoothBtn, scanRl, titleRl, titleTv);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
