/*
 * A custom check box view that inflates a container, a CheckBox and a label into itself. XML
 * attributes are read before inflation so that initViews can apply the label text, the color and
 * the initial checked state. An internal listener keeps the isChecked field in step with the
 * CheckBox, bolds the label and activates the container when checked, then forwards the change to
 * any listener the caller set. A tap anywhere on the container clicks the CheckBox. The label and
 * the checked state survive instance-state save and restore.
 */
package cn.valririo.www.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.debug.D;

public class ValririoCircleCheckBox extends RelativeLayout {
    public LinearLayout containerLayout;
    public CheckBox checkBox;
    public TextView textView;
    public String checkboxString;
    public int textColor;
    public boolean isChecked;
    public boolean enable;
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Built from code, no attributes are read, so the text is null, the color is unset and
     * isChecked starts false.
     */
    public ValririoCircleCheckBox(Context context) {
        super(context);
        initViews();
    }

    public ValririoCircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    public ValririoCircleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews();
    }


    public final void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.valririo_circle_checkbox, this);

        containerLayout = contentView.findViewById(R.id.checkbox_ll);
        checkBox = contentView.findViewById(R.id.checkbox);
        textView = contentView.findViewById(R.id.checkbox_tv);
        textView.setText(checkboxString);
        // Zero means the attribute was absent, so a color value of 0 cannot be applied this way
        // and the layout color stays.
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }

        // Registered before the initial setChecked so that call can apply the checked styling.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ValririoCircleCheckBox.this.isChecked = isChecked;
                if (isChecked) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    containerLayout.setActivated(true);
                } else {
                    textView.setTypeface(Typeface.DEFAULT);
                    containerLayout.setActivated(false);
                }

                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        // CheckBox fires its listener only when the state changes. It starts unchecked, so with
        // isChecked true (the XML default) the listener runs and bolds the label, while false
        // leaves the layout's default styling. The caller's listener is still null here, so it is
        // not notified during construction.
        checkBox.setChecked(isChecked);

        containerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through performClick makes a container tap toggle the CheckBox exactly
                // as a direct tap would.
                checkBox.performClick();
            }
        });
    }


    public void setString(@StringRes int resId) {
        // Updates the field and the label together so that the saved state holds the shown text.
        checkboxString = getContext().getString(resId);

        textView.setText(checkboxString);
    }

    public void setString(String checkboxString) {
        this.checkboxString = checkboxString;
        textView.setText(checkboxString);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ValririoCheckBox);
        checkboxString = a.getString(R.styleable.ValririoCheckBox_checkbox_string);
        textColor = a.getColor(R.styleable.ValririoCheckBox_checkbox_textColor, 0);
        // When these attributes are absent from the XML, the box starts checked and enabled.
        isChecked = a.getBoolean(R.styleable.ValririoCheckBox_checkbox_isChecked, true);
        enable = a.getBoolean(R.styleable.ValririoCheckBox_enable, true);

        D.out("checkbox_string = ", checkboxString);
        // A TypedArray must be recycled after use, so no reads may follow this line.
        a.recycle();
    }


    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    /**
     * Goes through the CheckBox so the styling and the caller's listener follow, but only when the
     * value actually changes.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
        checkBox.setChecked(isChecked);
    }

    public boolean getEnable() {
        return enable;
    }

    /**
     * Applies the flag to the container, the CheckBox and the label so that neither tap target
     * stays active.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        containerLayout.setEnabled(enable);
        checkBox.setEnabled(this.enable);
        textView.setEnabled(this.enable);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.checkboxString = this.checkboxString;
        savedState.isChecked = this.isChecked;

        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        // The parent state is restored first; the setters then push the text and checked state
        // into the views, which can notify the caller's listener.
        super.onRestoreInstanceState(savedState.getSuperState());

        setString(savedState.checkboxString);
        setIsChecked(savedState.isChecked);
    }

    public static class SavedState extends BaseSavedState {
        public String checkboxString;
        public boolean isChecked;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them: the string, then the
         * checked state as 1 or 0.
         */
        public SavedState(Parcel in) {
            super(in);
            checkboxString = in.readString();
            isChecked = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(checkboxString);
            out.writeInt(isChecked ? 1 : 0);
        }

        @Override
        public String toString() {
            return "ValririoCircleCheckBox.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " checkbox_string = " + checkboxString
                    + ", isChecked = " + isChecked + "}";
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
