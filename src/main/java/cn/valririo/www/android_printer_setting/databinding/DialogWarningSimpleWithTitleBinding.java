/*
 * Wraps the dialog_warning_simple_with_title layout, holding typed references to its title text,
 * message text and two button rows: cancel and ok buttons with the doubleBtnLl row, and a lone
 * singleOkBtn with the singleBtnLl row. Callers get an instance from either inflate overload,
 * which ends in bind, or by calling bind on a view they inflated themselves. bind resolves every
 * child once, and all fields are final, so getRoot returns the same LinearLayout for the life of
 * the binding.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;

public final class DialogWarningSimpleWithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final LinearLayout doubleBtnLl;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final LinearLayout singleBtnLl;

  @NonNull
  public final Button singleOkBtn;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, which has already found every view; each argument
   * is stored as given.
   */
  private DialogWarningSimpleWithTitleBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelBtn, @NonNull LinearLayout doubleBtnLl, @NonNull TextView msgTv,
      @NonNull Button okBtn, @NonNull LinearLayout singleBtnLl, @NonNull Button singleOkBtn,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.doubleBtnLl = doubleBtnLl;
    this.msgTv = msgTv;
    this.okBtn = okBtn;
    this.singleBtnLl = singleBtnLl;
    this.singleOkBtn = singleOkBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWarningSimpleWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and its layout params are not sized
    // against any container; the caller places it, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarningSimpleWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches separately, so bind receives the
    // layout's own root rather than parent, while parent still supplies layout params. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_warning_simple_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarningSimpleWithTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so on a break id names the view that failed; with
    // several absent, the earliest in this alphabetical order (cancel_btn first, title_tv last) is
    // reported.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.double_btn_ll;
      LinearLayout doubleBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (doubleBtnLl == null) {
        break missingId;
      }

      id = R.id.msg_tv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.single_btn_ll;
      LinearLayout singleBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (singleBtnLl == null) {
        break missingId;
      }

      id = R.id.single_ok_btn;
      Button singleOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (singleOkBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout whose root is another class fails here with
      // ClassCastException, after all children were found.
      return new DialogWarningSimpleWithTitleBinding((LinearLayout) rootView, cancelBtn,
          doubleBtnLl, msgTv, okBtn, singleBtnLl, singleOkBtn, titleTv);
    }
    // Reached only through a break; turns the int id into a package:id/name string, such as one
    // ending in id/msg_tv, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
