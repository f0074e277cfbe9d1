/*
 * Binds the printer_setting_dialog_warning layout: a LinearLayout root with a title bar, a message
 * text view, and two button groups, one holding an OK button and the other holding cancel and
 * confirm. inflate creates the tree and calls bind. bind resolves seven children by ID in
 * declaration order and throws a NullPointerException naming the first one not found. As a result,
 * bind requires both button groups and all three buttons to be present in the layout.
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
import cn.valririo.www.view.ValririoDialogTitleBar;

public final class PrinterSettingDialogWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button confirmBtn;

  /**
   * The button groups are looked up separately from the buttons they contain. findChildViewById
   * searches each child's whole subtree, so buttons nested inside these groups are still found
   * from the root.
   */
  @NonNull
  public final LinearLayout doubleBtnLl;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final LinearLayout singleBtnLl;

  /**
   * Looked up by ID and assigned as ValririoDialogTitleBar; a view of another class with the
   * title_rl ID fails that cast with ClassCastException.
   */
  @NonNull
  public final ValririoDialogTitleBar titleRl;

  private PrinterSettingDialogWarningBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelBtn, @NonNull Button confirmBtn, @NonNull LinearLayout doubleBtnLl,
      @NonNull TextView msgTv, @NonNull Button okBtn, @NonNull LinearLayout singleBtnLl,
      @NonNull ValririoDialogTitleBar titleRl) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.doubleBtnLl = doubleBtnLl;
    this.msgTv = msgTv;
    this.okBtn = okBtn;
    this.singleBtnLl = singleBtnLl;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterSettingDialogWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout_ attributes are not applied and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterSettingDialogWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so bind gets this root; the manual addView below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.printer_setting_dialog_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterSettingDialogWarningBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if every button is found but single_btn_ll is
    // missing, id is R.id.single_btn_ll at the break, and title_rl is never searched.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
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

      id = R.id.title_rl;
      ValririoDialogTitleBar titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      // Needs a LinearLayout root; any other root type throws ClassCastException here.
      return new PrinterSettingDialogWarningBinding((LinearLayout) rootView, cancelBtn, confirmBtn,
          doubleBtnLl, msgTv, okBtn, singleBtnLl, titleRl);
    }
    // The label and this local share a name legally, since Java labels live in their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
