/*
 * Binds a row layout with a hint label and a value label inside a LinearLayout root, which is also
 * exposed as rootLl. bind looks up the two labels by id, and throws a NullPointerException naming
 * the first one missing. The root is bound by a cast rather than a lookup.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;

public final class AdapterSingleSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final TextView valueTv;

  private AdapterSingleSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView hintTv,
      @NonNull LinearLayout rootLl, @NonNull TextView valueTv) {
    this.rootView = rootView;
    this.hintTv = hintTv;
    this.rootLl = rootLl;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSingleSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSingleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; it is added to below when attachToParent is true and
    // must then be non-null.
    View root = inflater.inflate(R.layout.adapter_single_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSingleSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.hint_tv;
      TextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      // Since findChildViewById searches only below the root, rootLl is taken by casting the root.
      // This cast runs after the hint_tv check, so a missing hint_tv is reported before a wrong
      // root type would raise ClassCastException.
      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.value_tv;
      TextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      // rootView and rootLl are the same LinearLayout object.
      return new AdapterSingleSelectorBinding((LinearLayout) rootView, hintTv, rootLl, valueTv);
    }
    // id here belongs to hint_tv or value_tv, whichever lookup broke out; the rootLl cast never
    // leads to this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
