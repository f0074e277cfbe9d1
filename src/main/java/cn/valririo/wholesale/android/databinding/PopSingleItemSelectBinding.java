/*
 * Binds the pop_single_item_select layout to typed fields: a LinearLayout root with a close
 * ImageButton, a dv View, a ListView, a keyword EditText, a search LinearLayout and a title
 * TextView. inflate builds the tree from the layout resource and passes it to bind. bind looks up
 * each child by id in a fixed order and constructs the binding only when all six are found. Fields
 * are final and set once, so a binding keeps pointing at the tree it was made from.
 */
package cn.valririo.wholesale.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.wholesale.android.R;

public final class PopSingleItemSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final View dv;

  @NonNull
  public final ListView itemLs;

  @NonNull
  public final EditText keywordEt;

  @NonNull
  public final LinearLayout searchLl;

  @NonNull
  public final TextView titleTv;

  private PopSingleItemSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeIb, @NonNull View dv, @NonNull ListView itemLs,
      @NonNull EditText keywordEt, @NonNull LinearLayout searchLl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.dv = dv;
    this.itemLs = itemLs;
    this.keywordEt = keywordEt;
    this.searchLl = searchLl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSingleItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSingleItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView gives the root the parent's
    // layout params either way. A null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.pop_single_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSingleItemSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and break out at the first null. Because id is reassigned
    // before each lookup, the exception names the first missing id. For example, a layout lacking
    // keyword_et reports keyword_et even if title_tv is also absent.
    missingId: {
      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.dv;
      View dv = ViewBindings.findChildViewById(rootView, id);
      if (dv == null) {
        break missingId;
      }

      id = R.id.item_ls;
      ListView itemLs = ViewBindings.findChildViewById(rootView, id);
      if (itemLs == null) {
        break missingId;
      }

      id = R.id.keyword_et;
      EditText keywordEt = ViewBindings.findChildViewById(rootView, id);
      if (keywordEt == null) {
        break missingId;
      }

      id = R.id.search_ll;
      LinearLayout searchLl = ViewBindings.findChildViewById(rootView, id);
      if (searchLl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new PopSingleItemSelectBinding((LinearLayout) rootView, closeIb, dv, itemLs, keywordEt,
          searchLl, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
