/*
 * Exposes the pop_printer_setting_new layout through sixteen typed, final view fields and a
 * LinearLayout root. A caller obtains an instance from inflate, which builds the tree and defers
 * to bind, or calls bind directly on a tree that already exists. bind resolves the sixteen ids one
 * after another and builds the object only when none is missing. If any id is missing, or the root
 * is some other view type, bind throws an exception naming the problem. Every field is set once in
 * the constructor and refers to a view inside the tree returned by getRoot.
 */
package cn.valririo.www.android_printer_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.view.ValririoDialogTitleBar;

public final class PopPrinterSettingNewBinding implements ViewBinding {
    /**
     * Private root kept for getRoot; the type is narrowed to LinearLayout so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * All public fields are final and non-null by construction, since bind passes a view for each
     * one or throws before the constructor runs.
     */
    @NonNull
    public final LinearLayout bakKdsPrinterLl;

    @NonNull
    public final LinearLayout blePrinterLl;

    @NonNull
    public final LinearLayout bluetoothPrinterLl;

    @NonNull
    public final LinearLayout cloudPrinterLl;

    @NonNull
    public final TextView currentPrinterDiscountTv;

    /**
     * The only ImageView in this binding; bind requires the view under current_printer_icon_iv to
     * be assignable to ImageView.
     */
    @NonNull
    public final ImageView currentPrinterIconIv;

    @NonNull
    public final LinearLayout currentPrinterLl;

    @NonNull
    public final TextView currentPrinterNameTv;

    @NonNull
    public final TextView currentPrinterSettingTv;

    @NonNull
    public final TextView currentPrinterSubTv;

    @NonNull
    public final LinearLayout currentPrinterSwitchTitleLl;

    @NonNull
    public final TextView currentPrinterTitleTv;

    @NonNull
    public final LinearLayout kdsPrinterLl;

    @NonNull
    public final LinearLayout netPrinterLl;

    /**
     * Bound from R.id.title_rl, the same id the other bindings here use. The lookup is limited to
     * this root's descendants, so it always finds the title view of this layout.
     */
    @NonNull
    public final ValririoDialogTitleBar titleRl;

    @NonNull
    public final LinearLayout usbPrinterLl;

    /**
     * Private, and the argument order must match the call in bind, because several parameters
     * share the type LinearLayout and a swap would still compile.
     */
    private PopPrinterSettingNewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bakKdsPrinterLl,
                                        @NonNull LinearLayout blePrinterLl, @NonNull LinearLayout bluetoothPrinterLl,
                                        @NonNull LinearLayout cloudPrinterLl,
                                        @NonNull TextView currentPrinterDiscountTv,
                                        @NonNull ImageView currentPrinterIconIv,
                                        @NonNull LinearLayout currentPrinterLl, @NonNull TextView currentPrinterNameTv,
                                        @NonNull TextView currentPrinterSettingTv,
                                        @NonNull TextView currentPrinterSubTv,
                                        @NonNull LinearLayout currentPrinterSwitchTitleLl,
                                        @NonNull TextView currentPrinterTitleTv, @NonNull LinearLayout kdsPrinterLl,
                                        @NonNull LinearLayout netPrinterLl, @NonNull ValririoDialogTitleBar titleRl,
                                        @NonNull LinearLayout usbPrinterLl) {
        this.rootView = rootView;
        this.bakKdsPrinterLl = bakKdsPrinterLl;
        this.blePrinterLl = blePrinterLl;
        this.bluetoothPrinterLl = bluetoothPrinterLl;
        this.cloudPrinterLl = cloudPrinterLl;
        this.currentPrinterDiscountTv = currentPrinterDiscountTv;
        this.currentPrinterIconIv = currentPrinterIconIv;
        this.currentPrinterLl = currentPrinterLl;
        this.currentPrinterNameTv = currentPrinterNameTv;
        this.currentPrinterSettingTv = currentPrinterSettingTv;
        this.currentPrinterSubTv = currentPrinterSubTv;
        this.currentPrinterSwitchTitleLl = currentPrinterSwitchTitleLl;
        this.currentPrinterTitleTv = currentPrinterTitleTv;
        this.kdsPrinterLl = kdsPrinterLl;
        this.netPrinterLl = netPrinterLl;
        this.titleRl = titleRl;
        this.usbPrinterLl = usbPrinterLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopPrinterSettingNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies a null parent and false, so the result is detached and has no container-derived
        // layout params until the caller attaches getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopPrinterSettingNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // parent is used only to derive layout params because attachToRoot is false; attaching, if
        // requested, is done explicitly on the next lines.
        View root = inflater.inflate(R.layout.pop_printer_setting_new, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; a null parent here throws a
            // NullPointerException.
            parent.addView(root);
        }
        // Hands the new tree to bind, so a layout that lacks any expected id fails here rather
        // than later, when a field is used.
        return bind(root);
    }

    @NonNull
    public static PopPrinterSettingNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id holds the id of the lookup in progress. A failed lookup breaks out of this block with
        // id unchanged, which is how the throw below knows which view was missing.
        missingId: {
            id = R.id.bak_kds_printer_ll;
            // Returns null when no descendant of rootView has this id. That null makes the check
            // below break out at once, so the later ids are never searched.
            LinearLayout bakKdsPrinterLl = ViewBindings.findChildViewById(rootView, id);
            if (bakKdsPrinterLl == null) {
                break missingId;
            }

            id = R.id.ble_printer_ll;
            LinearLayout blePrinterLl = ViewBindings.findChildViewById(rootView, id);
            if (blePrinterLl == null) {
                break missingId;
            }

            id = R.id.bluetooth_printer_ll;
            LinearLayout bluetoothPrinterLl = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothPrinterLl == null) {
                break missingId;
            }

            id = R.id.cloud_printer_ll;
            LinearLayout cloudPrinterLl = ViewBindings.findChildViewById(rootView, id);
            if (cloudPrinterLl == null) {
                break missingId;
            }

            id = R.id.current_printer_discount_tv;
            TextView currentPrinterDiscountTv = ViewBindings.findChildViewById(rootView, id);
            if (currentPrinterDiscountTv == null) {
                break missingId;
            }

            id = R.id.current_printer_icon_iv;
            // If the view under this id is not an ImageView, the assignment throws
            // ClassCastException instead of taking the null path.
            ImageView currentPrinterIconIv = ViewBindings.findChildViewById(rootView, id);
            if (currentPrinterIconIv == null) {
                break missingId;
            }

            id = R.id.current_printer_ll;
            LinearLayout currentPrinterLl = ViewBindings.findChildViewById(rootView, id);
            if (currentPrinterLl == null) {
                break missingId;
            }

            id = R.id.current_printer_name_tv;
            TextView currentPrinterNameTv = ViewBindings.findChildViewById(rootView, id);
            if (currentPrinterNameTv == null) {
                break missingId;
            }

            id = R.id.current_printer_setting_tv;
            TextView currentPrinterSettingTv = ViewBindings.findChildViewById(rootView, id);
            if (currentPrinterSettingTv == null) {
                break missingId;
            }

            id = R.id.current_printer_sub_tv;
            TextView currentPrinterSubTv = ViewBindings.findChildViewById(rootView, id);
            if (currentPrinterSubTv == null) {
                break missingId;
            }

            id = R.id.current_printer_switch_title_ll;
            LinearLayout currentPrinterSwitchTitleLl = ViewBindings.findChildViewById(rootView, id);
            if (currentPrinterSwitchTitleLl == null) {
                break missingId;
            }

            id = R.id.current_printer_title_tv;
            TextView currentPrinterTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (currentPrinterTitleTv == null) {
                break missingId;
            }

            id = R.id.kds_printer_ll;
            LinearLayout kdsPrinterLl = ViewBindings.findChildViewById(rootView, id);
            if (kdsPrinterLl == null) {
                break missingId;
            }

            id = R.id.net_printer_ll;
            LinearLayout netPrinterLl = ViewBindings.findChildViewById(rootView, id);
            if (netPrinterLl == null) {
                break missingId;
            }

            id = R.id.title_rl;
            ValririoDialogTitleBar titleRl = ViewBindings.findChildViewById(rootView, id);
            if (titleRl == null) {
                break missingId;
            }

            id = R.id.usb_printer_ll;
            LinearLayout usbPrinterLl = ViewBindings.findChildViewById(rootView, id);
            if (usbPrinterLl == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned views. The LinearLayout cast still
            // throws ClassCastException for a root of any other type.
            return new PopPrinterSettingNewBinding((LinearLayout) rootView, bakKdsPrinterLl, blePrinterLl,
                    bluetoothPrinterLl, cloudPrinterLl, currentPrinterDiscountTv, currentPrinterIconIv,
                    currentPrinterLl, currentPrinterNameTv, currentPrinterSettingTv, currentPrinterSubTv,
                    currentPrinterSwitchTitleLl, currentPrinterTitleTv, kdsPrinterLl, netPrinterLl, titleRl,
                    usbPrinterLl);
        }
        // getResourceName maps the failing numeric id back to its full name. For example, a
        // missing net_printer_ll stops the sequence after kds_printer_ll and produces that name in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Wrapped in a NullPointerException, and only the first absent id is reported; any ids
        // after it stay unchecked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
