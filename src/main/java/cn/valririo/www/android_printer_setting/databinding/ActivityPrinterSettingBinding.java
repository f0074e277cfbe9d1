/*
 * Gives typed access to the printer settings screen, whose ConstraintLayout root is exposed both
 * by getRoot and as the main field. Unlike the other bindings, bind looks up no children, so it
 * cannot fail on a missing view, only on a null or wrongly typed root.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.valririo.www.android_printer_setting.R;

public final class ActivityPrinterSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  private ActivityPrinterSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrinterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrinterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_printer_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrinterSettingBinding bind(@NonNull View rootView) {
    // This is the only guard against a null root. Casting null succeeds, so without this check a
    // null root would be stored in the holder silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // main and rootView are the same object. ViewBindings.findChildViewById searches only below
    // the root, so a view whose id sits on the root itself is bound by casting instead.
    ConstraintLayout main = (ConstraintLayout) rootView;

    return new ActivityPrinterSettingBinding((ConstraintLayout) rootView, main);
  }
}
