/*
 * Binds pop_gen_single_selector: a title bar, a search row holding an input field and a clear
 * button, a search_dv view and a list. The inflate overloads funnel into bind, which looks up six
 * children by id and builds the holder, throwing with the resource name of the first one it cannot
 * find. rootRl is not looked up at all but is the root view itself, so rootRl and getRoot() refer
 * to the same object.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.view.ValririoDialogTitleBar;

public final class PopGenSingleSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton clearIb;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final ListView lv;

  /**
   * Same object as rootView, so changes made through it apply to the whole popup root.
   */
  @NonNull
  public final LinearLayout rootRl;

  /**
   * Typed as plain View, so whatever widget class sits at search_dv binds without a cast failure.
   */
  @NonNull
  public final View searchDv;

  @NonNull
  public final LinearLayout searchLl;

  @NonNull
  public final ValririoDialogTitleBar titleRl;

  private PopGenSingleSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton clearIb, @NonNull EditText inputEt, @NonNull ListView lv,
      @NonNull LinearLayout rootRl, @NonNull View searchDv, @NonNull LinearLayout searchLl,
      @NonNull ValririoDialogTitleBar titleRl) {
    this.rootView = rootView;
    this.clearIb = clearIb;
    this.inputEt = inputEt;
    this.lv = lv;
    this.rootRl = rootRl;
    this.searchDv = searchDv;
    this.searchLl = searchLl;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopGenSingleSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopGenSingleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens in the addView below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_gen_single_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopGenSingleSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported when several are absent: clear_ib, then
    // input_et, then lv, then search_dv, search_ll and title_rl.
    missingId: {
      id = R.id.clear_ib;
      ImageButton clearIb = ViewBindings.findChildViewById(rootView, id);
      if (clearIb == null) {
        break missingId;
      }

      id = R.id.input_et;
      EditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.lv;
      ListView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      // No lookup and no break here: the root is cast directly, so id still holds R.id.lv, and a
      // root that is not a LinearLayout throws ClassCastException instead of the missing-view
      // exception.
      LinearLayout rootRl = (LinearLayout) rootView;

      id = R.id.search_dv;
      View searchDv = ViewBindings.findChildViewById(rootView, id);
      if (searchDv == null) {
        break missingId;
      }

      id = R.id.search_ll;
      LinearLayout searchLl = ViewBindings.findChildViewById(rootView, id);
      if (searchLl == null) {
        break missingId;
      }

      id = R.id.title_rl;
      ValririoDialogTitleBar titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      return new PopGenSingleSelectorBinding((LinearLayout) rootView, clearIb, inputEt, lv, rootRl,
          searchDv, searchLl, titleRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
