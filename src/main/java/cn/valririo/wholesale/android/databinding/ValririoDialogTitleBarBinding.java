/*
 * Binds the valririo_dialog_title_bar layout to typed fields: a close view, two TextViews and a
 * tittle_dv View under the root. inflate creates the tree from the layout resource and hands it to
 * bind. bind finds each child by id and throws, naming the first id it cannot find.
 */
package cn.valririo.wholesale.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.wholesale.android.R;

/**
 * Binding for valririo_dialog_title_bar, whose root must be a RelativeLayout. The close view is
 * bound as an ImageView.
 */
public final class ValririoDialogTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIb;

  @NonNull
  public final TextView subNameTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View tittleDv;

  private ValririoDialogTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeIb, @NonNull TextView subNameTv, @NonNull TextView titleTv,
      @NonNull View tittleDv) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.subNameTv = subNameTv;
    this.titleTv = titleTv;
    this.tittleDv = tittleDv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValririoDialogTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValririoDialogTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. When attachToParent is true, the root is added to
    // parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.valririo_dialog_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValririoDialogTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in the order close_ib, sub_name_tv, title_tv, tittle_dv. id is updated
    // before each one, so after a break getResourceName turns the failing id into a readable name
    // for the NullPointerException message.
    missingId: {
      id = R.id.close_ib;
      // If the view with id close_ib is not an ImageView, the assignment from the generic lookup
      // throws ClassCastException instead of breaking out.
      ImageView closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.sub_name_tv;
      TextView subNameTv = ViewBindings.findChildViewById(rootView, id);
      if (subNameTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tittle_dv;
      View tittleDv = ViewBindings.findChildViewById(rootView, id);
      if (tittleDv == null) {
        break missingId;
      }

      return new ValririoDialogTitleBarBinding((RelativeLayout) rootView, closeIb, subNameTv, titleTv,
          tittleDv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
