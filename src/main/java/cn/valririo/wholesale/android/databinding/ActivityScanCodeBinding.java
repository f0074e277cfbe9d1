/*
 * View binding for the scan screen. inflate builds the FrameLayout root with no parent and leaves
 * attaching it to the caller, then fetches the DecoratedBarcodeView by its id. getRoot returns
 * that same root for setContentView or similar. The binding only holds the views and does no
 * scanning itself.
 */
package cn.valririo.wholesale.android.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.valririo.wholesale.android.R;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Binding for the activity_scan_code layout.
 */
public final class ActivityScanCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeV;

  private ActivityScanCodeBinding(@NonNull FrameLayout rootView, @NonNull DecoratedBarcodeView barcodeV) {
    this.rootView = rootView;
    this.barcodeV = barcodeV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_scan_code, null, false);
    return new ActivityScanCodeBinding(root, root.findViewById(R.id.barcode_v));
  }
}
