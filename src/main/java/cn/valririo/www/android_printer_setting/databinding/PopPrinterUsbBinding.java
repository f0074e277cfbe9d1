/*
 * Holds typed references to the views of the pop_printer_usb layout: a LinearLayout root
 * containing a title bar, a list, and a connected-printer row with its text view. Both inflate
 * overloads pass the new view tree to bind. bind looks up each child by ID and stops at the first
 * one missing, so a returned instance has every field set. The fields are final and assigned only
 * in the private constructor, so they never change after bind.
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

public final class PopPrinterUsbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hasConnectedPrinterLl;

  @NonNull
  public final TextView hasConnectedPrinterTv;

  @NonNull
  public final ListView lv;

  @NonNull
  public final ValririoDialogTitleBar titleRl;

  private PopPrinterUsbBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hasConnectedPrinterLl, @NonNull TextView hasConnectedPrinterTv,
      @NonNull ListView lv, @NonNull ValririoDialogTitleBar titleRl) {
    this.rootView = rootView;
    this.hasConnectedPrinterLl = hasConnectedPrinterLl;
    this.hasConnectedPrinterTv = hasConnectedPrinterTv;
    this.lv = lv;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPrinterUsbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not turned into layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPrinterUsbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout params from parent
    // without adding the view. Attaching is done separately below, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.pop_printer_usb, parent, false);
    // If attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPrinterUsbBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so breaking out of this labeled block leaves the missing
    // view's ID in place. For example, if the list is absent, id equals R.id.lv when the break
    // happens.
    missingId: {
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

      id = R.id.title_rl;
      ValririoDialogTitleBar titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new PopPrinterUsbBinding((LinearLayout) rootView, hasConnectedPrinterLl,
          hasConnectedPrinterTv, lv, titleRl);
    }
    // The local variable can share its name with the label because Java keeps labels in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
