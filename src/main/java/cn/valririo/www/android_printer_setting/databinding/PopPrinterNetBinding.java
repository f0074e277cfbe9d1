/*
 * Gives typed, final access to the views of the pop_printer_net layout so callers avoid repeated
 * id lookups. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * thirteen child ids in a fixed order and hands every found view to the private constructor, so an
 * instance never holds a missing reference. If any id is absent, bind throws instead of returning
 * a partly filled object. The root must be a LinearLayout, because bind casts it just before
 * construction.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.view.ValririoDialogTitleBar;

public final class PopPrinterNetBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which returns it typed as LinearLayout rather
     * than as a plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public view field is final and assigned once by the constructor, so it always points
     * into the same tree as rootView. Field names follow the snake_case ids; for example,
     * R.id.left_margin_et is bound to leftMarginEt.
     */
    @NonNull
    public final EditText ipEt;

    @NonNull
    public final EditText leftMarginEt;

    @NonNull
    public final TextView leftMarginTv;

    @NonNull
    public final EditText lineHeightEt;

    @NonNull
    public final TextView lineHeightTv;

    @NonNull
    public final EditText portEt;

    @NonNull
    public final TextView portStrTv;

    @NonNull
    public final TextView printerIpHeaderTv;

    @NonNull
    public final EditText tailLinesEt;

    @NonNull
    public final TextView tailLinesTv;

    @NonNull
    public final ValririoDialogTitleBar titleRl;

    @NonNull
    public final EditText topMarginEt;

    @NonNull
    public final TextView topMarginTv;

    /**
     * Private, so instances come only from bind, which has already checked that no argument is
     * null.
     */
    private PopPrinterNetBinding(@NonNull LinearLayout rootView, @NonNull EditText ipEt, @NonNull EditText leftMarginEt,
                                 @NonNull TextView leftMarginTv, @NonNull EditText lineHeightEt,
                                 @NonNull TextView lineHeightTv, @NonNull EditText portEt, @NonNull TextView portStrTv,
                                 @NonNull TextView printerIpHeaderTv, @NonNull EditText tailLinesEt,
                                 @NonNull TextView tailLinesTv, @NonNull ValririoDialogTitleBar titleRl,
                                 @NonNull EditText topMarginEt, @NonNull TextView topMarginTv) {
        this.rootView = rootView;
        this.ipEt = ipEt;
        this.leftMarginEt = leftMarginEt;
        this.leftMarginTv = leftMarginTv;
        this.lineHeightEt = lineHeightEt;
        this.lineHeightTv = lineHeightTv;
        this.portEt = portEt;
        this.portStrTv = portStrTv;
        this.printerIpHeaderTv = printerIpHeaderTv;
        this.tailLinesEt = tailLinesEt;
        this.tailLinesTv = tailLinesTv;
        this.titleRl = titleRl;
        this.topMarginEt = topMarginEt;
        this.topMarginTv = topMarginTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopPrinterNetBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root is detached and its layout params
        // come from no container; the caller must add getRoot() somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopPrinterNetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so LayoutInflater can
        // still derive layout params from that parent while attaching is left to the step below.
        View root = inflater.inflate(R.layout.pop_printer_net, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true. In that case parent must be non-null, or this
            // call throws a NullPointerException; with false, a null parent is accepted.
            parent.addView(root);
        }
        // bind does all the id lookups on the freshly inflated tree, so a missing view shows up
        // here as the exception thrown by bind.
        return bind(root);
    }

    @NonNull
    public static PopPrinterNetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is overwritten before each lookup, so when a lookup yields null and breaks out of
        // this labelled block, id still names the view that failed. Falling through to the return
        // means all thirteen lookups succeeded.
        missingId: {
            id = R.id.ip_et;
            // findChildViewById searches rootView's descendants for the id and returns null when
            // nothing matches.
            EditText ipEt = ViewBindings.findChildViewById(rootView, id);
            if (ipEt == null) {
                break missingId;
            }

            id = R.id.left_margin_et;
            EditText leftMarginEt = ViewBindings.findChildViewById(rootView, id);
            if (leftMarginEt == null) {
                break missingId;
            }

            id = R.id.left_margin_tv;
            TextView leftMarginTv = ViewBindings.findChildViewById(rootView, id);
            if (leftMarginTv == null) {
                break missingId;
            }

            id = R.id.line_height_et;
            EditText lineHeightEt = ViewBindings.findChildViewById(rootView, id);
            if (lineHeightEt == null) {
                break missingId;
            }

            id = R.id.line_height_tv;
            TextView lineHeightTv = ViewBindings.findChildViewById(rootView, id);
            if (lineHeightTv == null) {
                break missingId;
            }

            id = R.id.port_et;
            EditText portEt = ViewBindings.findChildViewById(rootView, id);
            if (portEt == null) {
                break missingId;
            }

            id = R.id.port_str_tv;
            TextView portStrTv = ViewBindings.findChildViewById(rootView, id);
            if (portStrTv == null) {
                break missingId;
            }

            id = R.id.printer_ip_header_tv;
            TextView printerIpHeaderTv = ViewBindings.findChildViewById(rootView, id);
            if (printerIpHeaderTv == null) {
                break missingId;
            }

            id = R.id.tail_lines_et;
            EditText tailLinesEt = ViewBindings.findChildViewById(rootView, id);
            if (tailLinesEt == null) {
                break missingId;
            }

            id = R.id.tail_lines_tv;
            TextView tailLinesTv = ViewBindings.findChildViewById(rootView, id);
            if (tailLinesTv == null) {
                break missingId;
            }

            id = R.id.title_rl;
            ValririoDialogTitleBar titleRl = ViewBindings.findChildViewById(rootView, id);
            if (titleRl == null) {
                break missingId;
            }

            id = R.id.top_margin_et;
            EditText topMarginEt = ViewBindings.findChildViewById(rootView, id);
            if (topMarginEt == null) {
                break missingId;
            }

            id = R.id.top_margin_tv;
            TextView topMarginTv = ViewBindings.findChildViewById(rootView, id);
            if (topMarginTv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, even though
            // every child lookup succeeded.
            return new PopPrinterNetBinding((LinearLayout) rootView, ipEt, leftMarginEt, leftMarginTv, lineHeightEt,
                    lineHeightTv, portEt, portStrTv, printerIpHeaderTv, tailLinesEt, tailLinesTv, titleRl,
                    topMarginEt, topMarginTv);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full name in
        // package:type/entry form, so a missing top_margin_tv is reported by that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports only the first missing id in lookup order; ids after it are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
