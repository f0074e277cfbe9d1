/*
 * Converts between dp, millimetres and pixels with the densityDpi of the static activity's default
 * display, and between pixels and a fixed-scale unit. The activity must be set through setActivity
 * or setContext before any density conversion, or getDisplayMetrics throws.
 */
package com.zalmenia.sdk.print.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static Activity activity;

    /**
     * 获取屏幕分辨率对象
     */
    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static void setActivity(Activity activities) {
        activity = activities;
    }

    public static void setContext(Context context) {
        // Fills the activity only when none is set and the context is an Activity; setActivity
        // always overwrites.
        if (activity == null) {
            if (context instanceof Activity) {
                activity = ((Activity) context);
            }
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位转成为 px(像素)
     */
    public static float getPixelsFromDp(int dpValue) {
        // The int product is taken before dividing by 160f; at densityDpi 320, 10 dp gives 20 px.
        return dpValue * getDisplayMetrics().densityDpi / 160f;
    }

    /**
     * 分辨率从 px(像素) 的单位转成为 dp
     */
    public static float getDpFromPixels(int pixelValue) {
        return pixelValue * 160f / getDisplayMetrics().densityDpi;
    }



    /**
     * 根据手机的分辨率从 mm 的单位转成为 px
     */
    public static float getPixelsFromMm(float mmValue) {
        // 25.4 millimetres per inch; at densityDpi 320, 10 mm gives about 126 px.
        return mmValue * getDisplayMetrics().densityDpi / 25.4f;
    }

    /**
     * 分辨率转 毫米
     */
    public static float getMmFromPixels(float pixelValue) {
        return pixelValue * 25.4f / getDisplayMetrics().densityDpi;
    }

    /**
     * 像素转内部参考值
     */
    public static float getBwmmFromPixels(float pixels) {
        // The inverse of getPixelsFromBwmm, so 118 px gives 10.
        return pixels / 11.8f;
    }

    /**
     * 内部参考值转 px
     */
    public static float getPixelsFromBwmm(float bwmm) {
        // Uses a fixed factor that ignores densityDpi, so it needs no activity.
        return bwmm * 11.8f;
    }


}
