/*
 * Binds the USB printer add screen's layout, giving typed fields for its title bar, back and
 * remove labels, device search row and list. The inflate overloads build the view tree, and bind
 * resolves each required child by id in a fixed order. bind returns a holder only when every child
 * exists; otherwise it throws a NullPointerException naming the first absent id. The root, reached
 * through getRoot, must be a RelativeLayout.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;

public final class ActivityUsbPrinterAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView removeTv;

  @NonNull
  public final LinearLayout searchDeviceLl;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  private ActivityUsbPrinterAddBinding(@NonNull RelativeLayout rootView, @NonNull TextView backTv,
      @NonNull ListView listView, @NonNull TextView removeTv, @NonNull LinearLayout searchDeviceLl,
      @NonNull RelativeLayout titleRl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backTv = backTv;
    this.listView = listView;
    this.removeTv = removeTv;
    this.searchDeviceLl = searchDeviceLl;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbPrinterAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for content views with no container; the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbPrinterAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself; the parent only supplies layout params.
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_usb_printer_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbPrinterAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // A single id variable tracks the current lookup so the shared error path after the block
      // knows which view was missing.
      id = R.id.back_tv;
      TextView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.remove_tv;
      TextView removeTv = ViewBindings.findChildViewById(rootView, id);
      if (removeTv == null) {
        break missingId;
      }

      id = R.id.search_device_ll;
      LinearLayout searchDeviceLl = ViewBindings.findChildViewById(rootView, id);
      if (searchDeviceLl == null) {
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

      // Reaching this return means all six lookups succeeded; the root cast throws
      // ClassCastException if the layout's top element is not a RelativeLayout.
      return new ActivityUsbPrinterAddBinding((RelativeLayout) rootView, backTv, listView, removeTv,
          searchDeviceLl, titleRl, titleTv);
    }
    // Only reached by a break. Converting the numeric id to its resource name makes the exception
    // point at the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
