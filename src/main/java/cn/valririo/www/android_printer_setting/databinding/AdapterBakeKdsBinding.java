/*
 * Holds the views of a list item with an icon, a selection mark and two text lines, so an adapter
 * can fill them without calling findViewById per row. bind checks for the four children in order
 * and throws a NullPointerException naming the first one absent. The root is a LinearLayout,
 * returned by getRoot.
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

public final class AdapterBakeKdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clientNoTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ImageView selectedIv;

  @NonNull
  public final TextView storeCompanyTv;

  private AdapterBakeKdsBinding(@NonNull LinearLayout rootView, @NonNull TextView clientNoTv,
      @NonNull ImageView iconIv, @NonNull ImageView selectedIv, @NonNull TextView storeCompanyTv) {
    this.rootView = rootView;
    this.clientNoTv = clientNoTv;
    this.iconIv = iconIv;
    this.selectedIv = selectedIv;
    this.storeCompanyTv = storeCompanyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBakeKdsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not derived from a container, which matters for
    // list rows; adapters usually want the three-argument form with the list as parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBakeKdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the row its parent-based layout params but
    // leaves attachment to the caller, as adapters require.
    View root = inflater.inflate(R.layout.adapter_bake_kds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBakeKdsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Checks run in declaration order; with client_no_tv and store_company_tv both missing, only
      // client_no_tv appears in the error.
      id = R.id.client_no_tv;
      TextView clientNoTv = ViewBindings.findChildViewById(rootView, id);
      if (clientNoTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.selected_iv;
      ImageView selectedIv = ViewBindings.findChildViewById(rootView, id);
      if (selectedIv == null) {
        break missingId;
      }

      id = R.id.store_company_tv;
      TextView storeCompanyTv = ViewBindings.findChildViewById(rootView, id);
      if (storeCompanyTv == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout's root is changed to
      // another type.
      return new AdapterBakeKdsBinding((LinearLayout) rootView, clientNoTv, iconIv, selectedIv,
          storeCompanyTv);
    }
    // Uses the id left by the failed lookup; getResourceName maps it to a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
