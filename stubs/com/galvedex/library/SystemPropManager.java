// Stand-in for the built-in printer vendor's system-property helper (no registry serves it):
// reads the device brand and model from android.os.Build.
package com.galvedex.library;

import android.os.Build;

public class SystemPropManager {
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
