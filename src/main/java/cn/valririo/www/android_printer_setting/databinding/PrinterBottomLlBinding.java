/*
 * Binds the printer_bottom_ll layout, a LinearLayout row holding connect, disconnect and test text
 * views. inflate builds the view tree and hands it to bind. bind fetches each text view by ID and
 * throws on the first one absent, so a returned instance has all fields set.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;

public final class PrinterBottomLlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectTv;

  @NonNull
  public final TextView disconnectTv;

  @NonNull
  public final LinearLayout printerBottomLl;

  @NonNull
  public final TextView testTv;

  private PrinterBottomLlBinding(@NonNull LinearLayout rootView, @NonNull TextView connectTv,
      @NonNull TextView disconnectTv, @NonNull LinearLayout printerBottomLl,
      @NonNull TextView testTv) {
    this.rootView = rootView;
    this.connectTv = connectTv;
    this.disconnectTv = disconnectTv;
    this.printerBottomLl = printerBottomLl;
    this.testTv = testTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterBottomLlBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_ attributes on the XML root are ignored because there is no
    // container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterBottomLlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so that bind always gets the inflated root; when
    // attachToParent is true, the adding happens afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.printer_bottom_ll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterBottomLlBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so a break leaves the failing view's ID in place. If
    // disconnect_tv is missing, the message names disconnect_tv and test_tv is never searched.
    int id;
    missingId: {
      id = R.id.connect_tv;
      TextView connectTv = ViewBindings.findChildViewById(rootView, id);
      if (connectTv == null) {
        break missingId;
      }

      id = R.id.disconnect_tv;
      TextView disconnectTv = ViewBindings.findChildViewById(rootView, id);
      if (disconnectTv == null) {
        break missingId;
      }

      // printerBottomLl is the root itself, so it is taken by cast rather than looked up.
      // findChildViewById searches only the children of rootView and their descendants, so it
      // would never match the root's own ID. The field therefore equals getRoot().
      LinearLayout printerBottomLl = (LinearLayout) rootView;

      id = R.id.test_tv;
      TextView testTv = ViewBindings.findChildViewById(rootView, id);
      if (testTv == null) {
        break missingId;
      }

      return new PrinterBottomLlBinding((LinearLayout) rootView, connectTv, disconnectTv,
          printerBottomLl, testTv);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
