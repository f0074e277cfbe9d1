/*
 * View binding for one row of a single-choice list: a LinearLayout holding a name text and a check
 * image. inflate builds the row with no parent and does not attach it, so the list's adapter
 * decides where it goes. It then looks up both children by id. Each call makes a new row, and
 * nothing is cached or reused here.
 */
package cn.valririo.wholesale.android.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.valririo.wholesale.android.R;

/**
 * Binding for the adapter_single_radio layout.
 */
public final class AdapterSingleRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView checkIv;

  private AdapterSingleRadioBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull ImageView checkIv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.checkIv = checkIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSingleRadioBinding inflate(@NonNull LayoutInflater inflater) {
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.adapter_single_radio, null, false);
    return new AdapterSingleRadioBinding(root, root.findViewById(R.id.name_tv), root.findViewById(R.id.check_iv));
  }
}
