/*
 * Binds the item_printer_brand_spinner row layout, exposing its name text and its not-supported
 * text on top of a LinearLayout root. Both inflate overloads end in bind, which looks each id up
 * and either fails with the missing view's resource name or builds a holder whose fields never
 * change.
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

public final class ItemPrinterBrandSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView notSupportTv;

  private ItemPrinterBrandSpinnerBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull TextView notSupportTv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.notSupportTv = notSupportTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrinterBrandSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrinterBrandSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent only supplying layout params, then adds the row only when
    // attachToParent is set; a true flag with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_printer_brand_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrinterBrandSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // name_tv is checked first, so if both children are absent the exception names name_tv.
    missingId: {
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.not_support_tv;
      TextView notSupportTv = ViewBindings.findChildViewById(rootView, id);
      if (notSupportTv == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPrinterBrandSpinnerBinding((LinearLayout) rootView, nameTv, notSupportTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
