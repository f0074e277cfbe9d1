/*
 * A dialog title bar view that reads title, sub-name, back-arrow, close-button and action-icon
 * settings from XML. It inflates its layout through a view binding attached to itself, then
 * applies those settings to the bound views. Setters update both the field and the bound view, so
 * the fields mirror what is shown and can be written into SavedState. Restoring state replays the
 * saved values through the same setters.
 */
package cn.valririo.www.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.android_printer_setting.databinding.PrinterSettingDialogTitleBarBinding;
import cn.valririo.www.service.fun.PrinterManager;

public class ValririoDialogTitleBar extends RelativeLayout {
    public String titleName;//标题
    public String subName;

    public boolean showBackArrow;//是否显示跳转小箭头
    public boolean showClose;//是否显示关闭按钮
    /**
     * Drawable resource for the optional action image; 0 means none and keeps the image hidden.
     */
    @DrawableRes
    public int action1Icon;

    public PrinterSettingDialogTitleBarBinding binding;

    /**
     * The shorter constructors chain to the three-argument one, so all setup lives there.
     */
    public ValririoDialogTitleBar(Context context) {
        this(context, null);
    }

    public ValririoDialogTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValririoDialogTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With null attrs, as from the one-argument constructor, every field keeps its Java
        // default; showClose is then false, so the close button starts invisible.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ValririoTitleBar);
            titleName = array.getString(R.styleable.ValririoTitleBar_title_name);
            subName = array.getString(R.styleable.ValririoTitleBar_sub_name);
            showBackArrow = array.getBoolean(R.styleable.ValririoTitleBar_show_back_arrow, false);
            // The XML default shows the close button.
            showClose = array.getBoolean(R.styleable.ValririoTitleBar_show_close, true);
            action1Icon = array.getResourceId(R.styleable.ValririoTitleBar_action_1_icon, 0);
            PrinterManager.printerLogExt.out("title_name = ", titleName, ", sub_name = ", subName, ", show_back_arrow = ", showBackArrow);
            array.recycle();
        }

        // attachToParent true adds the inflated layout as this view's child, and binding is
        // non-null from here on.
        binding = PrinterSettingDialogTitleBarBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // An empty or missing text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(titleName)) {
            binding.titleTv.setText(titleName);
        }
        if (!TextUtils.isEmpty(subName)) {
            binding.subNameTv.setText(subName);
        }
        setShowBackArrow(getContext());

        if (!showClose) {
            // INVISIBLE rather than GONE, so the button still takes up its space.
            binding.closeIb.setVisibility(INVISIBLE);
        }

        if (action1Icon != 0) {
            binding.action1Iv.setImageResource(action1Icon);
            binding.action1Iv.setVisibility(VISIBLE);
        }
    }

    public void setTitleName(@StringRes int resId) {
        titleName = getContext().getString(resId);
        // Skips the view update while binding is still null.
        if (binding != null) {
            binding.titleTv.setText(titleName);
        }
    }


    public void setTitleName(String titleName) {
        this.titleName = titleName;
        if (binding != null) {
            binding.titleTv.setText(titleName);
        }
    }

    public void setSubName(@StringRes int resId) {
        subName = getContext().getString(resId);
        if (binding != null) {
            binding.subNameTv.setText(subName);
        }
    }

    public void setSubName(String subName) {
        this.subName = subName;
        if (binding != null) {
            binding.subNameTv.setText(subName);
        }
    }

    private void setShowBackArrow(Context context) {
        if (showBackArrow) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_page_back_f24);
            // setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic
            // size is set first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            binding.titleTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            binding.titleTv.setCompoundDrawables(null, null, null, null);
        }

        // The title becomes a focusable, clickable target only while the arrow shows.
        binding.titleTv.setFocusable(showBackArrow);
        binding.titleTv.setClickable(showBackArrow);
    }


    public void setShowBackArrow(boolean showBackArrow) {
        this.showBackArrow = showBackArrow;
        setShowBackArrow(getContext());
    }

    public boolean getShowBackArrow() {
        return showBackArrow;
    }

    /**
     * This is one-way: no method here shows the close button again.
     */
    public void hideShowClose() {
        showClose = false;
        binding.closeIb.setVisibility(INVISIBLE);
    }

    /**
     * Returns the bound close button view itself.
     */
    public ImageView closeIv() {
        return binding.closeIb;
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.titleName = titleName;
        savedState.subName = subName;
        savedState.showBackArrow = showBackArrow;
        savedState.showClose = showClose;
        savedState.action1Icon = action1Icon;

        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Null texts and a zero icon are skipped, leaving what construction set; the back arrow is
        // always re-applied.
        if (savedState.titleName != null) {
            setTitleName(savedState.titleName);
        }
        if (savedState.subName != null) {
            setSubName(savedState.subName);
        }
        setShowBackArrow(savedState.showBackArrow);
        // Only a hidden close button is replayed; a saved true leaves the current visibility as it
        // is.
        if (!savedState.showClose) {
            hideShowClose();
        }
        if (savedState.action1Icon != 0) {
            binding.action1Iv.setImageResource(savedState.action1Icon);
            binding.action1Iv.setVisibility(VISIBLE);
        }
    }

    public static class SavedState extends BaseSavedState {
        public String titleName;
        public String subName;
        public boolean showBackArrow;
        public boolean showClose;
        @DrawableRes
        public int action1Icon;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            titleName = in.readString();
            subName = in.readString();
            // Fields are read in the order writeToParcel writes them, with booleans stored as 1 or
            // 0; changing one side without the other misreads the parcel.
            showBackArrow = (in.readInt() == 1);
            showClose = (in.readInt() == 1);
            action1Icon = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(titleName);
            out.writeString(subName);
            out.writeInt(showBackArrow ? 1 : 0);
            out.writeInt(showClose ? 1 : 0);
            out.writeInt(action1Icon);
        }

        @Override
        public String toString() {
            // Only the two names are printed; the flags and the icon are left out.
            return "ValririoTitleBar.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " title_name=" + titleName
                    + " sub_name=" + subName
                    + "}";
        }

        /**
         * The Parcelable framework uses this to rebuild a SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
