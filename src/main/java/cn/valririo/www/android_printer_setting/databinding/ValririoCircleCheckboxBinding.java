/*
 * Binds the valririo_circle_checkbox layout, a LinearLayout root containing a CheckBox and a
 * TextView label. inflate creates the tree and passes it to bind. bind looks up the check box and
 * then the label by ID, and throws a NullPointerException naming the first one missing. The fields
 * are final and set only through the private constructor.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;

/**
 * Binds the valririo_circle_checkbox layout. checkboxLl and getRoot return the same LinearLayout.
 */
public final class ValririoCircleCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Filled from rootView by cast, because findChildViewById searches only below the root and would
   * never return the root itself.
   */
  @NonNull
  public final LinearLayout checkboxLl;

  @NonNull
  public final TextView checkboxTv;

  private ValririoCircleCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull LinearLayout checkboxLl, @NonNull TextView checkboxTv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxLl = checkboxLl;
    this.checkboxTv = checkboxTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValririoCircleCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes give no layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValririoCircleCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so bind always gets the inflated root; when attachToParent is
    // true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.valririo_circle_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValririoCircleCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so if checkbox_tv is missing the break leaves
    // R.id.checkbox_tv for the error message.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout checkboxLl = (LinearLayout) rootView;

      id = R.id.checkbox_tv;
      TextView checkboxTv = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTv == null) {
        break missingId;
      }

      return new ValririoCircleCheckboxBinding((LinearLayout) rootView, checkbox, checkboxLl,
          checkboxTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the stored numeric ID into its resource name for the exception
    // text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
