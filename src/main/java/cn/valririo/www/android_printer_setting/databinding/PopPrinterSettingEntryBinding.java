/*
 * Binds the pop_printer_setting_entry layout to nineteen typed, final view fields plus its
 * LinearLayout root. Control always ends in bind: either inflate overload creates the tree and
 * passes the root to bind. bind then resolves each id in declaration order and calls the private
 * constructor only once every lookup has returned a view. A layout missing any id, or whose root
 * is not a LinearLayout, makes bind throw instead of producing an instance. Callers read the
 * fields directly; nothing here changes them after construction.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.view.ValririoDialogTitleBar;

public final class PopPrinterSettingEntryBinding implements ViewBinding {
    /**
     * Returned by getRoot; kept private so the root is exposed only through the ViewBinding
     * contract.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Several ids come in groups that share a stem with a _cb, _ll or _tv suffix. Each one is
     * looked up and stored on its own, and no parent-child relation between them is checked here.
     */
    @NonNull
    public final CheckBox closeInnerPrinterCb;

    @NonNull
    public final LinearLayout closeInnerPrinterLl;

    @NonNull
    public final CheckBox forcePrintAsImageCb;

    @NonNull
    public final LinearLayout forcePrintAsImageLl;

    @NonNull
    public final LinearLayout infoLl;

    @NonNull
    public final TextView infoTv;

    @NonNull
    public final TextView ipStrTv;

    @NonNull
    public final LinearLayout paperWidthLl;

    @NonNull
    public final TextView paperWidthTv;

    @NonNull
    public final CheckBox printAsImageCb;

    @NonNull
    public final CheckBox printImageUseNewCmdCb;

    /**
     * Declared as TextView despite its suffix, so only TextView members are reachable through this
     * field without a cast. An EditText under this id would still bind, because EditText extends
     * TextView.
     */
    @NonNull
    public final TextView printerNumEt;

    @NonNull
    public final LinearLayout printerNumLl;

    @NonNull
    public final TextView printerNumStrTv;

    @NonNull
    public final LinearLayout printerPageSizeLl;

    @NonNull
    public final TextView printerPageSizeTv;

    @NonNull
    public final LinearLayout printerSpeedLl;

    @NonNull
    public final TextView printerSpeedTv;

    /**
     * Uses the same R.id.title_rl as the other bindings in this package. Each lookup runs only
     * under this binding's own root, so the shared id does not pick up a view from another layout.
     */
    @NonNull
    public final ValririoDialogTitleBar titleRl;

    /**
     * Private, with one parameter per field in the same order bind passes them; adding a view
     * means changing this signature, the field list and the return in bind together.
     */
    private PopPrinterSettingEntryBinding(@NonNull LinearLayout rootView, @NonNull CheckBox closeInnerPrinterCb,
                                          @NonNull LinearLayout closeInnerPrinterLl,
                                          @NonNull CheckBox forcePrintAsImageCb,
                                          @NonNull LinearLayout forcePrintAsImageLl, @NonNull LinearLayout infoLl,
                                          @NonNull TextView infoTv, @NonNull TextView ipStrTv,
                                          @NonNull LinearLayout paperWidthLl, @NonNull TextView paperWidthTv,
                                          @NonNull CheckBox printAsImageCb, @NonNull CheckBox printImageUseNewCmdCb,
                                          @NonNull TextView printerNumEt, @NonNull LinearLayout printerNumLl,
                                          @NonNull TextView printerNumStrTv, @NonNull LinearLayout printerPageSizeLl,
                                          @NonNull TextView printerPageSizeTv, @NonNull LinearLayout printerSpeedLl,
                                          @NonNull TextView printerSpeedTv, @NonNull ValririoDialogTitleBar titleRl) {
        this.rootView = rootView;
        this.closeInnerPrinterCb = closeInnerPrinterCb;
        this.closeInnerPrinterLl = closeInnerPrinterLl;
        this.forcePrintAsImageCb = forcePrintAsImageCb;
        this.forcePrintAsImageLl = forcePrintAsImageLl;
        this.infoLl = infoLl;
        this.infoTv = infoTv;
        this.ipStrTv = ipStrTv;
        this.paperWidthLl = paperWidthLl;
        this.paperWidthTv = paperWidthTv;
        this.printAsImageCb = printAsImageCb;
        this.printImageUseNewCmdCb = printImageUseNewCmdCb;
        this.printerNumEt = printerNumEt;
        this.printerNumLl = printerNumLl;
        this.printerNumStrTv = printerNumStrTv;
        this.printerPageSizeLl = printerPageSizeLl;
        this.printerPageSizeTv = printerPageSizeTv;
        this.printerSpeedLl = printerSpeedLl;
        this.printerSpeedTv = printerSpeedTv;
        this.titleRl = titleRl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopPrinterSettingEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller gets a detached root and must
        // add getRoot() to a container or dialog itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopPrinterSettingEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // attachToRoot is always false here, so LayoutInflater can size layout params from parent
        // without adding the view; the optional attach happens separately below.
        View root = inflater.inflate(R.layout.pop_printer_setting_entry, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this throws a
            // NullPointerException; when attachToParent is false, parent may be null.
            parent.addView(root);
        }
        // The same bind used for views inflated elsewhere, so both entry points enforce identical
        // checks.
        return bind(root);
    }

    @NonNull
    public static PopPrinterSettingEntryBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Labelled block that acts as an early exit: any null lookup breaks out with id still set
        // to the failing id, skipping the return and reaching the throw below.
        missingId: {
            id = R.id.close_inner_printer_cb;
            // The result type comes from the variable, so a view of an incompatible class under
            // this id throws ClassCastException at this assignment instead of yielding null.
            CheckBox closeInnerPrinterCb = ViewBindings.findChildViewById(rootView, id);
            if (closeInnerPrinterCb == null) {
                break missingId;
            }

            id = R.id.close_inner_printer_ll;
            LinearLayout closeInnerPrinterLl = ViewBindings.findChildViewById(rootView, id);
            if (closeInnerPrinterLl == null) {
                break missingId;
            }

            id = R.id.force_print_as_image_cb;
            CheckBox forcePrintAsImageCb = ViewBindings.findChildViewById(rootView, id);
            if (forcePrintAsImageCb == null) {
                break missingId;
            }

            id = R.id.force_print_as_image_ll;
            LinearLayout forcePrintAsImageLl = ViewBindings.findChildViewById(rootView, id);
            if (forcePrintAsImageLl == null) {
                break missingId;
            }

            id = R.id.info_ll;
            LinearLayout infoLl = ViewBindings.findChildViewById(rootView, id);
            if (infoLl == null) {
                break missingId;
            }

            id = R.id.info_tv;
            TextView infoTv = ViewBindings.findChildViewById(rootView, id);
            if (infoTv == null) {
                break missingId;
            }

            id = R.id.ip_str_tv;
            TextView ipStrTv = ViewBindings.findChildViewById(rootView, id);
            if (ipStrTv == null) {
                break missingId;
            }

            id = R.id.paper_width_ll;
            LinearLayout paperWidthLl = ViewBindings.findChildViewById(rootView, id);
            if (paperWidthLl == null) {
                break missingId;
            }

            id = R.id.paper_width_tv;
            TextView paperWidthTv = ViewBindings.findChildViewById(rootView, id);
            if (paperWidthTv == null) {
                break missingId;
            }

            id = R.id.print_as_image_cb;
            CheckBox printAsImageCb = ViewBindings.findChildViewById(rootView, id);
            if (printAsImageCb == null) {
                break missingId;
            }

            id = R.id.print_image_use_new_cmd_cb;
            CheckBox printImageUseNewCmdCb = ViewBindings.findChildViewById(rootView, id);
            if (printImageUseNewCmdCb == null) {
                break missingId;
            }

            id = R.id.printer_num_et;
            // Assigned to a TextView variable, so any TextView subclass placed under
            // printer_num_et in the layout is accepted.
            TextView printerNumEt = ViewBindings.findChildViewById(rootView, id);
            if (printerNumEt == null) {
                break missingId;
            }

            id = R.id.printer_num_ll;
            LinearLayout printerNumLl = ViewBindings.findChildViewById(rootView, id);
            if (printerNumLl == null) {
                break missingId;
            }

            id = R.id.printer_num_str_tv;
            TextView printerNumStrTv = ViewBindings.findChildViewById(rootView, id);
            if (printerNumStrTv == null) {
                break missingId;
            }

            id = R.id.printer_page_size_ll;
            LinearLayout printerPageSizeLl = ViewBindings.findChildViewById(rootView, id);
            if (printerPageSizeLl == null) {
                break missingId;
            }

            id = R.id.printer_page_size_tv;
            TextView printerPageSizeTv = ViewBindings.findChildViewById(rootView, id);
            if (printerPageSizeTv == null) {
                break missingId;
            }

            id = R.id.printer_speed_ll;
            LinearLayout printerSpeedLl = ViewBindings.findChildViewById(rootView, id);
            if (printerSpeedLl == null) {
                break missingId;
            }

            id = R.id.printer_speed_tv;
            TextView printerSpeedTv = ViewBindings.findChildViewById(rootView, id);
            if (printerSpeedTv == null) {
                break missingId;
            }

            id = R.id.title_rl;
            ValririoDialogTitleBar titleRl = ViewBindings.findChildViewById(rootView, id);
            if (titleRl == null) {
                break missingId;
            }

            // Runs only after all nineteen lookups succeed. The LinearLayout cast is the last
            // check and throws ClassCastException for any other root type.
            return new PopPrinterSettingEntryBinding((LinearLayout) rootView, closeInnerPrinterCb,
                    closeInnerPrinterLl, forcePrintAsImageCb, forcePrintAsImageLl, infoLl, infoTv, ipStrTv,
                    paperWidthLl, paperWidthTv, printAsImageCb, printImageUseNewCmdCb, printerNumEt, printerNumLl,
                    printerNumStrTv, printerPageSizeLl, printerPageSizeTv, printerSpeedLl, printerSpeedTv, titleRl);
        }
        // The numeric id is turned into a readable resource name. For example, if
        // print_as_image_cb were absent, the loop would stop at that id, skip the ten lookups
        // after it, and report that name.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException carries the message, so callers that catch it see only the first
        // missing id and none after it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
