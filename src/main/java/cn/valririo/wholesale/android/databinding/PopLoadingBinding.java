/*
 * Binds the pop_loading layout, a LinearLayout root holding a TextView and a ProgressBar, to typed
 * final fields. Callers either inflate, which builds the view tree and passes it to bind, or call
 * bind on an existing tree; both paths end in the private constructor with every field non-null.
 */
package cn.valririo.wholesale.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.wholesale.android.R;

public final class PopLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadStr;

  @NonNull
  public final ProgressBar progressBar1;

  private PopLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView loadStr,
      @NonNull ProgressBar progressBar1) {
    this.rootView = rootView;
    this.loadStr = loadStr;
    this.progressBar1 = progressBar1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false, so the root gets layout params from it but
    // is not added here. Adding happens next, so passing true with a null parent fails on
    // parent.addView.
    View root = inflater.inflate(R.layout.pop_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLoadingBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it names the first view
    // that was not found, and the exception reports that resource name.
    int id;
    missingId: {
      id = R.id.load_str;
      TextView loadStr = ViewBindings.findChildViewById(rootView, id);
      if (loadStr == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      return new PopLoadingBinding((LinearLayout) rootView, loadStr, progressBar1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
