/*
 * Static helpers for Android UI code. They convert between dp and pixels, look up resources, style
 * views, and read framework private fields by reflection. Many methods read resources through the
 * shared application context app, so it must be set before they are called. Others take an
 * explicit Context or Activity instead. The class keeps no state of its own beyond the constant
 * LEN_UNLIMIT.
 */
package cn.valririo.www.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import cn.valririo.www.debug.D;

import java.lang.reflect.Field;

import static cn.valririo.www.app.PrinterConfig.app;

/**
 * Android一些工具方法
 *
 */
public class AndroidUtil {

    /**
     * Same value as the -1 that getMaxLength returns when no length filter is found.
     */
    public static final int LEN_UNLIMIT = -1;


    /**
     * Scales by densityDpi / 160 with no rounding; for example, densityDpi 480 gives a factor of
     * 3, so 10 dp becomes 30.0 px.
     */
    public static float convertDpToPixel(float dp) {
        Resources resources = app.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Inverse of convertDpToPixel; at densityDpi 480, 45 px becomes 15.0 dp.
     */
    public static float convertPixelsToDp(float px) {
        Resources resources = app.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }


    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, but only for non-negative input.
     * For example, density 2.75 and 10 dp give 27.5 + 0.5, which casts to 28.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest dp; for example, 100 px at density 2.75
     * gives 36.36 + 0.5, which casts to 36.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * 获取属性的颜色
     */
    public static final int getAttrColors(Activity activity, @AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, references are followed down to the final value. If the attribute
        // is not found, data keeps its default of 0.
        activity.getTheme().resolveAttribute(attr, typedValue, true);
        D.out("typedValue.data = ", typedValue.data);
        return typedValue.data;
    }


    @ColorInt
    public static final int getColor(@ColorRes int id) {
        // On API 23 and later the theme-aware overload is used; older versions fall back to the
        // overload without a theme.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? app.getResources().getColor(id, app.getTheme()) : app.getResources().getColor(id);
    }


    public static final ColorStateList getColors(@ColorRes int id) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? app.getResources().getColorStateList(id, app.getTheme()) : app.getResources().getColorStateList(id);
    }

    public static final String getString(@StringRes int id) {
        return app.getString(id);
    }

    public static final String[] getStringArray(@ArrayRes int id) {
        return app.getResources().getStringArray(id);
    }

    public static final String getString(@StringRes int id, Object... formatArgs) {
        return app.getString(id, formatArgs);
    }

    /**
     * The int overload widens to float and delegates to the float version.
     */
    public static final int getDpDimen(int dp) {
        return getDpDimen((float) dp);
    }

    public static final int getDpDimen(float dp) {
        // applyDimension multiplies by density and the cast truncates rather than rounds; for
        // example, at density 1.5, 3 dp gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, app.getResources().getDisplayMetrics());
    }

    public static final int getResDimen(Context context, @DimenRes int id){
        // getDimension already returns pixels, and adding 0.5 rounds them; for example, 12.6
        // becomes 13.
        return (int) (context.getResources().getDimension(id) + 0.5f);
    }

    public static String getColorHexString(int val) {
        //%x 没有#号的，#其他的都一样，大写都加#
        return String.format("#%06X", 0xFFFFFF & val);
    }

    /**
     * 获取drawable资源ID
     */
    public static int getDrawableIdByName(String name) {
        // getIdentifier returns 0 when the package has no drawable with this name.
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    public static boolean isTouchEventInsideView(View dateView, MotionEvent event) {
        // The event coordinates are relative to the view, so adding left and top moves them into
        // the same parent coordinates as the rect. The test then holds for 0 <= x < width and 0 <=
        // y < height.
        Rect rect = new Rect(dateView.getLeft(), dateView.getTop(), dateView.getRight(), dateView.getBottom());
        return rect.contains(dateView.getLeft() + (int) event.getX(), dateView.getTop() + (int) event.getY());
    }

    /**
     * 获取指定View的输入内容限制
     */
    public static int getMaxLength(TextView editText) {
        // The value stays -1 when no LengthFilter is present or when reflection fails before
        // reading it. If there are several LengthFilters, the last one read wins.
        int maxLength = -1;
        try {
            InputFilter[] filters = editText.getFilters();
            for (InputFilter filter : filters) {
                Class<?> c = filter.getClass();
                // The class is matched by its exact name, so a subclass of LengthFilter is
                // skipped. Its private mMax field is read by reflection.
                if (c.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] declaredFields = c.getDeclaredFields();
                    for (Field f : declaredFields) {
                        if (f.getName().equals("mMax")) {
                            f.setAccessible(true);
                            maxLength = (int) f.get(filter);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxLength;
    }

    public static void setDrawableLeft(TextView textView, @DrawableRes int drawableRes) {
        // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
        // minimum size first. The top, right and bottom drawables are cleared.
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 反射获取VectorDrawable根组下的子路径
     */
    public static Iterable<Object> getPathsFromVectorDrawable(VectorDrawable vectorDrawable) {
        Iterable<Object> drawables = null;
        Field vectorDrawableStateField = null, vPathRenderer = null, children = null, rootGroupField = null;
        Object vectorDrawableState = null, pathRenderer = null, rootGroup = null;
        try {
            // The first path tries mVectorState, then mVPathRenderer, then mRootGroup. If any step
            // of it fails, rootGroup is reset to null so the fallback below reads mRootGroup
            // directly from the state object.
            vectorDrawableStateField = VectorDrawable.class.getDeclaredField("mVectorState");
            vectorDrawableStateField.setAccessible(true);
            vectorDrawableState = vectorDrawableStateField.get(vectorDrawable);
            try {
                vPathRenderer = vectorDrawableState.getClass().getDeclaredField("mVPathRenderer");
                vPathRenderer.setAccessible(true);
                pathRenderer = vPathRenderer.get(vectorDrawableState);
                rootGroupField = pathRenderer.getClass().getDeclaredField("mRootGroup");
                rootGroupField.setAccessible(true);
                rootGroup = rootGroupField.get(pathRenderer);
            } catch (Exception e) {
                e.printStackTrace();
                D.out("getPathsFromVectorDrawable 异常：" + e.getMessage());
                rootGroup = null;
            }
            if (rootGroup == null) {
                rootGroupField = vectorDrawableState.getClass().getDeclaredField("mRootGroup");
                rootGroupField.setAccessible(true);
                rootGroup = rootGroupField.get(vectorDrawableState);
            }
            // The root group's mChildren is cast unchecked to an Iterable. Any failure in the
            // outer chain returns null, so callers must handle a null result.
            children = rootGroup.getClass().getDeclaredField("mChildren");
            children.setAccessible(true);
            drawables = (Iterable<Object>) children.get(rootGroup);
            return drawables;
        } catch (Exception e) {
            e.printStackTrace();
            D.out("--getPathsFromVectorDrawable 异常：" + e.getMessage());
            return null;
        }
    }

    /**
     * 美化输入框提示样式，设置提示文字大小
     */
    public static void setHintText(EditText editText, String hintStr, int dp) {
        SpannableString ss = new SpannableString(hintStr);
        // Passing true for the second argument makes the size count as dp, not pixels. The span
        // covers the whole hint text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(dp, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString hint = new SpannableString(ss);
        editText.setHint(hint);
    }

    /**
     * 设置RadioBtn在点击时为粗体
     */
    public static void radioBtnBoldWhenChecked(final RadioButton rb) {
        // setOnCheckedChangeListener holds a single listener, so this replaces any listener
        // already set on rb. A null typeface with a style keeps the default family.
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb.setTypeface(null, Typeface.BOLD);
                } else {
                    rb.setTypeface(null, Typeface.NORMAL);
                }
            }
        });

    }

    /**
     * 设置shape的颜色
     */
    public static void setShapeSolidAndStrokeColor(View view, int solidColor, int strokeColor) {
        // A null view is ignored silently. The background must be a GradientDrawable, or the cast
        // throws. The stroke is 1 dp, truncated to whole pixels.
        if (view == null) return;
        Drawable drawable = view.getBackground();
        GradientDrawable gd = (GradientDrawable) drawable;
        gd.setColor(solidColor);
        gd.setStroke(AndroidUtil.getDpDimen(1), strokeColor);
    }

    public static void setShapeSolidColor(View view, int solidColor) {
        // Same rules as setShapeSolidAndStrokeColor, but the stroke is left unchanged.
        if (view == null) return;
        Drawable drawable = view.getBackground();
        GradientDrawable gd = (GradientDrawable) drawable;
        gd.setColor(solidColor);
    }

    public static String setText999Color(String str) {
        // str is inserted as is, so any markup it contains stays markup when the result is
        // rendered as HTML.
        return "<font color=\"#999999\">" + str + "</font>";
    }

    public static Drawable getDrawable(Activity activity, @DrawableRes int id) {
        // Returns null for a missing or finishing activity, so callers must check the result.
        // Otherwise the drawable is loaded with the activity's theme.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity.getResources().getDrawable(id, activity.getTheme());
    }


}
